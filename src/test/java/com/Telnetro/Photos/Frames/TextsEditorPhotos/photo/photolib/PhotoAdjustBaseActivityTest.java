/*
 * Tests the adjust editor end to end: each menu item opens a slider whose progress becomes a value
 * on the adjust render view. Reset restores the neutral values and closes the panel, and Done
 * writes a file and returns it as the result. The slide() helper keeps the order fixed: tap the
 * item, check the slider's starting value, then move it.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.AdjustRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlHost.Queue.class)
public class PhotoAdjustBaseActivityTest {

    /** Opens the item's slider, checks it starts at the current value and moves it to progress. */
    private static void slide(EditorScreen<?> screen, String item, int start, int progress) {
        // The slider read afterwards is the one this tap opened, so the tap must come first.
        screen.tap(R.id.menus_ll, item);
        assertEquals(start, screen.slider().getProgress());
        screen.slider().setProgress(progress);
    }

    @Test
    public void slidersSetTheAdjustmentsResetUndoesThemAndDoneSaves() throws Exception {
        // Only the GlHost.Queue shadow is installed for this editor.
        EditorScreen<PhotoAdjustBaseActivity> screen = new EditorScreen<>(PhotoAdjustBaseActivity.class, true);
        AdjustRenderView view = (AdjustRenderView) screen.view;
        // Contrast starts at 50, and progress 75 gives 1.5.
        slide(screen, "Contrast", 50, 75);
        assertEquals(1.5f, view.getContrast(), 1e-6);
        // Brightness progress 80 gives 1.3.
        slide(screen, "Brightness", 50, 80);
        assertEquals(1.3f, view.getBrightness(), 1e-6);
        // Saturation 0 gives exactly 0, and vignette starts at 0, where progress 40 gives 0.4.
        slide(screen, "Saturation", 50, 0);
        assertEquals(0f, view.getSaturation(), 0);
        slide(screen, "Vignette", 0, 40);
        assertEquals(0.4f, view.getVignette(), 1e-6);

        screen.tap(R.id.menus_ll, "Colour");
        // The colour panel is the first child of the operations row and holds one slider per
        // channel.
        ViewGroup rgb = (ViewGroup) ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildAt(0);
        ((SeekBar) rgb.findViewById(R.id.redshift_operation_sb)).setProgress(25);
        ((SeekBar) rgb.findViewById(R.id.blueshift_operation_sb)).setProgress(100);
        // The expected values fit (p - 50) / 50: red at 25 gives -0.5, blue at 100 gives 1, and
        // untouched green stays at 0.
        assertEquals(-0.5f, view.getRedShift(), 0);
        assertEquals(0f, view.getGreenShift(), 0);
        assertEquals(1f, view.getBlueShift(), 0);

        // Reset returns contrast to 1 and the red shift to 0, and leaves the operations row with
        // no panel.
        screen.click(R.id.action_reset);
        assertEquals(1f, view.getContrast(), 0);
        assertEquals(0f, view.getRedShift(), 0);
        assertEquals(0, ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildCount());

        // Done finishes with RESULT_OK and puts the written file under INTENT_FILE.
        screen.done();
        assertTrue(screen.out.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        assertEquals(screen.out, shadowOf(screen.activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }
}
