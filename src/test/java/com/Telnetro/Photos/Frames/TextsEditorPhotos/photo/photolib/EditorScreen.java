/*
 * Starts an editor activity under Robolectric with the intent other screens send. The intent holds
 * one small input photo copied from assets, an output file in the photo directory and the
 * done-to-finish flag. After setup the render view is taken from center_rl and started through
 * GlHost.Queue at 64 by 64 pixels. Every tap and click is followed by idle, which runs main-looper
 * messages and then the GL events they queued. done adds the frame that performs the capture.
 * field reads private state by reflection for the tests' checks.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * An editor started as the other screens start it (INTENT_FILES, INTENT_FILE, INTENT_DONE_TO_FINISH),
 * its render view brought up as its GL thread would (the test runs with GlHost.Queue), and its
 * bottom menu tapped.
 */
public class EditorScreen<T extends Activity> {
    public final T activity;
    public final BaseEditorGLSurfaceView view;
    final File photo;
    public final File out;

    public EditorScreen(Class<T> type, boolean doneToFinish) throws IOException {
        // The photo(...) argument is evaluated before the INTENT_FILE extra, and photo calls
        // BitmapLoader.init. So the getInstance call on the next line finds BitmapLoader already
        // initialised.
        this(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("INTENT_FILES", new File[]{photo("photo.jpg")})
                .putExtra("INTENT_FILE", new File(BitmapLoader.getInstance().getPhotoDirectory(), BitmapLoader.generateFileName() + ".jpg"))
                .putExtra("INTENT_DONE_TO_FINISH", doneToFinish));
    }

    /** Started with the intent another screen sends; photo is its first input (if any), out its output. */
    EditorScreen(Class<T> type, Intent intent) {
        // Preferences must be initialised before the activity is built and reads its settings.
        Preferences.init(RuntimeEnvironment.getApplication());
        File[] files = (File[]) intent.getSerializableExtra("INTENT_FILES");
        // photo stays null when the intent has no INTENT_FILES or an empty array.
        photo = files != null && files.length > 0 ? files[0] : null;
        out = (File) intent.getSerializableExtra("INTENT_FILE");
        activity = Robolectric.buildActivity(type, intent).setup().get();
        // The render view is the first child of center_rl.
        view = (BaseEditorGLSurfaceView) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        // The surface is started only after setup, so nothing renders until the activity is fully
        // created.
        GlHost.Queue.start(view, 64, 64);
    }

    /** A small JPEG under the given path in the photo folder's parent. */
    static File photo(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BitmapLoader.init(context);
        File file = new File(BitmapLoader.getInstance().getPhotoDirectory().getParentFile(), name);
        // REPLACE_EXISTING lets the same name be created again in each test without failing.
        Files.copy(context.getAssets().open("thumbs/patterns/1.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Lets animations, posted messages and the GL events run. */
    static void idle() {
        // Main-looper messages due within one second run first, then the GL queue. That order lets
        // the GL events posted by UI handlers run within the same idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GlHost.Queue.run();
    }

    /** Taps the item with this title in the strip (menus_ll) or the panel above it (operations_ll). */
    public void tap(int container, String title) {
        ViewGroup row = row(container);
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) row.getChildAt(i);
            // The title is read from child 1 of each item.
            if (title.equals(((TextView) cell.getChildAt(1)).getText().toString())) {
                cell.performClick();
                idle();
                return;
            }
        }
        // If no item has the title, the test fails instead of silently tapping nothing.
        throw new AssertionError(title + " is not shown");
    }

    public void tap(int container, int index) {
        row(container).getChildAt(index).performClick();
        idle();
    }

    ViewGroup row(int container) {
        // Both container types hold a scroller as child 0, and the row of items is the scroller's
        // child 0.
        ViewGroup scroller = (ViewGroup) ((ViewGroup) activity.findViewById(container)).getChildAt(0);
        return (ViewGroup) scroller.getChildAt(0);
    }

    /** Swatch i of the open colour panel. */
    View swatch(int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(i);
    }

    /** The first slider of the open panel. */
    SeekBar slider() {
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0);
        // The slider is child 1 of the open panel.
        return (SeekBar) panel.getChildAt(1);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Done, then the frame that takes the capture. */
    public void done() {
        click(R.id.action_done);
        // The Done click only requests the capture. This frame takes it, and the idle after it
        // lets the save and the result run.
        view.onDrawFrame(null);
        idle();
    }

    public static Object field(Object o, Class<?> c, String name) throws Exception {
        // The field is looked up on the given class, not on the runtime class of o, so private
        // fields declared in a superclass can be read by naming that class.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
