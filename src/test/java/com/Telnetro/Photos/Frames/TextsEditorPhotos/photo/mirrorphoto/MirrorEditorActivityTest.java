/*
 * Drives the mirror editor through EditorScreen. It opens the Mirror menu and picks the fourth
 * mode, then checks that the render view's filter takes an UpDownMirror as its first input. It
 * reads the layer's vertical offset before and after a drag, with a frame drawn after each step so
 * the change is applied. Finally, Done must write the output file and return RESULT_OK.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.UpDownMirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The GlHost.Queue shadow holds GL events until EditorScreen.idle runs them, so view changes take
 * effect only after each idle or frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlHost.Queue.class)
public class MirrorEditorActivityTest {

    @Test
    public void aPickedModeReachesTheViewADragMovesItsWindowAndDoneSaves() throws Exception {
        EditorScreen<MirrorEditorActivity> screen = new EditorScreen<>(MirrorEditorActivity.class, true);
        screen.tap(R.id.menus_ll, "Mirror");
        // Index 3 of the panel that the Mirror menu opens selects the mode checked below.
        screen.tap(R.id.operations_ll, 3);
        TextureOverlay filter = (TextureOverlay) field(screen.view, BaseRenderView.class, "filter");
        assertTrue(((BlendItem[]) field(filter, TextureOverlay.class, "inputs"))[0] instanceof UpDownMirror);
        // A square photo in two tiles one above the other: half its height shows, centred; a drag
        // of an eighth of the view moves that window by an eighth of the photo.
        screen.view.onDrawFrame(null);
        // Half the photo's height is visible and centred, so the window starts at (1 − 0.5) / 2 =
        // 0.25.
        assertEquals(0.25f, (float) field(filter, Layer.class, "offsetY"), 1e-4);
        screen.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The view is 64 pixels high, so a move from y 10 to 18 is 8/64, an eighth. The offset
        // therefore grows by 0.125, from 0.25 to 0.375.
        screen.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 18, 0));
        screen.view.onDrawFrame(null);
        assertEquals(0.375f, (float) field(filter, Layer.class, "offsetY"), 1e-4);

        // done clicks Done and then draws the frame that takes the capture; without that frame no
        // file would be written.
        screen.done();
        assertTrue(screen.out.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
    }
}
