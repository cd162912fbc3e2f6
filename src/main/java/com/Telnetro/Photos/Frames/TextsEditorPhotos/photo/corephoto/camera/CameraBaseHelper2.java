/*
 * Drives a camera screen whose preview shows one effect and one frame over the live camera image,
 * and saves each rendered capture as a JPEG. The constructor picks the first effect and frame as
 * defaults and reads from the launching intent whether the screen should finish after a save.
 * Control clicks and menu choices change the pair and push it to the preview through
 * applyOperations. When the renderer hands back a bitmap, saveCapturedImage rotates it and saves
 * it to outputFile, and for capture requests it copies the file to the caller's Uri and returns a
 * result. The camera object is held by cameraHost, and previewView gets it on resume and loses it
 * on pause or restart.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.SelfiePreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CameraRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.CameraManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Fields such as previewView, cameraHost, menuId, menuAdapter, currentItems, selectedIndex,
 * timerValues and resolutionValues are inherited rather than declared here.
 */
public class CameraBaseHelper2 extends CameraControlPanel implements RenderListener {
    /**
     * Raw lists holding BlendItem entries, so readers cast each element.
     */
    protected List effectList;
    protected List frameList;
    /**
     * The pair that applyOperations sends to the preview, effect first; menu picks and random
     * picks replace them.
     */
    protected BlendItem currentEffect;
    protected BlendItem currentFrame;
    /**
     * Target JPEG for the next capture, placed in the photo directory; after each successful save
     * a new name is made, so captures do not overwrite each other.
     */
    protected File outputFile;
    /**
     * When true, a successful save ends the screen with RESULT_OK instead of staying open for more
     * shots.
     */
    protected boolean finishAfterSave;

