/*
 * Robolectric tests that drive PhotoEditorBaseActivity through an EditorScreen. Each test builds a
 * screen for the activity, taps entries in the menus_ll and operations_ll strips by label or by
 * index, moves the slider or clicks colour swatches. It then checks the outcome by reading private
 * state with field(object, declaringClass, name), or by reading the activity's result, the intents
 * it started and Preferences. EditorScreen.idle() is called before effects that follow a dialog or
 * an image load are read. GlHost.Queue.touch selects whatever lies at a point of the view. In
 * Resolution mode the ratios replace the main strip, so Back must restore it before a main entry
 * can be tapped again.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BaseEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas.OverlayAtlas;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Native graphics mode gives real bitmap decoding and encoding, which the check of the saved
 * JPEG's proportions relies on. GlHost.Queue and GlHost.Gpu are installed as shadows for every
 * test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {GlHost.Queue.class, GlHost.Gpu.class})
public class PhotoEditorBaseActivityTest {

    // Reads the render view's filter (a field declared on BaseRenderView) and then its inputs
    // array (declared on TextureOverlay). In these tests slot 0 holds the chosen effect and slot 1
    // the chosen frame.
    private static BlendItem[] inputs(EditorScreen<?> screen) throws Exception {
        Object filter = field(screen.view, BaseRenderView.class, "filter");
        return (BlendItem[]) field(filter, TextureOverlay.class, "inputs");
    }

    /** The selected layer's Size slider, then Remove: the photo under it is hit next. */
    private static void sizeAndRemove(EditorScreen<?> screen, Layer layer) throws Exception {
        screen.tap(R.id.menus_ll, "Size");
        // The assertion pins the slider's mapping for this menu: progress 50 must give a
        // horizontal user scale of exactly 2.
        screen.slider().setProgress(50);
        assertEquals(2f, layer.getUserScaleX(), 0);
        // Back closes the Size slider so that Remove can be found in the strip again.
        screen.activity.onBackPressed();
        screen.tap(R.id.menus_ll, "Remove");
        // This is the same point the callers touched to select the layer. With the layer gone, the
        // touch should land on the photo beneath, so the class of the selection must change. A
        // null selection would fail here with an exception rather than an assertion.
        GlHost.Queue.touch(screen.view, 32, 32);
        assertNotEquals(layer.getClass(), field(screen.view, BaseEditorGLSurfaceView.class, "selectedItem").getClass());
        screen.tap(R.id.menus_ll, "Effect");
    }

    @Test
    public void doneWritesTheOutputAndReturnsIt() throws Exception {
        // With true as the second argument, done() hands the file back to the caller. The gallery
        // test passes false and expects the gallery to open instead.
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        screen.done();
        // A non-empty file shows the picture was actually written, not just created.
        assertTrue(screen.out.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        // The result intent must carry the very file the screen expects, under INTENT_FILE.
        assertEquals(screen.out, shadowOf(screen.activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void doneOpensTheGalleryWhichListsAndShowsTheSavedPhoto() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, false);
        // Seeding one photo before saving leaves two in the folder. That is why the gallery later
        // lists two items and the viewer is expected at position 1.
        EditorScreen.photo("Pictures/0.jpg");
        screen.done();
        Intent gallery = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(screen.out, gallery.getSerializableExtra("INTENT_FILE"));

        // Launched with the editor's intent, the gallery goes straight to the viewer for the saved
        // photo and finishes itself, all within setup().
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing by accident.
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
        assertTrue(activity.isFinishing());

        // Opened from elsewhere, it lists the photos; a tap opens the viewer on the tapped one.
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.photo_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 with id 1 must start the viewer at 1 with INTENT_IS_AFTER_EDIT
        // false. The default of true at the check makes a missing extra fail.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertFalse(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedWithoutExtrasItOpensAndTakesAPhoto() throws Exception {
        // The intent carries no extras: the editor must still open, and a photo is then fed in
        // through its presenter.
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoEditorBaseActivity.class));
        File photo = EditorScreen.photo("photo.jpg");
        ((PhotoEditor) field(screen.activity, BaseEditorActivity.class, "presenter")).changeOrAddImage(photo);
        // The presenter, read from BaseEditorActivity's field, is a PhotoEditor. The layer list is
        // read only after idle(), and its first layer must name the photo by absolute path.
        EditorScreen.idle();
        List items = (List) field(screen.view, BaseEditorGLSurfaceView.class, "items");
        assertEquals(photo.getAbsolutePath(), ((Layer) items.get(0)).getSource());
    }

    @Test
    public void effectFrameResolutionAndSplitReachTheView() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        screen.tap(R.id.menus_ll, "Effect");
        // In the Effect menu the choices sit in operations_ll. Index 3 must apply the fourth entry
        // of ColorPalettes.getEffects(false), compared by title in input slot 0.
        screen.tap(R.id.operations_ll, 3);
        assertEquals(ColorPalettes.getEffects(false).get(3).getTitle(), inputs(screen)[0].getTitle());
        screen.tap(R.id.menus_ll, "Frame");
        screen.tap(R.id.operations_ll, 2);
        // Frame index 2 is matched against entry 2 of ColorPalettes.createFrames(20) by thumbnail
        // path, in input slot 1.
        assertEquals(ColorPalettes.createFrames(20).get(2).getThumbPath(), inputs(screen)[1].getThumbPath());

        // The ratios take the strip's place until Back.
        screen.tap(R.id.menus_ll, "Resolution");
        // In Resolution mode the ratios sit in menus_ll itself, so index 3 is tapped there and
        // must lay the view out at 16:9. The 0.02 tolerance absorbs the rounding of width and
        // height to whole pixels.
        screen.tap(R.id.menus_ll, 3);
        assertEquals(16 / 9f, screen.view.getLayoutParams().width / (float) screen.view.getLayoutParams().height, 0.02);
        // Back restores the main strip so that Split can be found.
        screen.activity.onBackPressed();
        screen.tap(R.id.menus_ll, "Split");
        screen.slider().setProgress(30);
        // Progress 30 must give a split of exactly 0.3, as 40 gives 0.4 in the shape test; both
        // fit progress divided by 100.
        assertEquals(0.3f, screen.view.getSplitV(), 0);
    }

    @Test
    public void aResolutionShapesTheSavedPictureAndAnEmptyTextAddsNoLayer() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        screen.tap(R.id.menus_ll, "Text");
        // Confirms the text dialog without typing anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorScreen.idle();
        Object texts = field(screen.view, BaseEditorGLSurfaceView.class, "textAtlas");
        // The view's text atlas must hold no overlays, so an empty text adds no layer.
        assertEquals(0, ((List) field(texts, OverlayAtlas.class, "overlays")).size());

        screen.tap(R.id.menus_ll, "Resolution");
        // Ratio index 1 in the Resolution strip is 4:3.
        screen.tap(R.id.menus_ll, 1);
        // the GL thread hears of the 4:3 size the view is laid out at
        ViewGroup.LayoutParams size = screen.view.getLayoutParams();
        // The test calls onSurfaceChanged itself, with the laid-out size and no GL handle, so the
        // renderer works at 4:3 when done() saves.
        screen.view.onSurfaceChanged(null, size.width, size.height);
        screen.done();
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds are decoded. The saved width over height must be 4:3 within 0.01.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(screen.out), null, saved);
        assertEquals(4 / 3f, saved.outWidth / (float) saved.outHeight, 0.01);
    }

    @Test
    public void textMenuSetsColoursFontAndSizeAndRemoves() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        screen.tap(R.id.menus_ll, "Text");
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Hello");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorScreen.idle();
        // Touching point (32, 32) selects the new text, which the test expects to cover that
        // point.
        GlHost.Queue.touch(screen.view, 32, 32);
        TextOverlay text = (TextOverlay) field(screen.view, BaseEditorGLSurfaceView.class, "selectedItem");
        assertEquals("Hello", text.getText());

        screen.tap(R.id.menus_ll, "Colour");
        // Swatch 4 is red (the shape test sees it stored as 0xFF0000), so the text's green channel
        // must drop to 0.
        screen.swatch(4).performClick();
        assertEquals(0f, (float) field(text, TextOverlay.class, "textGreen"), 0);
        screen.tap(R.id.menus_ll, "Background");
        // The background colour is checked through Preferences rather than the overlay: swatch 3
        // must store Color.BLACK under PREF_TEXT_BG_COLOR.
        screen.swatch(3).performClick();
        assertEquals(Color.BLACK, Preferences.getInstance().getInt("PREF_TEXT_BG_COLOR", 0));
        screen.tap(R.id.menus_ll, "Font");
        screen.tap(R.id.operations_ll, 1);
        // Font index 1 must match the second name listed in the app's fonts asset folder.
        assertEquals(screen.activity.getAssets().list("fonts")[1], field(text, TextOverlay.class, "fontName"));
        sizeAndRemove(screen, text);
    }

    @Test
    public void stickerMenuAddsRotatesSizesAndRemoves() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        // Built with its two categories, and the second one's sticker is its own.
        Object stickers = field(field(screen.activity, BaseEditorActivity.class, "presenter"), PhotoEditor.class, "stickerMenu");
        // The presenter's stickerMenu, a SubEditor, must hold two menu items, one per category.
        assertEquals(2, ((List<?>) field(stickers, SubEditor.class, "menuItems")).size());
        screen.tap(R.id.menus_ll, "Sticker");
        // In Sticker mode the categories fill menus_ll. Index 1 is the second category, and
        // operations_ll index 0 is its first sticker, which must load from thumbs/stickers/1.png.
        screen.tap(R.id.menus_ll, 1);
        screen.tap(R.id.operations_ll, 0);
        GlHost.Queue.touch(screen.view, 32, 32);
        StickerOverlay sticker = (StickerOverlay) field(screen.view, BaseEditorGLSurfaceView.class, "selectedItem");
        assertEquals("thumbs/stickers/1.png", sticker.getSource());

        screen.tap(R.id.menus_ll, "Rotate right");
        // One Rotate right step turns the sticker by 0.08. The tolerance allows for float
        // rounding.
        assertEquals(0.08f, sticker.getRotation(), 1e-6);
        sizeAndRemove(screen, sticker);
    }

    @Test
    public void randomPicksAFrameAndChangeLoadsThePickedPhoto() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        // Random writes the frame it chose to PREF_FRAME_ID, which is then used to look up the
        // expected thumbnail.
        screen.click(R.id.action_random);
        int frame = Preferences.getInstance().getInt("PREF_FRAME_ID", -1);
        assertEquals(ColorPalettes.createFrames(20).get(frame).getThumbPath(), inputs(screen)[1].getThumbPath());

        screen.click(R.id.action_change);
        ShadowActivity.IntentForResult pick = shadowOf(screen.activity).getNextStartedActivityForResult();
        // The pick is started for a result with request code 1002 and wraps an ACTION_GET_CONTENT
        // intent in EXTRA_INTENT.
        assertEquals(1002, pick.requestCode);
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.parse("content://media/picked/1");
        // The content resolver is told to serve the test photo for this Uri, so the editor can
        // read it.
        shadowOf(screen.activity.getContentResolver()).registerInputStream(uri, new FileInputStream(screen.photo));
        // Delivers RESULT_OK with the Uri to the activity as the answer to the pick.
        shadowOf(screen.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        EditorScreen.idle();
        List items = (List) field(screen.view, BaseEditorGLSurfaceView.class, "items");
        File loaded = new File(((Layer) items.get(0)).getSource());
        // The picked content must be copied into the cache folder, with the same byte count as the
        // source, and loaded as the first layer.
        assertEquals(screen.activity.getCacheDir(), loaded.getParentFile());
        assertEquals(screen.photo.length(), loaded.length());
        // The new photo keeps the chosen effect and frame.
        assertEquals(ColorPalettes.createFrames(20).get(frame).getThumbPath(), inputs(screen)[1].getThumbPath());
    }

    @Test
    public void backClosesAMenuFirstAndLeavingAsks() throws Exception {
        EditorScreen<PhotoEditorBaseActivity> screen = new EditorScreen<>(PhotoEditorBaseActivity.class, true);
        screen.tap(R.id.menus_ll, "Effect");
        screen.activity.onBackPressed();
        // idle() gives any dialog that Back might raise the chance to appear before the check.
        EditorScreen.idle();
        // Back from a sub-menu only closes it: no dialog appears, and the operations strip is
        // emptied.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildCount());

        // On the main menu Back asks first. The negative button keeps the editor open.
        screen.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        EditorScreen.idle();
        assertFalse(screen.activity.isFinishing());
        // Cancel on the main menu leaves without asking.
        screen.click(R.id.action_cancel);
        assertTrue(screen.activity.isFinishing());
        // Leaving this way writes no output file.
        assertFalse(screen.out.exists());
    }
}
