/*
 * Robolectric test that drives PhotoShapeBaseActivity through the same EditorScreen helper. It
 * walks the Shape menu into a category and backs out, then sets the background's transparency,
 * colour and pattern, tries Random and finally saves. Each choice is checked on the view's
 * PatternOverlay filter (its inputs array or a colour field) or in Preferences. Back is pressed
 * once per menu level before the next main entry is tapped.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.PatternOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Only GlHost.Queue is shadowed here and no graphics mode is set. The save is checked by file size
 * alone, without decoding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlHost.Queue.class)
public class PhotoShapeBaseActivityTest {

    @Test
    public void shapeAndBackgroundMenusReachTheViewAndDoneSaves() throws Exception {
        EditorScreen<PhotoShapeBaseActivity> screen = new EditorScreen<>(PhotoShapeBaseActivity.class, true);
        // The view's filter must be a PatternOverlay. The same object is kept, and its inputs are
        // read again after each change.
        PatternOverlay filter = (PatternOverlay) field(screen.view, BaseRenderView.class, "filter");
        screen.tap(R.id.menus_ll, "Shape");
        screen.tap(R.id.menus_ll, "Hearts");
        // Shape, then the Hearts category, then shape index 2 must load thumbs/shapes/hearts/2.jpg
        // into input slot 1.
        screen.tap(R.id.operations_ll, 2);
        BlendItem[] inputs = (BlendItem[]) field(filter, TextureOverlay.class, "inputs");
        assertEquals("thumbs/shapes/hearts/2.jpg", inputs[1].getThumbPath());
        // Two Backs are needed: one leaves the category and one leaves the Shape menu.
        screen.activity.onBackPressed();
        screen.activity.onBackPressed();

        screen.tap(R.id.menus_ll, "Background");
        screen.tap(R.id.menus_ll, "Transparency");
        // The transparency slider opens at 80 before any change.
        assertEquals(80, screen.slider().getProgress());
        screen.slider().setProgress(40);
        // Progress 40 gives 0.4 both as the view's split value and as the stored
        // PREF_SHAPE_BG_TRANSPARENT.
        assertEquals(0.4f, screen.view.getSplitV(), 0);
        assertEquals(0.4f, Preferences.getInstance().getFloat("PREF_SHAPE_BG_TRANSPARENT", 0), 0);
        screen.tap(R.id.menus_ll, "Colour");
        screen.swatch(4).performClick();
        // Swatch 4 stores 0xFF0000 and sets the filter's red channel to 1.
        assertEquals(0xFF0000, Preferences.getInstance().getInt("PREF_SHAPE_BG_COLOR", 0));
        assertEquals(1f, (float) field(filter, PatternOverlay.class, "patternRed"), 0);
        screen.tap(R.id.menus_ll, "Pattern");
        screen.tap(R.id.operations_ll, 5);
        inputs = (BlendItem[]) field(filter, TextureOverlay.class, "inputs");
        assertEquals("thumbs/patterns/5.jpg", inputs[0].getThumbPath());
        // Choosing pattern 5 loads its image into slot 0 and overwrites the same
        // PREF_SHAPE_BG_COLOR key, so colour and pattern share one preference.
        assertEquals(0x01000005, Preferences.getInstance().getInt("PREF_SHAPE_BG_COLOR", 0));

        screen.click(R.id.action_random);
        inputs = (BlendItem[]) field(filter, TextureOverlay.class, "inputs");
        // Random's pick can't be predicted, so only the shape folder prefix in slot 1 is checked.
        assertTrue(inputs[1].getThumbPath().startsWith("thumbs/shapes/"));

        screen.done();
        assertTrue(screen.out.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
    }
}
