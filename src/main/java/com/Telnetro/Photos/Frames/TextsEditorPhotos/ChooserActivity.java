/*
 * Main menu screen that sends the user into the app's photo editors. Some tiles open their screen
 * directly. Others clear the static mode flags, set one of them, and play a reveal animation that
 * exposes a camera button and a gallery button. The camera and gallery handlers read those flags
 * to choose a destination, store the choice in currentMode and hand off to ImagePicker. Picked
 * files come back through onActivityResult into pickerCallback, which uses currentMode to open an
 * editor or start a crop; the crop result is then routed by the blender-background and overlay
 * flags. onCreate also loads banner and interstitial ads and can jump straight into an editor when
 * its intent carries a path extra; the mode fields are static, so they outlive a single instance
 * within the process.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.PIPActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.views.CenterDrawableButton;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.views.RevealLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.base.BaseBitmapListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.picker.image.core.ImagePicker;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.PhotoBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.PromoAppActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraBlenderActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraCollageActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraShapeActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.MultiPhotoPickerActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.TemplateActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import ui.effects.anim.AppearAnimator;

public class ChooserActivity extends PhotoBaseActivity implements View.OnClickListener {
    /**
     * Set true when a mode tile is chosen or a camera or gallery click is handled, and set false
     * when the collage screen opens; none of the code here reads it.
     */
    private static boolean pickerPending = false;
    /**
     * Records which pick flow is in flight so pickerCallback can route the returned file. It
     * starts at 0, the same value as pipCameraType, so a picker result arriving before any flow
     * has set it is treated as a PIP pick.
     */
    public static int currentMode = 0;
    /**
     * One of six mode flags. resetModes clears all six and each select method then sets exactly
     * one, so after a selection at most one is true.
     */
    private static boolean pipMode = false;
    /**
     * Distinct codes stored in currentMode and compared only in pickerCallback; the code uses
     * their equality, not their numeric values.
     */
    private static int pipCameraType = 0;
    private static int pipGalleryType = 1;
    private static boolean mirrorMode = false;
    private static boolean shapeMode = false;
    private static boolean blenderMode = false;
    private static boolean overlaySelected = false;
    private static boolean blenderBgSelected = false;
    private static int mirrorGalleryType = 6;
    private static int blenderGalleryType = 8;
    private static int shapeGalleryType = 10;
    private static int blenderCameraType = 11;
    private static int blenderBgGalleryType = 12;
    LinearLayout selfieButton;
    LinearLayout pipButton;
    LinearLayout collageButton;
    LinearLayout mirrorButton;
    LinearLayout blenderButton;
    LinearLayout shapeButton;
    LinearLayout blenderBgButton;
    LinearLayout overlayButton;
    LinearLayout moreAppButton;
    LinearLayout rateAppButton;
    LinearLayout policyButton;
    LinearLayout photoButton;
    /**
     * Records which source the last camera or gallery press chose; openCamera and openGallery each
     * set one and clear the other.
     */
    boolean cameraRequested;
    boolean galleryRequested;
    RevealLayout revealLayout;
    InterstitialAd interstitialAd;
    /**
     * The two buttons shown by the reveal animation; both are routed through onClick.
     */
    private CenterDrawableButton cameraButton, galleryButton;
    /**
     * True from startRevealAnimation until the next camera or gallery press clears it before
     * toggling the reveal layout again.
     */
    boolean revealPending = false;

    private Dialog policyDialog;
    private WebView policyWebView;
    private Button closeButton;
    /**
     * Built once per instance and reused by every interstitial load in onCreate and in the tile
     * listeners.
     */
    AdRequest adRequest = new AdRequest.Builder().build();


    /**
     * Holds the banner AdView that onCreate creates in code, rather than one declared in the
     * layout.
     */
    private FrameLayout adContainer;
    private AdView bannerAdView;

    /**
     * Streams the content at data.getData() into cacheDir/temp.jpg in 4096-byte chunks and returns
     * a Uri parsed from the file's absolute path. It returns null when the provider yields no
     * stream, when opening it throws FileNotFoundException (logged), or when the copy fails. The
     * output stream is closed in the inner finally and the input stream in the outer one; an
     * IOException thrown while closing the input propagates to the caller.
     */
    private Uri copyUriToCache(Intent data) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(data.getData());
            if (inputStream != null) {
                // The fixed name means each call overwrites the previous copy.
                File imageFile = new File(getCacheDir(), "temp.jpg");
                OutputStream out = new FileOutputStream(imageFile);
                try {
                    try {
                        // Transfer bytes from in to out
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    // Nulling the file makes the method fall through to return null instead of
                    // handing back a partly written copy.
                    imageFile = null;
                }
                if (imageFile != null) {
                    return Uri.parse(imageFile.getAbsolutePath());
                }

            }
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return null;
    }

    /**
     * Converts the screen width from pixels to dp and requests an anchored adaptive banner for the
     * current orientation. For example, 1080 px at density 2.75 gives 392.7, which truncates to a
     * 392 dp wide banner.
     */
    private AdSize buildBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // banner width in dp
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs on every onResume, but does work only while the "isItFirstTime" flag still reads true
     * (its default). It then clears that flag, sets "choose_new_overlay", and calls isAppUpdated,
     * which logs its result. It returns true only on that run; onResume ignores the return value.
     */
    private boolean handleFirstRun() {
        if (Logger.getBoolean(ChooserActivity.this, "isItFirstTime", true)) {
            Logger.putBoolean(ChooserActivity.this, "isItFirstTime", false);
            Logger.putBoolean(ChooserActivity.this, "choose_new_overlay", true);
            isAppUpdated();
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh request instead of reusing the field. The ad size is set before loadAd,
     * because an AdView must have its size before it loads.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildBannerAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Receives ImagePicker results forwarded by onActivityResult. Only the first file is used, and
     * a null or empty list does nothing. The branch taken depends on the currentMode value set by
     * openCamera or openGallery.
     */
    BaseBitmapListener pickerCallback = new BaseBitmapListener() {
        @Override
        public void onPicked(List<File> files, ImagePicker.ImageSource imageSource, int requestType) {
            if (files != null && files.size() > 0) {
                File file = files.get(0);
                // A PIP camera capture and a PIP gallery pick both open the PIP editor with the
                // file's absolute path.
                if (currentMode == pipCameraType || currentMode == ChooserActivity.pipGalleryType) {
                    openPipEditor(file);
                } else if (currentMode == mirrorGalleryType) {
                    // A mirror gallery pick goes to the inherited launchEditor with the mirror
                    // editor class.
                    launchEditor(file, MirrorEditorActivity.class);
                } else if (currentMode == blenderGalleryType) {
                    // This branch opens Photo2ContainerActivity with no extras attached to the
                    // intent.
                    startActivity(new Intent(ChooserActivity.this, Photo2ContainerActivity.class));
                } else if (currentMode == shapeGalleryType) {
                    // For a shape gallery pick, this callback only sets editorType to
                    // EDITOR_SHAPE.
                    editorType = EDITOR_SHAPE;
                } else if (currentMode == blenderCameraType || currentMode == blenderBgGalleryType) {
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(ChooserActivity.this);
                }
            }
        }

        @Override
        public void onPickCancelled(ImagePicker.ImageSource imageSource, int requestType) {
            // cancel handling, you might wanna remove taken photo if it was canceled
            if (imageSource == ImagePicker.ImageSource.CAMERA) {
                // Only a camera cancel has a file to remove: the capture file ImagePicker reports
                // for this context, deleted when it exists. Gallery and document cancels need no
                // cleanup.
                File photoFile = ImagePicker.getCameraFile(ChooserActivity.this);
                if (photoFile != null) photoFile.delete();
            }
        }

        // Pick errors are swallowed here; nothing is shown to the user or logged.
        @Override
        public void onPickError(Exception e, ImagePicker.ImageSource imageSource, int requestType) {

        }
    };

    /**
     * Toggles the reveal layout back, then dispatches on the mode flags, checking PIP first.
     * Mirror and blender start their own camera activities for request 101 with
     * INTENT_DONE_TO_FINISH, and the processed file returns through onActivityResult. Shape starts
     * CameraShapeActivity with no result expected. Blender-background, overlay and PIP set
     * currentMode and fall through to ImagePicker's camera capture. With no flag set, the method
     * returns after the toggle.
     */
    private void openCamera() {
        galleryRequested = false;
        revealPending = false;
        cameraRequested = true;
        revealLayout.toggle();
        if (!pipMode) {
            if (mirrorMode) {
                Logger.log("ChooserActivity", "MIRROR_CAMERA_OPEN");
                final Intent intent = new Intent(this, MirrorCameraActivity.class);
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                startActivityForResult(intent, 101);
                return;
            } else if (shapeMode) {
                Logger.log("ChooserActivity", "SHAPE_CAMERA_OPEN");
                final Intent intent = new Intent(this, CameraShapeActivity.class);
                startActivity(intent);
                return;
            } else if (blenderMode) {
                Logger.log("ChooserActivity", "BLENDER_CAMERA_OPEN");
                Intent intent = new Intent(ChooserActivity.this, CameraBlenderActivity.class);
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                startActivityForResult(intent, 101);
                return;
            } else if (ChooserActivity.blenderBgSelected || ChooserActivity.overlaySelected) {
                Logger.log("ChooserActivity", "BLENDER_CAMERA_OPEN");
                // Blender-background and overlay share one camera code; the crop-result handler
                // later tells them apart by their flags.
                currentMode = ChooserActivity.blenderCameraType;
            } else {
                return;
            }
        } else {
            Logger.log("ChooserActivity", "PIP_CAMERA_OPEN");
            currentMode = pipCameraType;
        }
        // Reached only for PIP and for blender-background or overlay. The capture returns under
        // one of ImagePicker's request codes and is passed to pickerCallback.
        ImagePicker.startCameraCapture(this, 0);
    }

    /**
     * Mirrors openCamera for the gallery side. PIP, mirror and blender-background or overlay set
     * currentMode and end in pickFromGallery. Shape hands off to the inherited pickImage with
     * editorType set first, and blender hands off to the inherited startBlenderEditor; both return
     * early. With no flag set, it returns after toggling the layout.
     */
    private void openGallery() {
        galleryRequested = true;
        cameraRequested = false;
        revealPending = false;
        revealLayout.toggle();
        if (pipMode) {
            Logger.log("ChooserActivity", "PIP_GALLERY_OPEN");
            currentMode = pipGalleryType;
        } else if (mirrorMode) {
            Logger.log("ChooserActivity", "MIRROR_GALLERY_OPEN");
            currentMode = mirrorGalleryType;
        } else if (shapeMode) {
            Logger.log("ChooserActivity", "SHAPE_GALLERY_OPEN");
            currentMode = shapeGalleryType;
            editorType = EDITOR_SHAPE;
            pickImage();
            return;
        } else if (blenderMode) {
            Logger.log("ChooserActivity", "BLENDER_GALLERY_OPEN");
            currentMode = blenderGalleryType;
            startBlenderEditor();
            return;
        } else if (ChooserActivity.blenderBgSelected || ChooserActivity.overlaySelected) {
            Logger.log("ChooserActivity", "BLENDER_GALLERY_OPEN");
            currentMode = blenderBgGalleryType;
        } else {
            return;
        }
        pickFromGallery();
    }

    private void selectBlender() {
        // The "choose_new_*" flag is written only when it reads true, so it is cleared the first
        // time the tile is used after being set. The other select methods follow the same pattern
        // with their own key.
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_blender", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_blender", false);
        }
        // Clearing every mode before setting this one ensures openCamera and openGallery, which
        // test the flags in a fixed order, see only the current choice.
        resetModes();
        blenderMode = true;
        pickerPending = true;
        startRevealAnimation();
    }

    /**
     * Used both by the crop result when blenderBgSelected is set and by the BLENDER_BG launch
     * extra; the path travels under Logger.BLENDER_PATH_KEY.
     */
    private void openBlenderEditor(File file) {
        Intent blenderIntent = new Intent(ChooserActivity.this, BlenderMainActivity.class);
        blenderIntent.putExtra(Logger.BLENDER_PATH_KEY, file.getAbsolutePath());
        startActivity(blenderIntent);
    }

    private void selectBlenderBg() {
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_blender_bg", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_blender_bg", false);
        }
        resetModes();
        blenderBgSelected = true;
        pickerPending = true;
        startRevealAnimation();
    }

    /**
     * Opens MainActivity directly, with no reveal and no resetModes, so any mode flag left from an
     * earlier selection stays set.
     */
    private void openCollage() {
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_collage", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_collage", false);
        }
        Intent collageIntent = new Intent(ChooserActivity.this, MainActivity.class);
        startActivity(collageIntent);
        pickerPending = false;
        Logger.log("ChooserActivity", "PHOTO_COLLAGE_OPEN");
    }

    /**
     * The ACTION_PICK intent only tests whether some app can handle an image pick; it is never
     * started. The launch goes through ImagePicker.startGalleryPick, whose result comes back to
     * onActivityResult. If either check fails, a toast is shown instead.
     */
    private void pickFromGallery() {

        // setting gallery intent
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if (intent.resolveActivity(getPackageManager()) != null && ImagePicker.canHandleGallery(ChooserActivity.this)) {
            ImagePicker.startGalleryPick(ChooserActivity.this, 0);
        } else {
            Toast.makeText(ChooserActivity.this, "Please doownload Gallery app from playstore", Toast.LENGTH_LONG).show();
        }
    }

    private void selectMirror() {
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_mirror", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_mirror", false);
        }
        resetModes();
        mirrorMode = true;
        pickerPending = true;
        startRevealAnimation();
    }

    private void selectOverlay() {
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_overlay", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_overlay", false);
        }
        resetModes();
        overlaySelected = true;
        pickerPending = true;
        startRevealAnimation();
    }

    /**
     * Opened by the crop result when overlaySelected is set and by the OVERLAY launch extra; the
     * path travels under Logger.OVERLAY_PATH_KEY.
     */
    private void openOverlayEditor(File file) {
        Intent overlayIntent = new Intent(ChooserActivity.this, OverlayMainActivity.class);
        overlayIntent.putExtra(Logger.OVERLAY_PATH_KEY, file.getAbsolutePath());
        startActivity(overlayIntent);
    }

    private void selectPip() {
        // Unlike the other select methods, this one resets the modes before checking its "new"
        // flag; the order has no effect on the outcome.
        resetModes();
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_pip", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_pip", false);
        }
        pipMode = true;
        pickerPending = true;
        startRevealAnimation();
    }

    private void openPipEditor(File file) {
        Intent pipIntent = new Intent(ChooserActivity.this, PIPActivity.class);
        pipIntent.putExtra(Logger.PIP_PATH_KEY, file.getAbsolutePath());
        startActivity(pipIntent);
    }

    /**
     * Same as openPipEditor, but it passes the string exactly as received, so the PIP launch extra
     * needs no File round trip.
     */
    private void openPipEditorFromPath(String path) {
        Intent pipIntent = new Intent(ChooserActivity.this, PIPActivity.class);
        pipIntent.putExtra(Logger.PIP_PATH_KEY, path);
        startActivity(pipIntent);
    }

    /**
     * Resets the modes so that a camera or gallery press without a new selection falls into the
     * no-flag branch and does nothing.
     */
    private void openSelfieCamera() {
        resetModes();
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_selfie", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_selfie", false);
        }
        Intent selfieIntent = new Intent(ChooserActivity.this, CameraSelfieActivity.class);
        startActivity(selfieIntent);
        Logger.log("ChooserActivity", "SELFIE_CAMERA_OPEN");
    }

    private void selectShape() {
        if (Logger.getBoolean(ChooserActivity.this, "choose_new_shape", false)) {
            Logger.putBoolean(ChooserActivity.this, "choose_new_shape", false);
        }
        resetModes();
        shapeMode = true;
        pickerPending = true;
        startRevealAnimation();
    }

    /**
     * Clears only the mode flags; currentMode keeps its last value until openCamera or openGallery
     * sets it again.
     */
    void resetModes() {
        pipMode = false;
        mirrorMode = false;
        shapeMode = false;
        blenderMode = false;
        overlaySelected = false;
        blenderBgSelected = false;
    }

    /**
     * Hides both buttons by setting their alpha to 0, then fades them in after a 500 ms delay. The
     * sleep runs on a background thread so the UI thread is not blocked, and the AppearAnimator
     * starts are posted back with runOnUiThread because views may only be touched on the UI
     * thread. toggle flips the reveal layout's current state, and openCamera and openGallery flip
     * it again.
     */
    void startRevealAnimation() {
        revealPending = true;
        revealLayout.toggle();
        cameraButton.setAlpha(0);
        galleryButton.setAlpha(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    // An interrupted sleep is only printed; the animations are still posted.
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppearAnimator cameraAppear = new AppearAnimator(cameraButton);
                        cameraAppear.start();
                        AppearAnimator galleryAppear = new AppearAnimator(galleryButton);
                        galleryAppear.start();
                    }
                });
            }
        }).start();

    }

    /**
     * Treats the app as updated when the package's firstInstallTime differs from its
     * lastUpdateTime; on a fresh install the two are equal. The result is logged either way. If
     * the package cannot be found, it returns false.
     */
    public boolean isAppUpdated() {
        boolean isUpdated = false;
        try {
            isUpdated = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime !=
                    getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;

            Logger.log("UPDATE", String.valueOf(isUpdated));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.log("UPDATE", String.valueOf(isUpdated));
        }
        return isUpdated;
    }


    // callbacks received from subActivities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // results of the image picker
        if (requestCode == ImagePicker.REQUEST_CAMERA || requestCode == ImagePicker.REQUEST_GALLERY || requestCode == ImagePicker.REQUEST_DOCUMENTS) {
            ImagePicker.handleResult(requestCode, resultCode, data, ChooserActivity.this, pickerCallback);

        } else if (requestCode == 101) {
            // Request 101 comes from the mirror and blender camera activities, which return a File
            // under INTENT_FILE. A missing intent, extras or file is ignored; otherwise the
            // inherited handleSelectedFile takes over.
            if (data != null && data.getExtras() != null && data.getExtras().getSerializable("INTENT_FILE") != null) {
                File processedImageFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                handleSelectedFile(processedImageFile);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // This request is treated as the crop result started from pickerCallback. On success,
            // the cropped file goes to the blender or overlay editor according to the flag that is
            // still set. If neither flag is set, nothing opens.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                if (ChooserActivity.blenderBgSelected) {
                    openBlenderEditor(new File(resultUri.getPath()));
                } else if (ChooserActivity.overlaySelected) {
                    openOverlayEditor(new File(resultUri.getPath()));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only printed; a cancelled crop matches neither branch and does
                // nothing.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
        // This is a separate if, not part of the else-if chain. Request 103 comes from the
        // GridCollage multi-photo picker, and on RESULT_OK its INTENT_PATHS array goes to the
        // collage editor.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            launchEditorWithFiles(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog; super is not called, so
        // back alone never closes the screen. Exit calls finishAffinity, which finishes this
        // activity and those below it in the task that share its affinity. Cancel only dismisses
        // the dialog. The neutral button opens the app's store page through the market scheme and
        // falls back to the web page when no app handles that scheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(true);
        builder.setMessage("Do you want to exit the app?");
        builder.setPositiveButton("Exit app", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNeutralButton("rate app", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName(); // package  name
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Only the camera and gallery cases break out of the switch to reach the pickerPending
        // assignment; every other case returns first.
        switch (v.getId()) {
            case R.id.cameraCDButton:
                openCamera();
                break;
            case R.id.galleryCDButton:
                openGallery();
                break;
            // The collage and promo tiles open their screens straight away.
            case R.id.GridCollage:
                // the grid collage has layouts for up to nine photos
                startActivityForResult(new Intent(this, MultiPhotoPickerActivity.class)
                        .putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 9), 103);
                return;
            case R.id.Templates:
                startActivity(new Intent(this, TemplateActivity.class));
                return;
            case R.id.FreeCollage:
                // An empty path array starts the free collage with no photos preselected.
                launchEditorWithFiles(new String[0], PhotoCollageFBaseActivity.class);
                return;
            case R.id.CollageCamera:
                startActivity(new Intent(this, CameraCollageActivity.class));
                return;
            case R.id.Promo:
                startActivity(new Intent(this, PromoAppActivity.class));
                return;
            default:
                return;
        }
        pickerPending = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_chooser_menu);

        Intent intent = getIntent();

        // First interstitial load. The callback stores the loaded ad, or null on failure, in the
        // field the tile listeners check.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
        // The banner is created in code, given its unit id, placed in the layout's container and
        // then loaded with an adaptive size.
        adContainer = (FrameLayout) findViewById(R.id.adView);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(bannerAdView);
        loadBannerAd();

        // Every lookup, listener and launch-extra check sits in this try. An exception here, such
        // as a missing view, skips the rest of the wiring and is only printed, while the font
        // setup after the block still runs.
        try {
            revealLayout = (RevealLayout) findViewById(R.id.revelLayout);
            cameraButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);
            selfieButton = (LinearLayout) findViewById(R.id.Selfie);
            pipButton = (LinearLayout) findViewById(R.id.Pip);
            collageButton = (LinearLayout) findViewById(R.id.Collage);
            mirrorButton = (LinearLayout) findViewById(R.id.Mirror);
            blenderButton = (LinearLayout) findViewById(R.id.Blender);
            shapeButton = (LinearLayout) findViewById(R.id.Shape);
            blenderBgButton = (LinearLayout) findViewById(R.id.BlenderBg);
            overlayButton = (LinearLayout) findViewById(R.id.Overlay);
            cameraButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            // These five tiles share onClick with the camera and gallery buttons instead of having
            // their own listeners.
            for (int id : new int[]{R.id.GridCollage, R.id.Templates, R.id.FreeCollage, R.id.CollageCamera, R.id.Promo}) {
                findViewById(id).setOnClickListener(this);
            }
            // The PIP, collage, mirror, blender, shape and blender-background tiles use the same
            // ad gate. If an interstitial is loaded, it is shown and the next one is requested at
            // once; otherwise a load is requested. The tile's action then runs either way, so its
            // flow starts beneath the ad. Until a new load finishes, the field still holds the ad
            // just shown.
            pipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    selectPip();
                }
            });
            collageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    openCollage();
                }
            });
            mirrorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    selectMirror();
                }
            });
            blenderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    selectBlender();
                }
            });
            shapeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    selectShape();
                }
            });
            // Selfie and overlay skip the interstitial and run their action directly.
            selfieButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSelfieCamera();
                }
            });

            blenderBgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    } else {
                        InterstitialAd.load(ChooserActivity.this, getString(R.string.ads_interstitial), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                    }
                    selectBlenderBg();
                }
            });

            overlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOverlay();
                }
            });
            policyButton = (LinearLayout)findViewById(R.id.Policy);
            policyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog and WebView are built on every click. The page is loaded from
                    // the app's bundled assets with JavaScript enabled and the WebView cache
                    // cleared first.
                    policyDialog = new Dialog(ChooserActivity.this);
                    policyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    policyDialog.setContentView(R.layout.policy_dialog);
                    policyDialog.setCancelable(true);
                    closeButton= (Button)policyDialog.findViewById(R.id.bt_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            policyDialog.dismiss();
                        }
                    });
                    policyWebView= (WebView)policyDialog.findViewById(R.id.wb_webview);
                    policyWebView.setScrollbarFadingEnabled(false);
                    policyWebView.setHorizontalScrollBarEnabled(false);
                    policyWebView.getSettings().setJavaScriptEnabled(true);
                    // adding user agents
                    policyWebView.getSettings().setUserAgentString("AndroidWebView");
                    // clearing the cache
                    policyWebView.clearCache(true);
                    // loading url's
                    policyWebView.loadUrl("file:///android_asset/index.html");
                    policyDialog.show();

                }
            });

            rateAppButton = (LinearLayout)findViewById(R.id.Rateapp);
            rateAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gives haptic feedback, then uses the same market-scheme-then-web fallback as
                    // the back dialog's rate button.
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    final String appPackageName = getPackageName(); // package  name
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + appPackageName)));
                    }
                }
            });

            moreAppButton = (LinearLayout) findViewById(R.id.MoreApp);
            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Searches the store for the publisher named in the see_more_app string
                        // resource, falling back to the web developer page when the market scheme
                        // has no handler.
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:"
                                        + getResources().getString(R.string.see_more_app))));

                    } catch (ActivityNotFoundException anfe) {

                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id="
                                        + getResources().getString(R.string.see_more_app))));
                    }

                }
            });
            photoButton = (LinearLayout)findViewById(R.id.photo);
            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context is used to start the editor.
                    Intent photoIntent = new Intent(getApplicationContext(), EditorActivity.class);
                    startActivity(photoIntent);
                }
            });


            // The network country code is only logged. Its own try keeps a failure here from
            // aborting the launch-extra handling below.
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String countryISO = tm.getNetworkCountryIso();

                Logger.log("Country", countryISO);
            } catch (Exception e) {
                Logger.logException(e);
            }
            // The EXTRA_STREAM value is overwritten on the next line, so only the intent's data
            // Uri is examined.
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            uri = intent.getData();
            String imageUri = null;
            if (null != uri && null != uri.toString()) {
                imageUri = uri.toString();

                // Only content from this photos provider is copied into the cache; the Uri
                // returned by copyUriToCache is not used, and an IOException from it lands in the
                // outer catch.
                if (imageUri != null && imageUri.startsWith("content://com.google.android.apps.photos.content")) {
                    copyUriToCache(intent);
                }
            }
            // The launch extras are tested in a fixed order and only the first non-null one
            // counts. MIRROR, PIP, BLENDER_BG and OVERLAY open their editors directly. COLLAGE,
            // SHAPE and BLENDER still stop the chain, so an OVERLAY extra on the same intent is
            // never reached.
            if (getIntent().getStringExtra("MIRROR") != null) {
                Logger.log("INTENT", "MIRROR");
                String mirrorPath = getIntent().getStringExtra("MIRROR");
                launchEditor(new File(mirrorPath), MirrorEditorActivity.class);
            } else if (getIntent().getStringExtra("COLLAGE") != null) {
                // nothing is opened for this extra
            } else if (getIntent().getStringExtra("SHAPE") != null) {
                // nothing is opened for this extra
            } else if (getIntent().getStringExtra("BLENDER") != null) {
                // nothing is opened for this extra
            } else if (getIntent().getStringExtra("PIP") != null) {
                openPipEditorFromPath(getIntent().getStringExtra("PIP"));
            } else if (getIntent().getStringExtra("BLENDER_BG") != null) {
                String blenderBgPath = getIntent().getStringExtra("BLENDER_BG");
                openBlenderEditor(new File(blenderBgPath));
            } else if (getIntent().getStringExtra("OVERLAY") != null) {
                String overlayPath = getIntent().getStringExtra("OVERLAY");
                openOverlayEditor(new File(overlayPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //............................................textView style.............................................................

        TextView title = (TextView) findViewById(R.id.textTitle);
        // The title uses its own font asset; Typeface.createFromAsset throws if the asset is
        // missing, and this code sits outside the try.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/CantataOne-Regular.ttf");
        title.setTypeface(tf);

        //..............................................button text style........................................................

        TextView selfie = (TextView) findViewById(R.id.m_Selfie);
        TextView collage = (TextView) findViewById(R.id.m_Collage);
        TextView blender = (TextView) findViewById(R.id.m_Blender);
        TextView mirror = (TextView) findViewById(R.id.m_Mirror);
        TextView shape = (TextView) findViewById(R.id.m_Shape);
        TextView overlay = (TextView) findViewById(R.id.m_Overlay);
        TextView pip = (TextView) findViewById(R.id.m_Pip);
        TextView blenderBg = (TextView) findViewById(R.id.m_BlenderBg);
        TextView more = (TextView) findViewById(R.id.m_moreapp);
        TextView policy = (TextView) findViewById(R.id.m_policy);
        TextView rate = (TextView) findViewById(R.id.m_rateapp);
        TextView photo = (TextView) findViewById(R.id.m_photo);

        // One typeface instance is shared by all twelve menu labels and by the five collage and
        // promo labels below.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/constan.ttf");
        selfie.setTypeface(font);
        collage.setTypeface(font);
        blender.setTypeface(font);
        mirror.setTypeface(font);
        shape.setTypeface(font);
        overlay.setTypeface(font);
        pip.setTypeface(font);
        blenderBg.setTypeface(font);
        more.setTypeface(font);
        policy.setTypeface(font);
        rate.setTypeface(font);
        photo.setTypeface(font);
        // These labels are looked up and cast inline, since no field keeps them.
        for (int id : new int[]{R.id.m_GridCollage, R.id.m_Templates, R.id.m_FreeCollage, R.id.m_CollageCamera, R.id.m_Promo}) {
            ((TextView) findViewById(id)).setTypeface(font);
        }


    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass; no ads or state are paused here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first-run check is repeated on every resume, but after the first run it finds the
        // flag already cleared and does nothing.
        handleFirstRun();
    }
}
