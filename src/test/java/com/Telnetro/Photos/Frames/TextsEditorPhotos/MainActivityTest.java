/*
 * Drives the collage editor, MainActivity, under Robolectric with native graphics through its user
 * paths: picking grid or free layouts, filling cells with photos, adding text and stickers,
 * changing style, downloading a frame from a local FrameServer, saving, going back and rotating.
 * Each test starts from a fresh activity whose grid panel is already open. The tests read and poke
 * the editor mostly through static fields of StyleSettings such as currentFragment, collageView
 * and stickerLayout. Posted work runs only when idle is called, so each clicking helper ends with
 * idle, and work on other threads is waited for with await.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.FreeCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.GridCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.TextItemView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.service.RotateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import frameserver.FrameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // as the home screen's Collage button starts it
        Context context = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views and the
        // opening panel exist before a test touches them. The controller is kept for later
        // lifecycle calls, such as the restart in the style test.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        activity = controller.get();
    }

    @Test
    public void gridPickLaysOutItsSlotsAndAPickedPhotoFillsOne() throws Exception {
        // Layout 28 is a grid whose CollageLayout has four cells, and each tap on an empty cell
        // must start a picker.
        pickGrid(28);
        CollageLayout layout = (CollageLayout) GridCollageView.LAYOUTS.get(28);
        assertEquals(4, layout.getCellCount());
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = null;
        // Each empty cell asks for a picture with ACTION_PICK under its own request code, 4096
        // plus the cell index, so cell 3 gets 4099. Only the last request, the one for cell 3, is
        // answered below.
        for (int i = 0; i < 4; i++) {
            tapCell(layout.getCell(i));
            pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(4096 + i, pick.requestCode);
        }
        // The picked photo is an 8 by 8 red PNG in the cache dir, so where it lands can be checked
        // by colour.
        File photo = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer may arrive only after work on other threads, so the check polls with await.
        // Cell 0 staying non-red shows that the request code chose the cell.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> pixelAt(layout.getCell(3)) == Color.RED);
        assertTrue(pixelAt(layout.getCell(0)) != Color.RED);
        // a photo's slot now opens the popup; Delete empties it
        tapCell(layout.getCell(3));
        View pad = activity.findViewById(R.id.linearLayoutMenuPad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        clickLabel(pad, "Delete");
        // Delete clears both the bitmap and the stored Uri for that slot.
        assertNull(StyleSettings.photos[3]);
        assertNull(StyleSettings.photoUris[3]);
    }

    @Test
    public void textAndStickerLandOnTheCollage() {
        pickGrid(0);
        clickLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Text");
        ((EditText) StyleSettings.currentFragment.getView().findViewById(R.id.edittextText)).setText("Hi");
        shadowOf(activity).clickMenuItem(R.id.action_text_ok);
        idle();
        // Confirming the text closes the panel and clears currentFragment, and the new
        // TextItemView becomes the first child of the sticker layout.
        assertNull(StyleSettings.currentFragment);
        TextItemView text = (TextItemView) StyleSettings.stickerLayout.getChildAt(0);
        assertEquals("Hi", text.getText());
        // the first click selects it, the second opens it again in the text panel
        text.performClick();
        text.performClick();
        idle();
        assertTrue(StyleSettings.currentFragment instanceof TextEditorFragment);
        assertEquals("Hi", ((EditText) StyleSettings.currentFragment.getView().findViewById(R.id.edittextText))
                .getText().toString());
        activity.onBackPressed();

        clickLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Sticker");
        // The sticker panel's first child is the strip of stickers. Clicking its first entry adds
        // an ImageView after the text, at index 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) StyleSettings.currentFragment.getView()).getChildAt(0);
        strip.getChildAt(0).performClick();
        assertTrue(StyleSettings.stickerLayout.getChildAt(1) instanceof ImageView);
        shadowOf(activity).clickMenuItem(R.id.action_sticker_ok);
        assertNull(StyleSettings.currentFragment);
    }

    @Test
    public void styleChangesReachTheCollageAndOutliveAGridChange() {
        pickGrid(0);
        openStyle();
        View panel = StyleSettings.currentFragment.getView();
        ((SeekBar) panel.findViewById(R.id.seekBarCorner)).setProgress(50);
        // The corner seek bar gives a radius of half its progress, so 50 gives 25.
        assertEquals(25f, StyleSettings.cornerRadius, 0.01f);
        // The pattern button shows the background row, whose third button (index 2) sets bg_2. The
        // top-left pixel of bg_2 must appear at (100, 1) of a 200 by 200 render, on the top edge.
        panel.findViewById(R.id.btn_pattern).performClick();
        ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleBgButtons)).getChildAt(2).performClick();
        int background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_2).getPixel(0, 0);
        assertEquals(background, render().getPixel(100, 1));
        ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleFrameButtons)).findViewWithTag(0).performClick();
        int frame = render().getPixel(0, 0);
        assertTrue(frame != background);
        // ratio 3:2
        ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleRatioButtons)).getChildAt(1).performClick();
        // With ratio 3:2 the width stays at collageSize and the height is collageSize * 2 / 3 in
        // integer division; for example, 900 gives 600.
        ViewGroup.LayoutParams size = StyleSettings.collageView.getLayoutParams();
        assertEquals(StyleSettings.collageSize, size.width);
        assertEquals(StyleSettings.collageSize * 2 / 3, size.height);
        shadowOf(activity).clickMenuItem(R.id.action_style_ok);

        // a free layout gets a new view, which takes the settings over
        clickLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Grid");
        // 256 is in the free range, so a FreeCollageView replaces the grid view. It must take over
        // the frame chosen before, which the same corner pixel shows.
        pickGrid(256);
        assertTrue(StyleSettings.collageView instanceof FreeCollageView);
        assertEquals(frame, render().getPixel(0, 0));
        // the panel built again, and started again as on return from the frame download, holds each row once
        openStyle();
        // Pausing, stopping and restarting reruns the start callbacks with the style panel open.
        // Counts of 7 ratio and 6 background buttons show that no row was filled a second time.
        controller.pause().stop().restart().resume();
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleRatioButtons)).getChildCount());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleBgButtons)).getChildCount());
    }

    @Test
    public void aDownloadedFrameBecomesTheBorder() throws Exception {
        // Port 0 makes the server bind a free port. Its address is then written under
        // frame_server_url in the app's shared preferences, the key the frame download is expected
        // to use.
        HttpServer server = FrameServer.start(0);
        try {
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("frame_server_url", "http://" + server.getAddress().getHostString() + ":"
                            + server.getAddress().getPort() + "/").commit();
            pickGrid(0);
            openStyle();
            ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleFrameButtons)).findViewWithTag(-2).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(DownloadFrameActivity.class.getName(), started.intent.getComponent().getClassName());

            // The download screen is built by hand from the started intent. Its list fills
            // asynchronously with one row per FrameServer.COLORS entry, hence the await.
            DownloadFrameActivity download = Robolectric.buildActivity(DownloadFrameActivity.class, started.intent)
                    .setup().get();
            ListView list = (ListView) ((ViewGroup) download.findViewById(android.R.id.content)).getChildAt(0);
            await(() -> list.getAdapter().getCount() == FrameServer.COLORS.length);
            // Choosing row 1 downloads that frame and finishes with result code 90 and a result
            // intent. Both are then handed back to the editor as if it were returning from that
            // screen.
            shadowOf(list).performItemClick(1);
            await(download::isFinishing);
            assertEquals(90, shadowOf(download).getResultCode());

            shadowOf(activity).receiveResult(started.intent, 90, shadowOf(download).getResultIntent());
            // The downloaded frame, green at its corner, becomes the border, and it must carry
            // over to the FreeCollageView built for layout 256.
            await(() -> render().getPixel(0, 0) == Color.GREEN);
            // it stays on the new view a free layout brings
            shadowOf(activity).clickMenuItem(R.id.action_style_ok);
            clickLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Grid");
            pickGrid(256);
            assertTrue(StyleSettings.collageView instanceof FreeCollageView);
            await(() -> render().getPixel(0, 0) == Color.GREEN);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void saveWritesThePictureWhereTheToastSays() {
        pickGrid(0);
        // the shadow resolver numbers inserts from 1
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes written for the first insert go to an in-memory stream, so the saved file can be
        // inspected.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, written);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        byte[] jpeg = written.toByteArray();
        // A JPEG starts with the bytes 0xFF 0xD8, so this checks that the save wrote JPEG data and
        // not just anything.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // A successful save shows a dialog. Its negative button leads to the toast, whose path is
        // RELATIVE_PATH, a separator and DISPLAY_NAME taken from the inserted values.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Your Image is saved at " + values.getAsString(MediaStore.Images.Media.RELATIVE_PATH)
                + File.separator + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME), ShadowToast.getTextOfLatestToast());

        // a write that fails (storage full) offers no share and says so
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("full");
                    }
                });
        // This save gets insert number 2, whose stream throws on the first byte. The latest dialog
        // is still the first one, so no new dialog appeared, and the error toast shows instead.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Something wrong happen, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridNumbersStayInTheirTwoRanges() {
        // The grid panel open at start lists 63 grid layouts in its first row and 64 free ones in
        // its second: the numbers 0 to 62 and 256 to 319 used by these tests.
        ViewGroup rows = (ViewGroup) StyleSettings.currentFragment.getView();
        assertEquals(63, ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildCount());
        assertEquals(64, ((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getChildCount());
        // the bounds are checked where a view of the other kind is built
        activity.showCollageGrid(62);
        assertTrue(StyleSettings.collageView instanceof GridCollageView);
        // With a grid view current, 320 would build a free view past the free range and fails with
        // an AssertionError, while 319 is accepted. Once a free view is current, 63 fails the same
        // way.
        assertThrows(AssertionError.class, () -> activity.showCollageGrid(320));
        activity.showCollageGrid(319);
        assertTrue(StyleSettings.collageView instanceof FreeCollageView);
        assertThrows(AssertionError.class, () -> activity.showCollageGrid(63));
        pickGrid(5);
        View random = findLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Random");
        // Fifty Random clicks need only finish without an AssertionError, which shows the random
        // picks stay in range.
        for (int i = 0; i < 50; i++) {
            random.performClick();
        }
    }

    @Test
    public void backClosesTheOpenPanelThenLeaves() {
        // up (home) acts as back; the grid panel is open at start
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        // The first back closes the panel, removes its fragment, shows the bottom bar again and
        // hides the fragment container. Only the second back finishes the activity.
        assertNull(StyleSettings.currentFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutMainBottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotateStartsTheRotateServiceOfThisApp() {
        pickGrid(0);
        shadowOf(activity).clickMenuItem(R.id.action_grid_rotate);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is started by an implicit action. Resolving that action through the package
        // manager checks that the manifest maps it to this app's RotateService.
        assertEquals("com.zentertain.service.RotateService", started.getAction());
        assertEquals(RotateService.class.getName(),
                activity.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }

    private void pickGrid(int number) {
        // Layout buttons carry their layout number as tag and are looked up in the current panel's
        // view.
        StyleSettings.currentFragment.getView().findViewWithTag(number).performClick();
        idle();
    }

    private void openStyle() {
        clickLabel(activity.findViewById(R.id.linearLayoutMainBottom), "Style");
    }

    /**
     * Looks only at direct children, each cast to TextView, and fails the test with an
     * AssertionError naming the label when none matches.
     */
    private static View findLabel(View parent, String label) {
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(label)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no " + label);
    }

    private static void clickLabel(View parent, String label) {
        findLabel(parent, label).performClick();
        idle();
    }

    /** A tap at the middle of a cell (given as fractions, origin and size) of the collage. */
    private void tapCell(RectF cell) {
        View view = StyleSettings.collageView;
        // A cell's right and bottom hold its width and height, so left + right / 2 is its middle.
        // For example, a cell at left 0.5 with width 0.5 on a 1000 px wide view is tapped at x
        // 750.
        float x = (cell.left + cell.right / 2) * view.getWidth(), y = (cell.top + cell.bottom / 2) * view.getHeight();
        // A down and an up at the same point, 10 ms apart, form a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Bitmap render() {
        // The fixed 200 by 200 size keeps pixel positions independent of the view's laid-out size.
        return StyleSettings.collageView.renderBitmap(200, 200);
    }

    /**
     * Samples the middle of a cell in a fresh render, using the same origin-plus-half-size
     * arithmetic as tapCell.
     */
    private static int pixelAt(RectF cell) {
        Bitmap bitmap = render();
        return bitmap.getPixel((int) ((cell.left + cell.right / 2) * bitmap.getWidth()),
                (int) ((cell.top + cell.bottom / 2) * bitmap.getHeight()));
    }

    private static void idle() {
        // Robolectric holds posted main-thread work until the looper is idled, and this runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads, running what they post to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 seconds), idling the main looper each time
        // so callbacks posted from other threads run. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
