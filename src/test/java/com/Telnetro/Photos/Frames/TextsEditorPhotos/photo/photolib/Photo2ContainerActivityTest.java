/*
 * Tests how the two-photo container drives the multi-photo picker and then hands the picked paths
 * to the blender or filters editor. setUp registers a media store provider that lists the three
 * test photos, then starts the container, which launches the picker for a result. The picker()
 * helper opens that picker with the container's own intent, grants its permission and taps grid
 * cells. The ok() helper presses OK, passes the picker's result back to the container and returns
 * whatever the container starts next. Each test reads editor state through reflective field
 * access, so renamed private fields fail here first.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Rc2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Ud2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BaseEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.BlurBlendFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.VerticalBlurRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlHost.Queue.class, GlHost.Gpu.class})
public class Photo2ContainerActivityTest {
    // Paths are stored in index order and the fake provider returns its rows in that order, so
    // grid position i always shows photos[i].
    private final String[] photos = new String[3];
    private Photo2ContainerActivity container;
    // Captured once in setUp; ok() replays results against this intent, so the container must
    // start the picker only once.
    private ShadowActivity.IntentForResult pick;

    /** Three photos in the media store; the container has started the picker on them. */
    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < photos.length; i++) {
            photos[i] = EditorScreen.photo(i + ".jpg").getPath();
        }
        // Every query gets a one-column cursor holding the three paths, whatever the URI,
        // projection or selection, so the picker's grid always has exactly three items.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String photo : photos) {
                    cursor.addRow(new Object[]{photo});
                }
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        // setup() drives the container through create, start and resume, which is when it starts
        // the picker.
        container = Robolectric.buildActivity(Photo2ContainerActivity.class).setup().get();
        pick = shadowOf(container).getNextStartedActivityForResult();
    }

    /** The picker the container started, given the permission it asks for, with these photos tapped. */
    private MultiPhotoPickerActivity picker(int... taps) {
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class, pick.intent).setup().get();
        // Drains the activity this picker starts for a result on creation, so later reads of the
        // started-activity queue see only what the assertions expect.
        shadowOf(picker).getNextStartedActivityForResult();
        // Request code 1 and the permissions the picker itself last asked for are echoed back as
        // granted; only then does the grid get filled.
        picker.onRequestPermissionsResult(1, shadowOf(picker).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GridView grid = picker.findViewById(R.id.picker_gv);
        for (int tap : taps) {
            // The view is null and the id is the position itself, so the picker's item-click
            // handler must not rely on the clicked view.
            grid.performItemClick(null, tap, tap);
        }
        return picker;
    }

    /** The picker's OK with these photos tapped, its answer handed to the container: what it starts next. */
    private ShadowActivity.IntentForResult ok(int... taps) {
        MultiPhotoPickerActivity picker = picker(taps);
        picker.findViewById(R.id.picker_ok_btn).performClick();
        // The container receives exactly the picker's result code and intent, just as if the
        // picker had finished normally.
        shadowOf(container).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // This is null when the container started nothing in response, which the empty-selection
        // case relies on.
        return shadowOf(container).getNextStartedActivityForResult();
    }

    @Test
    public void pickerTicksUpToTheMaximumAndReturnsThePathsInOrder() {
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", pick.intent.getAction());
        // Trace with a maximum of two: 2 is ticked, 0 is ticked, 1 is refused, 0 is unticked, then
        // 1 is ticked, leaving 2 and then 1.
        MultiPhotoPickerActivity picker = picker(2, 0, 1, 0, 1);
        GridView grid = picker.findViewById(R.id.picker_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // getView builds a fresh row from the adapter, so the checkbox reflects selection state
        // the adapter holds rather than a cached row.
        CheckBox tick = grid.getAdapter().getView(2, null, grid).findViewById(R.id.picker_cb);
        assertTrue(tick.isChecked());
        picker.findViewById(R.id.picker_ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The paths come back in tick order, [photos[2], photos[1]], not in grid order.
        assertArrayEquals(new String[]{photos[2], photos[1]}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));

        // OK with nothing ticked returns nothing, and the container gives up.
        assertNull(ok(0, 0));
        // Tapping 0 twice leaves nothing ticked; the container started nothing else and is closing
        // itself.
        assertTrue(container.isFinishing());
    }

    // Reads the blend inputs from the filter held by the screen's render view; index 0 is the
    // blend currently in use.
    private static BlendItem[] inputs(EditorScreen<?> screen) throws Exception {
        return (BlendItem[]) field(field(screen.view, BaseRenderView.class, "filter"), TextureOverlay.class, "inputs");
    }

    @Test
    public void twoPhotosOpenTheBlenderWhoseListSlidersAndDoneReachTheirBlend() throws Exception {
        // The camera's blender index (into a longer list) does not choose the editor's blend.
        Preferences.getInstance().putInt("PREF_BLENDER_ID", 3);
        // Taps 1 then 0, so photos[1] is the first texture and photos[0] the second, as the next
        // asserts check.
        Intent blender = ok(1, 0).intent;
        assertEquals(PhotoBlenderBaseActivity.class.getName(), blender.getComponent().getClassName());
        assertTrue(container.isFinishing());
        EditorScreen<PhotoBlenderBaseActivity> screen = new EditorScreen<>(PhotoBlenderBaseActivity.class, blender);
        VerticalBlurRenderView view = (VerticalBlurRenderView) screen.view;
        Object filter = field(view, BaseRenderView.class, "filter");
        assertEquals(photos[1], field(filter, BlurBlendFilter.class, "textureFile1"));
        assertEquals(photos[0], field(filter, BlurBlendFilter.class, "textureFile2"));
        // Ud2Blend is the starting blend even though the stored blender id is 3.
        assertTrue(inputs(screen)[0] instanceof Ud2Blend);

        screen.tap(R.id.menus_ll, "Blender");
        ViewGroup panel = (ViewGroup) ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildAt(0);
        SeekBar split = panel.findViewById(R.id.operation_sb1);
        SeekBar blur = panel.findViewById(R.id.operation_sb2);
        // Opening the Blender panel shows a split of 50 and a blur of 10 before anything is moved.
        assertEquals(50, split.getProgress());
        assertEquals(10, blur.getProgress());
        split.setProgress(30);
        blur.setProgress(40);
        // Split progress 30 gives 0.3 and blur progress 40 gives 0.2, which is half the split's
        // scale; both are exact comparisons.
        assertEquals(0.3f, view.getSplitV(), 0);
        assertEquals(0.2f, view.getBlurV(), 0);
        ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(2).performClick();
        // Runs pending work so the newly picked blend is in place before the inputs are read.
        EditorScreen.idle();
        assertTrue(inputs(screen)[0] instanceof Rc2Blend);
        // Choosing list item 2 both swaps in Rc2Blend and saves 2 under PREF_BLENDER_PANEL_ID.
        assertEquals(2, Preferences.getInstance().getInt("PREF_BLENDER_PANEL_ID", -1));

        // Done writes a non-empty file into the photo directory and opens the gallery on that same
        // file.
        screen.done();
        assertTrue(screen.out.length() > 0);
        assertEquals(BitmapLoader.getInstance().getPhotoDirectory(), screen.out.getParentFile());
        Intent gallery = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(screen.out, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void onePhotoIsBlendedWithTheCopyTheFiltersEditorSaves() throws Exception {
        // With a single photo ticked, the container opens the filters editor instead of the
        // blender.
        ShadowActivity.IntentForResult filters = ok(1);
        assertEquals(FiltersEditorBaseActivity.class.getName(), filters.intent.getComponent().getClassName());
        EditorScreen<FiltersEditorBaseActivity> screen = new EditorScreen<>(FiltersEditorBaseActivity.class, filters.intent);
        // The random action is hidden in this editor.
        assertEquals(View.GONE, screen.activity.findViewById(R.id.action_random).getVisibility());
        // The strip lists the effects only (the sticker entry the base adds is taken out again).
        List strip = (List) field(field(screen.activity, BaseEditorActivity.class, "presenter"), SubEditor.class, "menuItems");
        List<BlendItem> effects = ColorPalettes.getEffects(false);
        // The strip and the effects list match in length, and their second-to-last titles match,
        // so the extra entry was removed without shifting the effects.
        assertEquals(effects.size(), strip.size());
        assertEquals(effects.get(effects.size() - 2).getTitle(), ((BlendItem) strip.get(effects.size() - 2)).getTitle());
        // Tapping effect 3 leaves exactly one blend input, titled like effects[3], and marks its
        // strip cell with the gallery colour.
        screen.tap(R.id.menus_ll, 3);
        assertEquals(1, inputs(screen).length);
        assertEquals(effects.get(3).getTitle(), inputs(screen)[0].getTitle());
        assertEquals(screen.activity.getColor(R.color.gallery_color),
                ((ColorDrawable) screen.row(R.id.menus_ll).getChildAt(3).getBackground()).getColor());

        screen.done();
        assertTrue(screen.out.length() > 0);
        // The editor's saved result goes back to the container as the reply to the filters
        // request.
        shadowOf(container).receiveResult(filters.intent, shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
        Intent blender = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(PhotoBlenderBaseActivity.class.getName(), blender.getComponent().getClassName());
        // The blender receives the original photo first and the editor's saved copy second.
        assertArrayEquals(new File[]{new File(photos[1]), screen.out}, (File[]) blender.getSerializableExtra("INTENT_FILES"));
    }
}
