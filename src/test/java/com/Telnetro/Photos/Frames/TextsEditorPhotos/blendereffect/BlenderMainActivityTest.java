/*
 * Checks BlenderMainActivity and OverlayMainActivity through one shared flow in editAndSave: open
 * with a red photo, pick the first choice, add text, reopen it, save into an in-memory stream and
 * decode the result. Each test then compares one pixel with the expected blend. The controller
 * field lets the After method destroy the activity of each test.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderMainActivityTest {
    private ActivityController<? extends BlenderMainActivity> controller;

    @Before
    public void noCollageEditor() {
        // a collage editor left by another test would take the text panel's "done"
        StyleSettings.mainActivity = null;
    }

    @After
    public void close() {
        // Destroying the editor ends its lifecycle before the next test builds another.
        controller.destroy();
    }

    @Test
    public void blenderSavesThePhotoOverThePickedBackgroundWithItsText() throws Exception {
        // Half red over #1E88E5 averages each channel: (255+30)/2, (0+136)/2 and (0+229)/2, about
        // 143, 68 and 114.
        Bitmap saved = editAndSave(BlenderMainActivity.class, Logger.BLENDER_PATH_KEY);
        // red at half opacity over blender_bg_0 (#1E88E5)
        assertNear(Color.rgb(143, 68, 114), saved.getPixel(2, 2));
    }

    @Test
    public void overlaySavesThePhotoUnderThePickedTextureWithItsText() throws Exception {
        // Half #FFEB3B over red gives 255, (235+0)/2 and (59+0)/2, about 255, 118 and 30.
        Bitmap saved = editAndSave(OverlayMainActivity.class, Logger.OVERLAY_PATH_KEY);
        // overlay_0 (#FFEB3B at half opacity) over red
        assertNear(Color.rgb(255, 118, 30), saved.getPixel(2, 2));
    }

    /** Opens the editor as the home screen does, picks the first choice, adds "Hi", opens it again and saves. */
    private Bitmap editAndSave(Class<? extends BlenderMainActivity> editor, String key) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The photo is a 40 by 40 red PNG in the cache dir, and its path travels in the extra
        // under the given key.
        File photo = new File(context.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(editor, new Intent(context, editor).putExtra(key, photo.getAbsolutePath())).setup();
        BlenderMainActivity activity = controller.get();

        ((ViewGroup) activity.findViewById(R.id.linearLayoutBlenderItems)).getChildAt(0).performClick();
        label(activity, "Text").performClick();
        ((EditText) activity.findViewById(R.id.edittextText)).setText("Hi");
        shadowOf(activity).clickMenuItem(R.id.action_text_ok);
        idle();
        // After "done", the panel container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
        // the closed panel leaves the text unselected: a first tap selects it, a second opens it again
        View text = StyleSettings.stickerLayout.getChildAt(0);
        text.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
        text.performClick();
        assertEquals("Hi", ((EditText) activity.findViewById(R.id.edittextText)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_text_ok);
        idle();

        // the shadow resolver numbers inserts from 1
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        // The save goes through the content resolver's first insert, number 1, so its bytes land
        // in written.
        label(activity, "Save").performClick();
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());

        // the white text shows across the middle
        int white = 0;
        // Counts pixels on the middle row whose red and green both exceed 240, without checking
        // blue. More than two such pixels show that the white text reached the saved image.
        for (int x = 0; x < saved.getWidth(); x++) {
            white += Color.red(saved.getPixel(x, saved.getHeight() / 2)) > 240
                    && Color.green(saved.getPixel(x, saved.getHeight() / 2)) > 240 ? 1 : 0;
        }
        assertTrue(white > 2);
        return saved;
    }

    private static View label(BlenderMainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches. get(0) throws when nothing matches.
        return found.get(0);
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may differ from the expected by up to 9, which allows for rounding and
        // compression. A failure message shows the actual pixel in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
