/*
 * Robolectric tests for the chooser home screen. Each test drives ChooserActivity by clicking its
 * views and delivering activity results, then checks which activity it starts next and with which
 * extras. setUp registers a gallery app, launches the home screen through the package's launch
 * intent and writes a small JPEG to the cache folder. The tap, answer and pickFromGallery helpers
 * chain a click or result with a looper idle and a read of the next started intent. The tests
 * cover the tiles, incoming photos, gallery and camera results, the collage pickers, the crop step
 * and the exit dialog.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.PIPActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.PromoAppActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraCollageActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraShapeActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.MultiPhotoPickerActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoEditorBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoShapeBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.TemplateActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.picker.image.core.ImagePicker;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Native graphics mode lets Bitmap.createBitmap and compress write a real JPEG that can be
 * decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserActivityTest {
    private ChooserActivity home;
    /**
     * A 40 by 30 JPEG written in setUp and reused as the picked, incoming and captured photo.
     */
    private File photo;

    @Before
    public void setUp() throws IOException {
        // A gallery app answers the pick.
        ResolveInfo gallery = new ResolveInfo();
        // Without a resolver for the type-only pick intent, ImagePicker.canHandleGallery would
        // find no gallery app; the Uri form covers a pick built with the media store Uri.
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        // Launching through the package's launch intent starts the screen the way the launcher
        // does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        home = (ChooserActivity) Robolectric.buildActivity(ChooserActivity.class, launch).setup().get();
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so an activity started from a posted
        // task is recorded too.
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing; each call consumes one started intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent answer(Intent request, Intent data) {
        // Delivers the result as if the started activity had returned OK with data.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent pickFromGallery(int mode) {
        // A mode tile starts nothing by itself; it only shows revelLayout, which holds the camera
        // and gallery buttons.
        assertEquals(null, tap(mode));
        assertEquals(View.VISIBLE, home.findViewById(R.id.revelLayout).getVisibility());
        Intent pick = tap(R.id.galleryCDButton);
        // A file: Uri makes FilePathUtils return the photo's own path without copying, so editors
        // receive exactly photo's path.
        return answer(pick, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void launcherShowsItsButtonsAndOpensTheDirectModes() {
        for (int id : new int[]{R.id.Selfie, R.id.Pip, R.id.Collage, R.id.Mirror, R.id.Blender, R.id.Shape,
                R.id.BlenderBg, R.id.Overlay, R.id.photo, R.id.Policy, R.id.Rateapp, R.id.MoreApp,
                R.id.GridCollage, R.id.Templates, R.id.FreeCollage, R.id.CollageCamera, R.id.Promo}) {
            // whole on the small screen
            Rect seen = new Rect();
            View tile = home.findViewById(id);
            // getGlobalVisibleRect fills seen with the on-screen part, and equal heights mean the
            // tile is not cut off or scrolled out of view; for example, a 120 px tile showing only
            // 80 px would fail.
            assertTrue(tile.isShown() && tile.getGlobalVisibleRect(seen) && seen.height() == tile.getHeight());
        }
        assertEquals(CameraSelfieActivity.class.getName(), tap(R.id.Selfie).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tap(R.id.Collage).getComponent().getClassName());
        assertEquals(EditorActivity.class.getName(), tap(R.id.photo).getComponent().getClassName());
        // The rate tile opens the store page for this package through a market: Uri.
        assertEquals("market://details?id=" + home.getPackageName(), tap(R.id.Rateapp).getDataString());
        tap(R.id.Policy);
        android.app.Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.bt_close).performClick();
        // The close button inside the policy dialog must dismiss it.
        assertTrue(!policy.isShowing());
    }

    @Test
    public void anIncomingPhotoOpensItsEditorAndTheFirstRunIsRecorded() {
        // setUp's launch already ran the first-run path, so the flag now reads false rather than
        // its default true.
        assertTrue(!Logger.getBoolean(home, "isItFirstTime", true));
        String[][] cases = {{"PIP", PIPActivity.class.getName()}, {"OVERLAY", OverlayMainActivity.class.getName()},
                {"MIRROR", MirrorEditorActivity.class.getName()}};
        for (String[] c : cases) {
            // The extra's key names the mode and its value is the photo path; the new screen must
            // forward straight to that mode's editor.
            Intent incoming = new Intent(home, ChooserActivity.class).putExtra(c[0], photo.getAbsolutePath());
            Activity opened = Robolectric.buildActivity(ChooserActivity.class, incoming).setup().get();
            assertEquals(c[1], shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPickedPhotoReachesTheChosenModesEditor() {
        Intent pip = pickFromGallery(R.id.Pip);
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        // PIP receives a path string under Logger.PIP_PATH_KEY, while the mirror editor receives a
        // File array.
        assertEquals(photo.getAbsolutePath(), pip.getStringExtra(Logger.PIP_PATH_KEY));

        Intent mirror = pickFromGallery(R.id.Mirror);
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals(photo, ((File[]) mirror.getSerializableExtra("INTENT_FILES"))[0]);

        // The blender picks its two photos itself.
        tap(R.id.Blender);
        // Here the gallery button opens Photo2ContainerActivity directly rather than a system
        // pick.
        assertEquals(Photo2ContainerActivity.class.getName(), tap(R.id.galleryCDButton).getComponent().getClassName());

        tap(R.id.Shape);
        Intent pick = tap(R.id.galleryCDButton);
        Intent shape = answer(pick, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(PhotoShapeBaseActivity.class.getName(), shape.getComponent().getClassName());
    }

    @Test
    public void theCamerasResultsOpenAnEditor() {
        tap(R.id.Shape);
        // For Shape, the camera button opens the shape camera screen instead of the camera app.
        assertEquals(CameraShapeActivity.class.getName(), tap(R.id.cameraCDButton).getComponent().getClassName());
        // a shape pick's editor is for that pick alone
        tap(R.id.Shape);
        answer(tap(R.id.galleryCDButton), new Intent().setData(Uri.fromFile(photo)));

        tap(R.id.Mirror);
        Intent camera = tap(R.id.cameraCDButton);
        assertEquals(MirrorCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Asked to return its picture rather than open the gallery.
        assertTrue(camera.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        // The mirror camera's INTENT_FILE result opens the general photo editor, not
        // MirrorEditorActivity.
        Intent editor = answer(camera, new Intent().putExtra("INTENT_FILE", photo));
        assertEquals(PhotoEditorBaseActivity.class.getName(), editor.getComponent().getClassName());

        // PIP takes its picture with the camera app, which writes the file it was handed.
        tap(R.id.Pip);
        Intent capture = tap(R.id.cameraCDButton);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // This is the path ImagePicker saved when the capture started; moving photo there plays
        // the camera app's part.
        File taken = ImagePicker.getCameraFile(home);
        assertTrue(photo.renameTo(taken));
        // An empty OK result is enough, since handleResult takes the camera file from the saved
        // path rather than from data.
        assertEquals(taken.getAbsolutePath(), answer(capture, new Intent()).getStringExtra(Logger.PIP_PATH_KEY));
    }

    @Test
    public void theCollageAndPromoTilesOpenTheirScreens() {
        assertEquals(TemplateActivity.class.getName(), tap(R.id.Templates).getComponent().getClassName());
        Intent free = tap(R.id.FreeCollage);
        assertEquals(PhotoCollageFBaseActivity.class.getName(), free.getComponent().getClassName());
        // Free collage starts with an empty file array rather than a pick.
        assertEquals(0, ((File[]) free.getSerializableExtra("INTENT_FILES")).length);
        assertEquals(CameraCollageActivity.class.getName(), tap(R.id.CollageCamera).getComponent().getClassName());
        assertEquals(PromoAppActivity.class.getName(), tap(R.id.Promo).getComponent().getClassName());

        Intent pick = tap(R.id.GridCollage);
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // A cancelled multi-pick must start nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The paths map to files in order, so index 1 is photo even though a.jpg doesn't exist.
        Intent grid = answer(pick, new Intent().putExtra("INTENT_PATHS", new String[]{"a.jpg", photo.getPath()}));
        assertEquals(PhotoCollageBaseActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(photo, ((File[]) grid.getSerializableExtra("INTENT_FILES"))[1]);
    }

    @Test
    public void theCropResultReachesTheBlenderAndOverlayEditors() {
        for (int mode : new int[]{R.id.BlenderBg, R.id.Overlay}) {
            Intent crop = pickFromGallery(mode);
            assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
            // The crop screen is built for real so its result intent can be fed back to the
            // chooser.
            Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
            cropper.getWindow().getDecorView().measure(0, 0);
            // A fixed 480 by 800 layout gives the crop view a size before its button is clicked.
            cropper.getWindow().getDecorView().layout(0, 0, 480, 800);
            // The stand-in's Crop button, under its crop view.
            ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
            // The crop screen's result is handed back as the answer to the crop request.
            Intent editor = answer(crop, shadowOf(cropper).getResultIntent());
            Class<?> expected = mode == R.id.BlenderBg ? BlenderMainActivity.class : OverlayMainActivity.class;
            assertEquals(expected.getName(), editor.getComponent().getClassName());
            String key = mode == R.id.BlenderBg ? Logger.BLENDER_PATH_KEY : Logger.OVERLAY_PATH_KEY;
            // The editor must receive a path to a file that exists.
            assertTrue(new File(editor.getStringExtra(key)).exists());
        }
    }

    @Test
    public void theExitDialogFinishesTheApp() {
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the exit dialog's positive button must finish the home activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
