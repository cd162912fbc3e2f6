/*
 * Runs the camera activities under Robolectric. Each activity is started with camera permission
 * granted, and its preview is brought up through GlHost.Queue at 64 by 64 pixels. Menus and
 * buttons are clicked, and each action is followed by idle, which runs main-thread messages and
 * then queued GL events. A capture only completes in the next drawn frame, so every capture path
 * clicks, draws a frame and idles. The tests cover results returned to callers, output Uris,
 * collage cell-by-cell capture, settings, menu choices reaching the preview filter's inputs,
 * camera release and switching, flash, the self-timer and touch focus. Choices are read back from
 * the shared Preferences singleton.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.EditorScreen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Ud2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.ShadowShaderSource;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CameraGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.GlHost;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Repeat4Mirror;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cameras started as their callers start them, their preview brought up as its GL thread would;
 * a capture is the frame drawn after the capture button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlHost.Queue.class, ShadowShaderSource.class})
public class CameraActivitiesTest {

    // The CAMERA permission is granted before setup so that the activity is created with it
    // already held.
    private static <T extends CameraPreviewActivity> ActivityController<T> controller(Class<T> type, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // The preview only renders after GlHost.Queue.start gives it a 64 by 64 surface, and idle
        // then runs the GL events that start posted.
        GlHost.Queue.start(preview(controller.get()), 64, 64);
        EditorScreen.idle();
        // The controller is returned, rather than the activity, so tests can drive pause and
        // resume.
        return controller;
    }

    private static <T extends CameraPreviewActivity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    private static BaseRenderView preview(Activity activity) {
        // The preview render view is taken as the first child of preview_rl.
        return (BaseRenderView) ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        EditorScreen.idle();
    }

    private static void capture(Activity activity) {
        // The button only requests a capture. The frame drawn next performs it, and the idle that
        // follows lets the save and the result it sets run.
        click(activity, R.id.camera_capture_ib);
        preview(activity).onDrawFrame(null);
        EditorScreen.idle();
    }

    /** Entry i of the open list in this container: a titled string menu or a strip of items. */
    private static void tap(Activity activity, int container, int i) {
        // The open list is the first child of the container.
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(container)).getChildAt(0);
        if (panel.getChildAt(0) instanceof TextView) {
            // A titled menu has its title TextView at child 0, so entry i is child i + 1.
            panel.getChildAt(i + 1).performClick();
        } else {
            ((ViewGroup) panel.getChildAt(0)).getChildAt(i).performClick();
        }
        EditorScreen.idle();
    }

    private static BlendItem[] inputs(Activity activity) throws Exception {
        // Reads the private filter field of BaseRenderView, then the private inputs array of
        // TextureOverlay from that filter.
        return (BlendItem[]) field(field(preview(activity), BaseRenderView.class, "filter"), TextureOverlay.class, "inputs");
    }

    private static File returned(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The saved picture comes back as a File under INTENT_FILE. It must sit directly in the
        // photo directory and not be empty.
        File file = (File) shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertEquals(BitmapLoader.getInstance().getPhotoDirectory(), file.getParentFile());
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    public void camerasStartedForAResultReturnTheSavedPicture() {
        // The collage editor's cell camera asks with IMAGE_CAPTURE; the others with done-to-finish.
        Activity[] cameras = {start(CameraBaseActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)),
                start(CameraBlenderActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true)),
                start(CameraShapeActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true)),
                start(MirrorCameraActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true))};
        // One capture per camera must finish it with a saved file.
        for (Activity camera : cameras) {
            capture(camera);
            returned(camera);
        }
    }

    @Test
    public void camerasWriteTheCallersOutputOrEndCancelled() {
        // A caller's content Uri gets the picture; a file in a folder that isn't there ends the request.
        for (Class<? extends CameraPreviewActivity> type : Arrays.asList(CameraSelfieActivity.class, CameraBaseActivity.class)) {
            // Each type gets its own content Uri. The resolver shadow routes writes to that Uri
            // into sink.
            Uri out = Uri.parse("content://caller/" + type.getSimpleName() + ".jpg");
            ByteArrayOutputStream sink = new ByteArrayOutputStream();
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(out, sink);
            CameraPreviewActivity activity = start(type, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, out));
            capture(activity);
            // The bytes written to the caller's Uri must equal the length of the file returned in
            // the result.
            assertEquals(returned(activity).length(), sink.size());

            activity = start(type, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/missing/out.jpg"))));
            capture(activity);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void collageCameraTakesEachCellThenSavesTheWhole() throws Exception {
        CameraCollageActivity activity = start(CameraCollageActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true));
        // The grid button lists the grids; a pick closes the list.
        click(activity, R.id.camera_r1_btn);
        // Grid 5 is stored as the collage camera's grid preference, and the pick empties
        // operations_ll.
        tap(activity, R.id.operations_ll, 5);
        assertEquals(5, Preferences.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 0));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildCount());
        // The private layout field of the preview gives the cell count for the chosen grid. The
        // test needs more than one cell to show capture going cell by cell.
        int cells = ((CollageLayout) field(preview(activity), CameraGLSurfaceView.class, "layout")).getCellCount();
        assertTrue(cells > 1);
        // One press takes every cell, a frame each; the whole is saved after the last.
        click(activity, R.id.camera_capture_ib);
        // One frame is drawn per cell. Before each one, the activity must still be running and
        // process_tv must stay visible.
        for (int i = 0; i < cells; i++) {
            assertFalse(activity.isFinishing());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.process_tv).getVisibility());
            preview(activity).onDrawFrame(null);
            EditorScreen.idle();
        }
        returned(activity);
        // After the last cell the whole picture is returned and process_tv is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.process_tv).getVisibility());
        // The next collage's first cell frees the texture the last one's took.
        int first = ((int[]) field(preview(activity), CameraGLSurfaceView.class, "cellTextureIds"))[0];
        ShadowShaderSource.deleted.clear();
        capture(activity);
        // Capturing the first cell of the next collage must delete that id.
        assertTrue(ShadowShaderSource.deleted.contains(first));
    }

    @Test
    public void settingsDecideWhatACaptureLeadsTo() throws Exception {
        // By default a capture opens the gallery on the picture.
        CameraShapeActivity shape = start(CameraShapeActivity.class, new Intent());
        capture(shape);
        // With default settings, a capture starts GalleryActivity on the saved file and finishes
        // the camera.
        Intent gallery = shadowOf(shape).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(((File) gallery.getSerializableExtra("INTENT_FILE")).length() > 0);
        assertTrue(shape.isFinishing());

        // The blender camera's settings have no collage settings; without "show", it stays.
        CameraBlenderActivity blender = start(CameraBlenderActivity.class, new Intent());
        click(blender, R.id.camera_settings_btn);
        Intent intent = shadowOf(blender).getNextStartedActivity();
        // The settings screen is built from the intent the settings button started, so it sees the
        // same extras.
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        // The blender camera's settings hide the collage-only option settings_capture_n.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_capture_n).getVisibility());
        settings.findViewById(R.id.settings_show_after_capture).performClick();
        // JPEGs in the photo directory are counted before the capture, so the check after it shows
        // exactly one new file.
        int saved = BitmapLoader.listFiles(BitmapLoader.getInstance().getPhotoDirectory(), ".jpg").size();
        capture(blender);
        // Once show_after_capture is switched off, no activity is started and the camera keeps
        // running.
        assertNull(shadowOf(blender).getNextStartedActivity());
        assertFalse(blender.isFinishing());
        assertEquals(saved + 1, BitmapLoader.listFiles(BitmapLoader.getInstance().getPhotoDirectory(), ".jpg").size());

        // The collage camera's settings (2) add "one press, every cell": off, each press takes one.
        CameraCollageActivity collage = start(CameraCollageActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true));
        click(collage, R.id.camera_settings_btn);
        intent = shadowOf(collage).getNextStartedActivity();
        // The collage camera passes 2 as INTENT_CAMERA_SETTINGS, and that value makes
        // settings_capture_n appear.
        assertEquals(2, intent.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        settings = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.settings_capture_n).performClick();
        // The click turns PREF_CAPTURE_N off. The default passed is true, so a false result proves
        // a stored value.
        assertFalse(Preferences.getInstance().getBoolean("PREF_CAPTURE_N", true));
        capture(collage);
        // After one capture the request is cleared, so no further cell is taken without another
        // press.
        assertFalse((boolean) field(preview(collage), BaseRenderView.class, "captureRequested"));
        int cells = ((CollageLayout) field(preview(collage), CameraGLSurfaceView.class, "layout")).getCellCount();
        // The remaining cells − 1 presses take one cell each. The activity finishes only after the
        // last of them.
        for (int i = 1; i < cells; i++) {
            assertFalse(collage.isFinishing());
            capture(collage);
        }
        returned(collage);
    }

    @Test
    public void menusReachThePreview() throws Exception {
        CameraShapeActivity activity = start(CameraShapeActivity.class, new Intent());
        click(activity, R.id.camera_effect_btn);
        tap(activity, R.id.operations_ll, 3);
        // Effect 3 must arrive as the filter's first input, matched by title against the same
        // palette entry.
        assertEquals(ColorPalettes.getEffects(false).get(3).getTitle(), inputs(activity)[0].getTitle());
        click(activity, R.id.camera_frame_btn);
        tap(activity, R.id.operations_ll, 2);
        // Frame 2 of createFrames(20) must arrive as input 2, matched by thumbnail path.
        assertEquals(ColorPalettes.createFrames(20).get(2).getThumbPath(), inputs(activity)[2].getThumbPath());
        // The shape button lists the groups, a group its shapes.
        click(activity, R.id.camera_r1_btn);
        tap(activity, R.id.operations_ll, 1);
        tap(activity, R.id.operations_ll, 2);
        // Group 1, then shape 2, puts that shape's thumbnail in input 1 and stores 1002 as
        // PREF_SHAPE_ID.
        assertEquals("thumbs/shapes/hearts/2.jpg", inputs(activity)[1].getThumbPath());
        assertEquals(1002, Preferences.getInstance().getInt("PREF_SHAPE_ID", 0));
        // Back closes the open list instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildCount());
        assertFalse(activity.isFinishing());

        click(activity, R.id.camera_random_btn);
        // Whatever frame the random button picks, the stored PREF_FRAME_ID and input 2 must agree.
        int frame = Preferences.getInstance().getInt("PREF_FRAME_ID", -1);
        assertEquals(ColorPalettes.createFrames(20).get(frame).getThumbPath(), inputs(activity)[2].getThumbPath());

        // Ratio 3:4 sizes the preview; the blender's blends open in place of the strip.
        click(activity, R.id.camera_resolution_btn);
        tap(activity, R.id.operations_ll, 0);
        ViewGroup.LayoutParams params = preview(activity).getLayoutParams();
        // Ratio option 0 must size the preview to width / height = 0.75, within 0.01 for
        // whole-pixel sizes.
        assertEquals(0.75f, params.width / (float) params.height, 0.01);
        CameraBlenderActivity blender = start(CameraBlenderActivity.class, new Intent());
        click(blender, R.id.camera_r1_btn);
        // The blender's blend list opens in menu_ll itself, so index 4 is tapped there. It sets
        // input 1 and PREF_BLENDER_ID.
        tap(blender, R.id.menu_ll, 4);
        assertTrue(inputs(blender)[1] instanceof Ud2Blend);
        assertEquals(4, Preferences.getInstance().getInt("PREF_BLENDER_ID", 0));
        // The mirror camera's modes go first, in camera coordinates.
        MirrorCameraActivity mirror = start(MirrorCameraActivity.class, new Intent());
        click(mirror, R.id.camera_r1_btn);
        tap(mirror, R.id.operations_ll, 5);
        // Mirror mode 5 becomes input 0, and its shader code uses coordX.
        assertTrue(inputs(mirror)[0] instanceof Repeat4Mirror);
        assertTrue(inputs(mirror)[0].getShaderCode().contains("coordX"));
    }

    @Test
    public void cameraFollowsTheScreenAndSwitches() {
        ActivityController<CameraBaseActivity> controller = controller(CameraBaseActivity.class, new Intent());
        Camera back = controller.get().getCamera();
        // Pausing must release the camera opened at start and clear the activity's reference to
        // it.
        controller.pause();
        assertTrue(((ShadowCamera) Shadow.extract(back)).isReleased());
        assertNull(controller.get().getCamera());
        controller.resume();
        // After resume, the switch button must store camera id 1 and open that camera. The new
        // camera must not be released.
        click(controller.get(), R.id.camera_switch_btn);
        assertEquals(1, Preferences.getInstance().getCameraId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(((ShadowCamera) Shadow.extract(controller.get().getCamera())).isReleased());
    }

    @Test
    public void flashModeIsSavedAndSetOnEveryCameraOpened() {
        ActivityController<CameraBaseActivity> controller = controller(CameraBaseActivity.class, new Intent());
        CameraBaseActivity activity = controller.get();
        click(activity, R.id.flash_mode_btn);
        List<String> modes = activity.getCamera().getParameters().getSupportedFlashModes();
        // The index of "on" is looked up in the camera's own supported list, so the test does not
        // depend on that list's order.
        tap(activity, R.id.operations_ll, modes.indexOf("on"));
        assertEquals("on", Preferences.getInstance().getFlashMode());
        assertEquals("on", activity.getCamera().getParameters().getFlashMode());
        assertEquals("Flash on", ((TextView) activity.findViewById(R.id.flash_mode_btn)).getText().toString());
        // The pick stores the mode, applies it to the parameters, relabels the button and closes
        // the list.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildCount());
        // A pause and resume reopen the camera, which must again receive the stored flash mode.
        controller.pause().resume();
        assertEquals("on", activity.getCamera().getParameters().getFlashMode());
    }

    @Test
    public void selfTimerCountsDownBeforeTheCapture() throws Exception {
        CameraBaseActivity activity = start(CameraBaseActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click(activity, R.id.self_timer_btn);
        // Option 1 stores a 3-second delay and relabels the button.
        tap(activity, R.id.operations_ll, 1);
        assertEquals(3, Preferences.getInstance().getTimerDelay());
        assertEquals("Timer 3s", ((TextView) activity.findViewById(R.id.self_timer_btn)).getText().toString());
        click(activity, R.id.camera_capture_ib);
        TextView count = activity.findViewById(R.id.camera_timer);
        // The count runs on a timer of its own, a tick a second, and then the capture is asked for.
        List<String> shown = new ArrayList<>();
        // The count runs on real time, not on the shadowed main looper. The loop therefore sleeps
        // 50 ms at a time, for at most 6 seconds, until a capture is requested.
        long end = System.currentTimeMillis() + 6000;
        while (!(boolean) field(preview(activity), BaseRenderView.class, "captureRequested") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            EditorScreen.idle();
            String text = count.getText().toString();
            // Only non-empty text that differs from the last recorded value is added, so each
            // second's number appears once.
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
        }
        assertEquals(Arrays.asList("3", "2", "1"), shown);
        assertEquals(View.INVISIBLE, count.getVisibility());
        // The countdown only requests the capture. This frame takes it, and the result follows.
        preview(activity).onDrawFrame(null);
        returned(activity);
    }

    @Test
    public void aTouchFocusesThereInCameraUnits() {
        CameraBaseActivity activity = start(CameraBaseActivity.class, new Intent());
        View view = preview(activity);
        // The view is laid out at 1200 by 1600 pixels so the touch can be converted to camera
        // units.
        view.layout(0, 0, 1200, 1600);
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 1190;
        coords.y = 800;
        // Half of touchMajor sets the horizontal reach and half of touchMinor the vertical one:
        // 1190 ± 20 is clamped to 1170–1200, and 800 ± 10 gives 790–810.
        coords.touchMajor = 40;
        coords.touchMinor = 20;
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, 0, 0));
        Camera camera = activity.getCamera();
        assertTrue(((ShadowCamera) Shadow.extract(camera)).hasRequestedAutoFocus());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        // Touched from 1170 to 1200 (the edge) of 1200 pixels, 790 to 810 of 1600.
        assertEquals(new Rect(950, -13, 1000, 12), camera.getParameters().getFocusAreas().get(0).rect);
        View marker = activity.findViewById(R.id.camera_focus);
        assertEquals(View.VISIBLE, marker.getVisibility());
        // The marker's left margin must be 64 dp short of the view's right edge, not centred on
        // the touch at 1190.
        assertEquals(1200 - BitmapLoader.dpToPx(activity, 64), ((RelativeLayout.LayoutParams) marker.getLayoutParams()).leftMargin);
    }
}
