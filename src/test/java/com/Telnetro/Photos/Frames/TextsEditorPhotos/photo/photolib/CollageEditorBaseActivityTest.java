/*
 * Starts the collage cell editor through EditorScreen. Its change action must be hidden, and its
 * first item must be a FlipOverlay drawn from the input photo. Effect 3 must reach the render
 * view's filter as its first input. The ratio option must resize the view to 16:9, and Done must
 * save to the output file and return that same file with RESULT_OK.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * GlHost.Queue holds the GL events that each EditorScreen tap and idle then run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlHost.Queue.class)
public class CollageEditorBaseActivityTest {

    /** The cell's photo, drawn offscreen, with an effect and a ratio; Done returns the file. */
    @Test
    public void effectAndRatioReachTheOffscreenFilterAndDoneReturnsTheCell() throws Exception {
        EditorScreen<CollageEditorBaseActivity> screen = new EditorScreen<>(CollageEditorBaseActivity.class, true);
        assertEquals(View.GONE, screen.activity.findViewById(R.id.action_change).getVisibility());
        // items is a private list in BaseEditorGLSurfaceView, read by reflection.
        List items = (List) field(screen.view, BaseEditorGLSurfaceView.class, "items");
        assertTrue(items.get(0) instanceof FlipOverlay);
        // The FlipOverlay's source must be the path of the photo passed in INTENT_FILES.
        assertEquals(screen.photo.getPath(), ((FlipOverlay) items.get(0)).getSource());

        screen.tap(R.id.menus_ll, "Effect");
        screen.tap(R.id.operations_ll, 3);
        Object filter = field(screen.view, BaseRenderView.class, "filter");
        BlendItem[] inputs = (BlendItem[]) field(filter, TextureOverlay.class, "inputs");
        assertEquals(ColorPalettes.getEffects(false).get(3).getTitle(), inputs[0].getTitle());
        // Reso opens its ratios in menus_ll itself, so option 3 is tapped in that strip rather
        // than in operations_ll.
        screen.tap(R.id.menus_ll, "Reso");
        screen.tap(R.id.menus_ll, 3);
        // The tolerance of 0.02 allows for width and height being whole pixels.
        assertEquals(16 / 9f, screen.view.getLayoutParams().width / (float) screen.view.getLayoutParams().height, 0.02);

        screen.done();
        assertTrue(screen.out.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        // The result must carry exactly the File given as INTENT_FILE, not just some saved file.
        assertEquals(screen.out, shadowOf(screen.activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }
}