    public CameraBaseHelper2(SelfiePreviewActivity activity) {
        super(activity);
        outputFile = new File(BitmapLoader.getInstance().getPhotoDirectory(),
                BitmapLoader.generateFileName() + ".jpg");

        effectList = ColorPalettes.getEffects(false);
        frameList = ColorPalettes.createFrames(20);
        // The defaults take element 0, so both lists must be non-empty here.
        currentEffect = (BlendItem) effectList.get(0);
        currentFrame = (BlendItem) frameList.get(0);

        // INTENT_DONE_TO_FINISH is read first; an ACTION_IMAGE_CAPTURE intent below then forces
        // finishAfterSave to true, whatever that extra said.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            finishAfterSave = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }

        Intent intent = activity.getIntent();
        if (intent != null && intent.getAction() != null && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Parcelable extraValue = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

            finishAfterSave = true;

            // A Uri output only has its path logged; when the extra is absent or not a Uri, the
            // camera_r1 control is hidden.
            if (extraValue != null && extraValue instanceof Uri) {
                String outputPath = ((Uri) extraValue).getPath();

                if (outputPath != null) {
                    Logger.debug("CameraBaseHelper", "CameraBaseHelper outputPath=" + outputPath);
                }
            } else {
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true only for a file Uri whose path resolves inside this app's data directory.
     * getCanonicalPath resolves dot segments and symbolic links first, so a path such as
     * dataDir/../x is compared by where it really points. Appending File.separator stops a sibling
     * such as /data/data/appx from counting as a child of /data/data/app. Every other scheme,
     * content included, returns false.
     */
    private static boolean isPrivateFileUri(Context context, Uri uri) throws IOException {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        String target = new File(uri.getPath()).getCanonicalPath();
        return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
    }

    /**
     * Refuses destinations inside the app's own data directory, then streams inputFile into
     * whatever the ContentResolver opens for destUri.
     */
    private void copyFileToUri(Context context, Uri destUri, File inputFile) throws IOException {
        if (isPrivateFileUri(context, destUri)) {
            throw new IOException("Output location is not writable: " + destUri);
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            outputStream = context.getContentResolver().openOutputStream(destUri);

            byte[] buffer = new byte[1024];
            int lengthRead;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((lengthRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, lengthRead);
            }
        } finally {
            // Both streams are closed whether or not the copy throws, and the IOException still
            // reaches the caller.
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    @Override
    protected void createPreview() {
        // Subclasses replace this to use another render view; the base renders through
        // CameraRenderView on cameraHost.
        previewView = new CameraRenderView(cameraHost, this);
    }

    @Override
    public void onLayerDeleted(Layer layer) {

    }

    @Override
    public void onSelectionChanged(Layer layer) {

    }

    @Override
    public void onLayerDragged(Layer layer) {

    }


    /**
     * Switch, capture, random and gallery controls act at once and return. Flash, resolution,
     * timer, effect and frame controls only build a listener here, and their menu opens when the
     * animateMenu animation ends. Unknown ids return without animating.
     */
    public void onControlClicked(int id) {
        if (id == R.id.camera_switch_btn) {
            restartCamera();
            return;
        }

        if (id == R.id.camera_capture_ib) {
            startTimerCapture();
            return;
        }

        AnimatorListenerAdapter animationListener = null;

        if (id == R.id.flash_mode_btn) {
            animationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            };
        } else if (id == R.id.camera_resolution_btn) {
            animationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            };
        } else if (id == R.id.self_timer_btn) {
            animationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTimerMenu();
                }
            };
        } else if (id == R.id.camera_random_btn) {
            randomizeSelection();
            return;
        } else if (id == R.id.camera_effect_btn) {
            animationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // currentItems and selectedIndex are set before openMenu, so the menu lists
                    // the effects and marks the current one; indexOf gives -1 if currentEffect is
                    // not in the list.
                    currentItems = effectList;
                    selectedIndex = currentItems.indexOf(currentEffect);
                    openMenu(1);
                }
            };
        } else if (id == R.id.camera_frame_btn) {
            animationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentItems = frameList;
                    selectedIndex = currentItems.indexOf(currentFrame);
                    openMenu(2);
                }
            };
        } else if (id == R.id.camera_settings_btn) {
            openGallery();
            return;
        } else {
            return;
        }

        animateMenu(animationListener);
    }

    protected void startGalleryActivity() {
        Intent galleryIntent = new Intent(cameraHost, GalleryActivity.class);
        cameraHost.startActivity(galleryIntent);
    }

    protected void openGallery() {
        startGalleryActivity();
    }

    public void resumeCamera(Camera camera) {
        // The camera is handed over before onResume, so the view resumes with it; pauseCamera
        // clears it before pausing.
        previewView.setCamera(camera);
        previewView.onResume();
    }

    public void pauseCamera() {
        previewView.setCamera(null);
        previewView.onPause();
    }

    @Override
    public void onStart() {
        applyOperations();
    }

    @Override
    public void onLayoutUpdated() {
    }

    /**
     * Chooses one list at random from the array, then one item at random from it: with three lists
     * and Math.random() at 0.7, the list index is (int) 2.1 = 2. A null array returns null, and an
     * empty chosen list makes get(0) throw IndexOutOfBoundsException.
     */
    public BlendItem pickRandomOperation(List operations[]) {
        List ops;

        if (operations != null) {
            if (operations.length == 1) {
                ops = operations[0];
            } else {
                ops = operations[(int) (Math.random() * operations.length)];
            }

            return (BlendItem) ops.get((int) (Math.random() * ops.size()));
        }
        return null;
    }

    protected void saveCapturedImage(final Bitmap bitmap) {
        // Called from onBitmapReady, this method posts every UI step through runOnUiThread; a null
        // bitmap only resets the capture state.
        if (bitmap == null) {
            cameraHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });
            return;
        }
        try {
            // The bitmap is rotated by cameraHost's orientation before saving, and this rotated
            // copy is also what an inline result carries.
            Bitmap rotatedBitmap = BitmapLoader.rotateBitmap(bitmap, cameraHost.getOrientation());

            BitmapLoader.getInstance().saveBitmap(rotatedBitmap, outputFile);

            if (outputFile != null) {
                final File savedFile = outputFile;
                cameraHost.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(cameraHost, "Image is saved at location "
                                + savedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // resetState is posted after the save, as on the null-bitmap path; the IOException
            // path calls captureFailed instead.
            cameraHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });

            // For capture requests the file is copied to EXTRA_OUTPUT when one is given, then the
            // activity returns RESULT_OK and finishes.
            if (finishAfterSave) {
                Bundle extras = cameraHost.getIntent().getExtras();
                Uri outputFileUri = extras != null ? (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT) : null;

                // A capture request without an output Uri gets the file or the bitmap back instead.
                if (outputFileUri != null) {
                    copyFileToUri(cameraHost, outputFileUri, outputFile);
                }

                Intent resultIntent;

                // The bitmap goes back inline only when an output Uri was given and outputFile is
                // missing after the copy; otherwise the result carries outputFile under
                // INTENT_FILE.
                if (outputFileUri != null && !outputFile.exists()) {
                    resultIntent = new Intent("inline-data").putExtra("data", rotatedBitmap);
                } else {
                    resultIntent = new Intent().putExtra("INTENT_FILE", outputFile);
                }

                cameraHost.setResult(Activity.RESULT_OK, resultIntent);

                cameraHost.finish();
            }
        } catch (IOException e) {
            // An IOException from saving or copying skips the remaining steps, including the new
            // outputFile below, so the next capture reuses the same path.
            e.printStackTrace();
            captureFailed(finishAfterSave);
            return;
        }

        outputFile = new File(BitmapLoader.getInstance().getPhotoDirectory(),
                BitmapLoader.generateFileName() + ".jpg");
    }

    /**
     * Picks a random effect and frame, stores their positions as PREF_EFFECT_ID and PREF_FRAME_ID,
     * and pushes both to the preview.
     */
    public void randomizeSelection() {
        hideMenu();

        if (effectList != null) {
            // Draws 0 to 17; when the list holds fewer than 18 effects, a draw past its end leaves
            // the current effect and its saved id as they were. With 10 effects, for example, 8 of
            // the 18 draws leave the effect unchanged.
            int index = (int) (Math.random() * 18);

            if (index < effectList.size()) {
                currentEffect = (BlendItem) effectList.get(index);

                Preferences.getInstance().putInt("PREF_EFFECT_ID",
                        effectList.indexOf(currentEffect));
            }
        }

        if (frameList != null) {
            // A one-element array takes the length == 1 branch of pickRandomOperation, so the
            // frame is drawn evenly from frameList.
            currentFrame = pickRandomOperation(new List[]{frameList});

            Preferences.getInstance().putInt("PREF_FRAME_ID",
                    frameList.indexOf(currentFrame));
        }

        applyOperations();
    }

    /**
     * Detaches the camera from previewView and releases it before opening the other one.
     */
    protected void restartCamera() {
        previewView.setCamera(null);
        previewView.onPause();

        CameraManager.releaseCamera(cameraHost.getCamera());

        // Toggles between camera ids 0 and 1; any saved id other than 0 switches to 0. The id is
        // saved only once opening succeeds. On failure the old camera is already closed, and the
        // preview stays without one: the screen lets go of it and says so.
        int cameraId = Preferences.getInstance().getCameraId() == 0 ? 1 : 0;
        Camera newCamera;

        try {
            newCamera = CameraManager.openCamera(cameraId);
            Preferences.getInstance().saveCameraId(cameraId);

            cameraHost.setCamera(newCamera);

            previewView.setCamera(newCamera);
            previewView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            cameraHost.setCamera(null);
            BitmapLoader.showMessage(cameraHost, cameraHost.getString(R.string.camera_unavailable));
        }

        // These steps sit outside the try, so zoom resets to 0, the flash and timer buttons
        // refresh and the menu hides whether or not the new camera opened.
        cameraHost.getZoomSeekBar().setProgress(0);

        cameraHost.updateFlashAndTimerButtons();

        hideMenu();
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    public void applyOperations() {
        // Rebuilds the operation array from the current pair on each call, effect first, then
        // frame.
        previewView.setOperation(new BlendItem[]{currentEffect, currentFrame});
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        saveCapturedImage(bitmap);
    }

    /**
     * Handles the setting menus by menuId: 21 is flash mode, 22 the self-timer, 23 resolution, and
     * 24 passes the position to applyOption. Except for 24, camera.setParameters runs at the end
     * even when only preferences changed.
     */
    @Override
    protected void applyParameter(int position) {
        try {
            String item = (String) menuAdapter.getItem(position);
            Camera camera = cameraHost.getCamera();

            Camera.Parameters params = camera.getParameters();

            Logger.debug("CameraBaseHelper", "type:" + menuId + " effect:" + item);

            if (menuId == 21) {
                // The flash mode is saved and set on params here, but it reaches the camera only
                // at setParameters below.
                Preferences.getInstance().saveFlashMode(item);
                params.setFlashMode(item);

                cameraHost.updateFlashAndTimerButtons();

                hideMenu();
            } else if (menuId == 22) {
                // timerValues and resolutionValues are string arrays indexed by menu position; an
                // entry such as "5" saves a 5-unit timer.
                int duration = Integer.parseInt(timerValues[position]);

                Preferences.getInstance().saveTimer(duration);
                cameraHost.updateFlashAndTimerButtons();

                hideMenu();
            } else if (menuId == 23) {
                // The position, not the parsed ratio, is stored, so restoring depends on
                // resolutionValues keeping its order. Unlike flash and timer, this choice leaves
                // the menu open.
                float ratio = Float.parseFloat(resolutionValues[position]);

                Preferences.getInstance().putInt("PREF_RESOLUTION_INDEX", position);

                ColorPalettes.applyResolution(cameraHost, previewView, ratio);
            } else if (menuId == 24) {
                applyOption(position);
                return;
            }

            // Any exception in this method, such as a null camera or an unparsable entry, is
            // swallowed by the empty catch and skips whatever follows it, this call included.
            camera.setParameters(params);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // index is a position in currentItems. The preferences store this position, so reordering a
        // list changes which item is restored.
        BlendItem selectedItem = (BlendItem) currentItems.get(index);

        if (menuId == 1) {
            currentEffect = selectedItem;
            Preferences.getInstance().putInt("PREF_EFFECT_ID", index);
        } else if (menuId == 2) {
            currentFrame = selectedItem;
            Preferences.getInstance().putInt("PREF_FRAME_ID", index);
        }
        // Any other menuId only moves the highlight and reapplies the current pair.
        selectedIndex = index;
        highlightSelected(false);
        applyOperations();
    }

    @Override
    public void onFirstFrame() {
        // Posts applyResolution with ratio 1.0 to the UI thread.
        cameraHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ColorPalettes.applyResolution(cameraHost, previewView, 1.0F);
            }
        });
    }
}
