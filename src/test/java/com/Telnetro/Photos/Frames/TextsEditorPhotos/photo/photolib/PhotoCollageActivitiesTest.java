/*
 * Tests the collage editors (grid, stencil, free) and the template list that opens them. The
 * collage() helper starts an editor the way the home screen does, with INTENT_FILES as the inputs
 * and INTENT_FILE as the output in the photo directory. items() reads the view's live layer list,
 * and tapCell() touches a layout cell to select it. Tests drive the menus and check layers, layout
 * indexes, preferences and request codes, then end through assertDoneWritesTheCollage, which needs
 * a written file, an opened gallery and a finishing editor.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.GridView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BaseEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.CollageEditorHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.StencilCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Native graphics mode and both GlHost shadows are installed so that rendering and saving produce
 * real bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlHost.Queue.class, GlHost.Gpu.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivitiesTest {

    /** The collage screen started with these photos, as the home screen starts it. */
    private static <T extends Activity> EditorScreen<T> collage(Class<T> type, int photos) throws IOException {
        // Files are named 0.jpg to n-1.jpg; with 0 photos the array is empty and the free editor
        // starts with no layers.
        File[] files = new File[photos];
        for (int i = 0; i < photos; i++) {
            files[i] = EditorScreen.photo(i + ".jpg");
        }
        return new EditorScreen<>(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("INTENT_FILES", files)
                .putExtra("INTENT_FILE", new File(BitmapLoader.getInstance().getPhotoDirectory(), "collage.jpg")));
    }

    // Returns the view's own list rather than a copy, so results applied later show up in a list
    // fetched earlier.
    private static List<Layer> items(EditorScreen<?> screen) throws Exception {
        return (List<Layer>) field(screen.view, BaseEditorGLSurfaceView.class, "items");
    }

    /** A tap in the middle of cell i of the layout. */
    private static void tapCell(EditorScreen<?> screen, CollageLayout layout, int i) {
        RectF cell = layout.getCell(i);
        // The cell's coordinates are scaled by 64 before the touch, and idle lets the selection
        // take effect before the next menu tap.
        GlHost.Queue.touch(screen.view, (cell.left + cell.right / 2) * 64, (cell.top + cell.bottom / 2) * 64);
        EditorScreen.idle();
    }

    // Done must write a non-empty output, open the gallery and close the editor.
    private static void assertDoneWritesTheCollage(EditorScreen<?> screen) {
        screen.done();
        assertTrue(screen.out.length() > 0);
        Intent gallery = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void gridLayoutAndBorderReachTheViewAndDoneWritesTheCollage() throws Exception {
        EditorScreen<PhotoCollageBaseActivity> screen = collage(PhotoCollageBaseActivity.class, 2);
        CollageView view = (CollageView) screen.view;
        // Two input photos give two layers.
        assertEquals(2, items(screen).size());
        screen.tap(R.id.menus_ll, "Layout");
        // Picking operation 3 under Layout sets the view's layout to index 3.
        screen.tap(R.id.operations_ll, 3);
        assertEquals(3, ((CollageLayout) field(view, CollageView.class, "layout")).getIndex());

        screen.tap(R.id.menus_ll, "Border");
        screen.tap(R.id.menus_ll, "Width");
        screen.slider().setProgress(50);
        // Width progress 50 gives a border width of 0.05.
        assertEquals(0.05f, view.getBorderWidth(), 1e-6);
        screen.tap(R.id.menus_ll, "Colour");
        screen.swatch(4).performClick();
        // Swatch 4 stores 0xFF0000 under PREF_COLLAGE_BG_COLOR.
        assertEquals(0xFF0000, Preferences.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));
        screen.tap(R.id.menus_ll, "Pattern");
        screen.tap(R.id.operations_ll, 5);
        // Picking pattern 5 overwrites that same key with 0x01000005, so a colour and a pattern
        // never coexist.
        assertEquals(0x01000005, Preferences.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));

        // Random picks one of the layouts for two photos.
        screen.click(R.id.action_random);
        Object presenter = field(screen.activity, BaseEditorActivity.class, "presenter");
        // Random leaves the collage full and uses a layout from the helper's own layoutList.
        assertTrue(((CollageEditorHelper) presenter).isFull());
        assertTrue(((List) field(presenter, CollageEditorHelper.class, "layoutList")).contains(field(view, CollageView.class, "layout")));
        assertDoneWritesTheCollage(screen);
    }

    @Test
    public void aCellsEditGalleryAndSwapReachThatCell() throws Exception {
        EditorScreen<PhotoCollageBaseActivity> screen = collage(PhotoCollageBaseActivity.class, 2);
        CollageLayout layout = (CollageLayout) field(screen.view, CollageView.class, "layout");
        List<Layer> items = items(screen);
        tapCell(screen, layout, 1);
        screen.tap(R.id.menus_ll, "Edit");
        ShadowActivity.IntentForResult edit = shadowOf(screen.activity).getNextStartedActivityForResult();
        // Edit targets the selected cell with request 2001, sends that cell's source, and names
        // the output after the cell index in the external cache directory, here 1.jpg.
        assertEquals(2001, edit.requestCode);
        assertEquals(CollageEditorBaseActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertArrayEquals(new File[]{new File(items.get(1).getSource())}, (File[]) edit.intent.getSerializableExtra("INTENT_FILES"));
        assertEquals(new File(screen.activity.getExternalCacheDir(), "1.jpg"), edit.intent.getSerializableExtra("INTENT_FILE"));
        File edited = EditorScreen.photo("edited.jpg");
        // An OK result carrying INTENT_FILE replaces the source of layer 1 after idle.
        shadowOf(screen.activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        EditorScreen.idle();
        assertEquals(edited.getPath(), items.get(1).getSource());

        screen.tap(R.id.menus_ll, "Change");
        ShadowActivity.IntentForResult gallery = shadowOf(screen.activity).getNextStartedActivityForResult();
        // Change uses request 1002 and takes the picked file from the result's data URI, not from
        // an extra.
        assertEquals(1002, gallery.requestCode);
        File picked = EditorScreen.photo("picked.jpg");
        shadowOf(screen.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        EditorScreen.idle();
        assertEquals(picked.getPath(), items.get(1).getSource());

        String first = items.get(0).getSource();
        screen.tap(R.id.menus_ll, "Swap");
        // Swap first shows a prompt toast; the next cell tapped is swapped with the cell still
        // selected, here 1 with 0.
        assertEquals(screen.activity.getString(R.string.str_select_to_swap), ShadowToast.getTextOfLatestToast());
        tapCell(screen, layout, 0);
        assertEquals(picked.getPath(), items.get(0).getSource());
        assertEquals(first, items.get(1).getSource());
    }

    @Test
    public void stencilLayoutAndACellsGalleryReachTheViewAndDoneWritesTheCollage() throws Exception {
        EditorScreen<PhotoCollageSBaseActivity> screen = collage(PhotoCollageSBaseActivity.class, 2);
        screen.tap(R.id.menus_ll, "Layout");
        screen.tap(R.id.operations_ll, 6);
        // The stencil view keeps its layout in collageRenderer, and layout operation 6 sets index
        // 6.
        CollageLayout layout = (CollageLayout) field(screen.view, StencilCollageView.class, "collageRenderer");
        assertEquals(6, layout.getIndex());

        screen.tap(R.id.menus_ll, "Background");
        screen.tap(R.id.menus_ll, "Width");
        screen.slider().setProgress(50);
        // The stencil's Width progress 50 also gives 0.05.
        assertEquals(0.05f, ((StencilCollageView) screen.view).getBorderWidth(), 1e-6);
        // Two back presses step out of Width and Background, so Change is on the menu row again
        // after the cell tap.
        screen.activity.onBackPressed();
        screen.activity.onBackPressed();

        tapCell(screen, layout, 1);
        screen.tap(R.id.menus_ll, "Change");
        ShadowActivity.IntentForResult gallery = shadowOf(screen.activity).getNextStartedActivityForResult();
        File picked = EditorScreen.photo("picked.jpg");
        shadowOf(screen.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        EditorScreen.idle();
        assertEquals(picked.getPath(), items(screen).get(1).getSource());
        assertDoneWritesTheCollage(screen);
    }

    @Test
    public void freeCollageStartsEmptyTakesPhotosOneByOneAndDoneWritesTheCollage() throws Exception {
        // Starting from an empty INTENT_FILES array, each Add goes through the gallery with
        // request 1002 and appends one layer at index i.
        EditorScreen<PhotoCollageFBaseActivity> screen = collage(PhotoCollageFBaseActivity.class, 0);
        List<Layer> items = items(screen);
        for (int i = 0; i < 2; i++) {
            screen.click(R.id.action_add);
            ShadowActivity.IntentForResult gallery = shadowOf(screen.activity).getNextStartedActivityForResult();
            assertEquals(1002, gallery.requestCode);
            File picked = EditorScreen.photo("picked" + i + ".jpg");
            shadowOf(screen.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            EditorScreen.idle();
            assertEquals(picked.getPath(), items.get(i).getSource());
        }

        Layer photo = items.get(1);
        float rotation = photo.getRotation();
        // The touch lands 32 past the second layer's centre on both axes, which selects that
        // layer.
        GlHost.Queue.touch(screen.view, photo.getCenterX() + 32, photo.getCenterY() + 32);
        EditorScreen.idle();
        screen.tap(R.id.menus_ll, "Right");
        // Right rotates the selected layer by 0.08.
        assertEquals(rotation + 0.08f, photo.getRotation(), 1e-6);
        screen.tap(R.id.menus_ll, "To back");
        // To back moves the selected layer to index 0 of the list.
        assertEquals(photo, items.get(0));
        // Back leaves the layer's menu so Border is reachable.
        screen.activity.onBackPressed();

        screen.tap(R.id.menus_ll, "Border");
        screen.tap(R.id.menus_ll, "Frame");
        screen.tap(R.id.operations_ll, 4);
        // Frame 4 is saved under PREF_FREE_COLLAGE_BG_FRAME.
        assertEquals(4, Preferences.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", -1));
        assertDoneWritesTheCollage(screen);
    }

    @Test
    public void templatesOpenTheirEditorWithEmptyCellsThatAddFillsUpToTheirNumber() throws Exception {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        GridView grid = (GridView) shadowOf(templates).getContentView();
        // fixed counts the partitions of up to five photos and is used as an offset into the
        // template grid.
        int fixed = PartitionGenerator.allPartitionsUpTo(5).size();
        // The fourth fixed layout for two photos, and the third flexible one for three.
        grid.performItemClick(null, 8 + 3, 0);
        Intent stencil = shadowOf(templates).getNextStartedActivity();
        assertEquals(PhotoCollageSBaseActivity.class.getName(), stencil.getComponent().getClassName());
        grid.performItemClick(null, fixed + 4 + 8 + 2, 0);
        Intent flexible = shadowOf(templates).getNextStartedActivity();
        assertEquals(PhotoCollageBaseActivity.class.getName(), flexible.getComponent().getClassName());
        EditorScreen<PhotoCollageBaseActivity> grid3 = new EditorScreen<>(PhotoCollageBaseActivity.class, flexible);
        // The flexible template opens the grid editor with layout index 2 and three empty layers.
        assertEquals(2, ((CollageLayout) field(grid3.view, CollageView.class, "layout")).getIndex());
        assertEquals(3, items(grid3).size());

        EditorScreen<PhotoCollageSBaseActivity> screen = new EditorScreen<>(PhotoCollageSBaseActivity.class, stencil);
        // The stencil template opens with layout index 3.
        assertEquals(3, ((CollageLayout) field(screen.view, StencilCollageView.class, "collageRenderer")).getIndex());
        screen.click(R.id.action_add);
        ShadowActivity.IntentForResult pick = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Add asks the picker for at most 2 photos, the stencil's cell count.
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        String[] paths = {EditorScreen.photo("0.jpg").getPath(), EditorScreen.photo("1.jpg").getPath()};
        shadowOf(screen.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        EditorScreen.idle();
        // Paths from INTENT_PATHS fill the cells in order, so the second path lands in layer 1.
        assertEquals(paths[1], items(screen).get(1).getSource());
        screen.click(R.id.action_add);
        // Once every cell is filled, Add shows a toast instead of starting the picker.
        assertEquals(screen.activity.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksUntilTheCollageIsSavedAsACellIsPicked() throws Exception {
        EditorScreen<PhotoCollageBaseActivity> screen = collage(PhotoCollageBaseActivity.class, 2);
        screen.activity.onBackPressed();
        // The first back press with an unsaved collage opens a dialog and the editor stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        tapCell(screen, (CollageLayout) field(screen.view, CollageView.class, "layout"), 0);
        // After a cell is picked, drawing a frame writes the output file.
        screen.view.onDrawFrame(null);
        assertTrue(screen.out.length() > 0);
        screen.activity.onBackPressed();
        // Two back presses are needed now; only after the second is the editor finishing.
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }
}
