/*
 * Exercises the picture-in-picture editor with a local FrameServer as frame source and a 256 by
 * 256 photo, black on its left half and white on its right. The tests cover three paths: composing
 * with a bundled frame and saving, downloading a frame through the category gallery into the strip
 * and the Paper history, and picking a frame already in ImageLoader's disk cache. The gallery is
 * built by hand from the intent the editor starts, and its result is passed back with
 * receiveResult.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import frameserver.FrameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    private HttpServer server;
    private String serverUrl;
    private PIPActivity activity;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 binds a free port. The URL is stored under frame_server_url before the activity
        // is built, so it is in place when the editor starts.
        server = FrameServer.start(0);
        serverUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("frame_server_url", serverUrl).commit();
        // a photo, black left and white right, handed on as the home screen's Pip does
        Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // A new Paint fills opaque black by default, so columns 0 to 127 turn black.
        new Canvas(photo).drawRect(0, 0, 128, 256, new Paint());
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo path goes in the PIP_PATH_KEY extra, and setup runs create through resume.
        activity = Robolectric.buildActivity(PIPActivity.class, new Intent(context, PIPActivity.class)
                .putExtra(Logger.PIP_PATH_KEY, file.getAbsolutePath())).setup().get();
    }

    @After
    public void stop() {
        // Stopping the server after each test frees its port.
        server.stop(0);
    }

    @Test
    public void aBundledFrameComposesThePictureAndSaveWritesIt() throws Exception {
        // Before any frame is chosen, the picture at (176, 512) shows the black half of the photo.
        assertEquals(Color.BLACK, picture().getPixel(176, 512));
        // nothing downloaded yet: the strip starts with the bundled frames
        ((RecyclerView) activity.findViewById(R.id.recyclerViewPip)).getChildAt(0).performClick();
        // The bundled frame's pixel at (0, 24) is the colour the composed picture must show at
        // (176, 512).
        int ring = BitmapFactory.decodeResource(activity.getResources(), Logger.PIP_DRAWABLES[0]).getPixel(0, 24);
        await(() -> picture().getPixel(176, 512) == ring);
        // the photo sharp inside the frame, softened behind it
        assertEquals(Color.BLACK, picture().getPixel(500, 512));
        // A pixel near the top edge, outside the frame, is neither pure black nor pure white,
        // which shows a softened copy of the photo behind the frame.
        int behind = picture().getPixel(500, 4);
        assertTrue(behind != Color.BLACK && behind != Color.WHITE);

        // the shadow resolver numbers inserts from 1
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        // In the bar, child 2 saves and child 0 opens the gallery.
        bar().getChildAt(2).performClick();
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        // The saved width must equal PIPActivity.SIZE. Compression may shift the sampled pixel, so
        // a summed channel difference below 24 from the frame colour is accepted.
        assertEquals(PIPActivity.SIZE, saved.getWidth());
        int pixel = saved.getPixel(176, 512);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(ring)) + Math.abs(Color.green(pixel) - Color.green(ring))
                + Math.abs(Color.blue(pixel) - Color.blue(ring)) < 24);
    }

    @Test
    public void aDownloadedFrameJoinsTheStripAndTheHistory() throws Exception {
        // two earlier downloads, newest first
        Paper.book().write(Logger.PipStorageKeys.DOWNLOADED_PIPS,
                new ArrayList<>(List.of(new PipImage("b", "tb", "ob"), new PipImage("c", "tc", "oc"))));
        ShadowActivity.IntentForResult more = openGallery();
        CategoryPIPImagesActivity gallery = Robolectric.buildActivity(CategoryPIPImagesActivity.class, more.intent)
                .setup().get();
        // "Warm" holds the red frame
        tapFirst(gallery, 0);
        // The gallery finishes once the frame is downloaded. Its result carries category 0 and
        // original_url, whose file is now in the disk cache.
        await(gallery::isFinishing);
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(0, result.getIntExtra(Logger.EXTRA_CATEGORY, -1));
        assertTrue(ImageLoader.getInstance().getDiskCache().get(result.getStringExtra("original_url")).exists());
        List<PipImage> history = Paper.book().read(Logger.PipStorageKeys.DOWNLOADED_PIPS);
        // The new download is put first in the history, ahead of the seeded b and c.
        assertEquals("pip_0 b c", history.get(0).getItemId() + " " + history.get(1).getItemId() + " "
                + history.get(2).getItemId());

        shadowOf(activity).receiveResult(more.intent, Activity.RESULT_OK, result);
        RecyclerView strip = activity.findViewById(R.id.recyclerViewPip);
        // The strip lists the three downloads before the bundled frames, so it counts 3 plus
        // PIP_DRAWABLES.length. Its first entry is the new frame, whose thumbnail is red at (4,
        // 32).
        assertEquals(3 + Logger.PIP_DRAWABLES.length, strip.getAdapter().getItemCount());
        await(() -> picture().getPixel(176, 512) == Color.RED && strip.getChildCount() > 0
                && ((ImageView) strip.getChildAt(0)).getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) strip.getChildAt(0)).getDrawable()).getBitmap()
                .getPixel(4, 32));
    }

    @Test
    public void aFrameAlreadyCachedReturnsAtOnceWithItsPage() throws Exception {
        CategoryPIPImagesActivity gallery = Robolectric.buildActivity(CategoryPIPImagesActivity.class,
                openGallery().intent).setup().get();
        String original = serverUrl + "frames/frame_1.png";
        // A 4 by 4 bitmap saved under the frame's original URL makes the gallery find frame_1
        // already cached.
        ImageLoader.getInstance().getDiskCache().save(original, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // "Cool"
        await(() -> ((ViewPager) gallery.findViewById(R.id.viewPagerPip)).getAdapter() != null);
        ((ViewPager) gallery.findViewById(R.id.viewPagerPip)).setCurrentItem(1);
        tapFirst(gallery, 1);
        // With the frame cached, the tap finishes the gallery at once. No progress dialog is shown
        // and nothing is written to the history.
        assertTrue(gallery.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(original, result.getStringExtra("original_url"));
        assertEquals(1, result.getIntExtra(Logger.EXTRA_CATEGORY, -1));
        assertNull(Paper.book().read(Logger.PipStorageKeys.DOWNLOADED_PIPS));
    }

    private ViewGroup bar() {
        // The strip's parent is the bar that also holds the gallery and save buttons.
        return (ViewGroup) activity.findViewById(R.id.recyclerViewPip).getParent();
    }

    private ShadowActivity.IntentForResult openGallery() {
        bar().getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps the first frame of the gallery's page once its thumbnail shows. */
    private static void tapFirst(CategoryPIPImagesActivity gallery, int page) throws InterruptedException {
        // A one-element array lets the lambda hand back the grid it finds.
        GridView[] grid = new GridView[1];
        await(() -> {
            for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose "position" argument equals the page and whose view
                // exists supplies the grid.
                if (fragment.getArguments().getInt("position") == page && fragment.getView() != null) {
                    grid[0] = fragment.getView().findViewById(R.id.gridview);
                }
            }
            return grid[0] != null && grid[0].getChildCount() > 0
                    && ((ImageView) grid[0].getChildAt(0).findViewById(R.id.image)).getDrawable() != null;
        });
        // Clicks the image of the first cell, which selects that frame.
        grid[0].getChildAt(0).findViewById(R.id.image).performClick();
    }

    private Bitmap picture() {
        // Reads the composed picture back from the ImageView, which must hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageViewPip)).getDrawable()).getBitmap();
    }

    /** Waits for work on other threads, running what they post to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 seconds), idling the main looper so posted
        // callbacks run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
