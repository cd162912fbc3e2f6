/*
 * Drives the camera screen: it holds the selected colour effect and frame, turns control-panel
 * clicks into animated menus or camera actions, and saves the rendered capture. The constructor
 * picks a fresh output file, loads the effect and frame lists with their first entries as
 * defaults, and reads the intent. An ACTION_IMAGE_CAPTURE request can redirect the output and
 * makes a save finish the activity with a result. As RenderListener, onStart applies the current
 * layers and onBitmapReady passes the rendered frame to saveBitmap. Menu picks return through
 * onOptionSelected for effect and frame lists and through applyParameter for flash, timer and
 * resolution menus.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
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
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CameraRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.CameraManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraBaseHelper extends CameraControlPanel implements RenderListener {
    /**
     * List positions are the indices saved under PREF_EFFECT_ID.
     */
    protected List effectList;
    /**
     * When true, a successful save hands the file back with setResult and finishes instead of
     * opening the gallery.
     */
    protected boolean doneToFinish;
    /**
     * Target of the next capture; after a save that does not leave the screen it is replaced with
     * a newly generated name, so captures do not overwrite each other.
     */
    protected File outputFile;
    /** A caller's content Uri, written through the resolver once outputFile is saved. */
    protected Uri outputUri;
    protected List frameList;
    protected BlendItem currentEffect;
    protected BlendItem currentFrame;
    /** Set by the shape and collage cameras; nothing reads them. */
    protected boolean animateOptions = true;
    protected boolean autoRepeat;

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        saveBitmap(bitmap);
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

    @Override
    public void onStart() {
        // Pushes the current layers (effect and frame here, more in subclasses) to the preview
        // once rendering starts.
        applyOperations();
    }

    @Override
    public void onLayoutUpdated() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    protected void createPreview() {
        previewView = new CameraRenderView(activity, this);
    }

    public CameraBaseHelper(CameraPreviewActivity activity) {
        super(activity);
        outputFile = new File(BitmapLoader.getInstance().getPhotoDirectory(),
                BitmapLoader.generateFileName()+".jpg");
        effectList = ColorPalettes.getEffects(false);
        frameList = ColorPalettes.createFrames(20);

        // Both lists must be non-empty; their first entries are the defaults until the user picks
        // or randomizes.
        currentEffect = (BlendItem) effectList.get(0);
        currentFrame = (BlendItem) frameList.get(0);

        Bundle bundle = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        if (bundle != null) {
            doneToFinish = bundle.getBoolean("INTENT_DONE_TO_FINISH");

        }


        Intent intent = activity.getIntent();
        if (intent!=null) {
            // Started by another app to capture an image: the result goes back to it
            if ( intent.getAction() != null && intent.getAction().
                    equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                Parcelable output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                doneToFinish = true;
                // A content Uri is written through the resolver in addition to outputFile. A plain
                // path replaces outputFile unless it resolves inside the app's own data directory,
                // in which case the default file stays.
                if (output!=null && output instanceof Uri) {
                    String outputPath = ((Uri)output).getPath();
                    if (ContentResolver.SCHEME_CONTENT.equals(((Uri) output).getScheme())) {
                        outputUri = (Uri) output;
                    } else if (outputPath!=null && !isInsideDir(outputPath,
                            activity.getApplicationInfo().dataDir)) {
                        Logger.log("CameraBaseHelper", "CameraBaseHelper outputPath=" + outputPath);
                        outputFile = new File(outputPath);
                    }
                } else {
                    // With no output target in the request, the r1 control is hidden.
                    activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments resolve before the prefix test, and the added
     * separator stops "/a/bc/x.jpg" from matching "/a/b"; "/a/b/../b/x.jpg" against "/a/b" gives
     * true. A null dir counts as outside. An IOException counts as inside, which makes the
     * constructor keep its default file.
     */
    private static boolean isInsideDir(String path, String dir) {
        if (dir == null) {
            return false;
        }
        try {
            String target = new File(path).getCanonicalPath();
            String base = new File(dir).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    protected void openGallery(File outputFile) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }



    /**
     * Picks one list at random, then one element of it; Math.random() stays below 1, so the
     * truncated index is in range. With two lists and a draw of 0.7 the index is 1. Returns null
     * for a null array; the array and the chosen list must be non-empty.
     */
    public BlendItem pickRandomOperation(List[] lists) {
        BlendItem item = null;
        if (lists != null) {
            if (lists.length != 1) {
                List filterList = lists[(int) ((Math.random() * lists.length))];
                item = (BlendItem)
                        filterList.get( (int) (Math.random() * filterList.size()));
            } else {
                item = (BlendItem)
                        lists[0].get( (int) (Math.random() * lists[0].size()) );
            }
        }
        return item;
    }



    /**
     * Switch and capture act at once, and so do settings and random, which return. The menu
     * buttons build a listener that fills currentItems and selectedIndex only when animateMenu's
     * animation ends. Unknown ids are ignored, so subclasses check their own ids before calling
     * up.
     */
    public void onControlClicked(int id) {
        AnimatorListenerAdapter listener;
        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            startTimerCapture();
        } else {
            if (id == R.id.flash_mode_btn) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showFlashMenu();
                    }
                };
            } else if (id == R.id.camera_resolution_btn) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showResolutionMenu();
                    }
                };
            } else if (id == R.id.self_timer_btn) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showTimerMenu();
                    }
                };
            } else if (id == R.id.camera_effect_btn) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        currentItems = effectList;
                        selectedIndex = currentItems.indexOf(currentEffect);
                        if (useSubMenu)
                            showSubMenuType(1);
                        else
                            openMenu(1);
                    }
                };
            } else if (id == R.id.camera_frame_btn) {
                listener =  new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        currentItems = frameList;
                        selectedIndex = currentItems.indexOf(currentFrame);
                        // Frames always use the plain menu, whatever useSubMenu says.
                        openMenu(2);
                    }
                };
            } else if (id == R.id.camera_settings_btn) {
                openSettings();
                return;
            } else if (id == R.id.camera_random_btn) {
                randomizeSelection();
                return;
            } else {
                return;
            }
            animateMenu(listener);
        }
    }

    /**
     * The camera is detached before the view pauses; resumeCamera attaches before resuming, the
     * reverse order.
     */
    public void pauseCamera() {
        previewView.setCamera(null);
        previewView.onPause();
    }

    public void resumeCamera(Camera camera) {
        previewView.setCamera(camera);
        previewView.onResume();
    }

    /**
     * A null bitmap only resets UI state. Otherwise the bitmap is rotated to the activity
     * orientation and saved to outputFile, and for a content Uri it is also compressed at quality
     * 95 into the caller's stream. The toast and resetState are posted with runOnUiThread, so they
     * reach the UI thread whichever thread calls this.
     */
    protected void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });
            return;
        }

        Bitmap rotatedBitmap;
        try {
            rotatedBitmap = BitmapLoader.rotateBitmap(
                    bitmap, activity.getOrientation());

            BitmapLoader.getInstance().saveBitmap(rotatedBitmap, outputFile);
            if (outputUri != null) {
                // try-with-resources closes the stream even if compress throws; an IOException
                // falls through to captureFailed.
                try (OutputStream out = activity.getContentResolver().openOutputStream(outputUri)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }

             if (outputFile!=null) {
                // Captured now because outputFile may be replaced below before the toast runs.
                final File savedFile = outputFile;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity ,
                                "Image is saved at location " + savedFile.getAbsolutePath(), Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });

            // For a result request the remaining steps are skipped: the file goes back to the
            // caller and the activity closes.
            if (doneToFinish) {
                Intent result = new Intent();
                result.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }

            // By default the screen closes and the gallery opens on the saved file. Otherwise a
            // new file name is prepared for the next capture.
            if (Preferences.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                activity.finish();
                openGallery(outputFile);
            } else {
                outputFile = new File(BitmapLoader.getInstance().getPhotoDirectory(),
                        BitmapLoader.generateFileName()+".jpg");
            }

        } catch (IOException e) {
            e.printStackTrace();
            // doneToFinish is passed on so the failure handling knows whether a caller is waiting
            // for a result.
            captureFailed(doneToFinish);
        }
    }

    @Override
    public void onFirstFrame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread once the first frame arrives, applying a ratio of 1.0 to
                // the preview.
                ColorPalettes.applyResolution(activity, previewView, 1.0f);

            }
        });

    }

    public void randomizeSelection() {
        hideMenu();
        if (effectList != null) {
            // The index is drawn from 0 to 17. If it is past the end of effectList, for example 12
            // with ten effects, the effect stays unchanged.
            int effectIndex = (int) (Math.random() * 18.0f);
            if (effectIndex < effectList.size()) {
                currentEffect = (BlendItem) effectList.get(effectIndex);
                Preferences.getInstance().putInt("PREF_EFFECT_ID", effectList.indexOf(currentEffect));
            }
        }

        if (frameList != null) {
            // The frame always changes and both choices are saved, so the constructor path of
            // later screens sees them.
            currentFrame = pickRandomOperation(new List[]{frameList});
            Preferences.getInstance().putInt("PREF_FRAME_ID", frameList.indexOf(currentFrame));
        }

        applyOperations();
    }

    protected void openSettings() {
    }

    protected void switchCamera() {
        previewView.setCamera(null);
        previewView.onPause();
        CameraManager.releaseCamera(activity.getCamera());
        // Toggles between ids 0 and 1; any saved id other than 0 switches to 0.
        int cameraId = Preferences.getInstance().getCameraId() == 0 ? 1:0;

        // The new id is saved only after the camera opens. On failure the activity is left with no
        // camera and a message is shown.
        try {
            Camera camera = CameraManager.openCamera(cameraId);
            Preferences.getInstance().saveCameraId(cameraId);
            activity.setCamera(camera);
            previewView.setCamera(camera);
            previewView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            activity.setCamera(null);
            BitmapLoader.showMessage(activity, activity.getString(R.string.camera_unavailable));
        }

        // The zoom reset, the button refresh and closing the menu run whether or not the camera
        // opened.
        activity.getZoomSeekBar().setProgress(0);
        activity.updateFlashAndTimerButtons();
        hideMenu();
    }


    /**
     * The base layer order is effect then frame; subclasses override this to add layers.
     */
    public void applyOperations() {
        previewView.setOperation(new BlendItem[]{currentEffect, currentFrame});
    }

    @Override
    protected void applyParameter(int position) {
        try {
            // Menu items are strings. Menu 21 sets the flash mode, 22 reads the timer from
            // timerValues at the same position, 23 applies the ratio from resolutionValues and
            // saves the index, and 24 goes to applyOption and returns without setParameters. Any
            // exception ends the method without applying parameters.
            String item = (String) menuAdapter.getItem(position);
            Camera camera = activity.getCamera();
            Camera.Parameters parameters = camera.getParameters();

            Logger.log("CameraBaseHelper", "type:"+menuId+" effect:"+item);

            if (menuId == 21) {
                Preferences.getInstance().saveFlashMode(item);
                parameters.setFlashMode(item);
                activity.updateFlashAndTimerButtons();
                hideMenu();

            } else if (menuId == 22) {
                Preferences.getInstance().saveTimer( Integer.parseInt(timerValues[position]));
                activity.updateFlashAndTimerButtons();
                hideMenu();

            } else if (menuId == 23) {

                float ratio = Float.parseFloat(resolutionValues[position]);
                Preferences.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
                ColorPalettes.applyResolution(activity, previewView, ratio);
            }
            else if (menuId == 24) {
                applyOption(position);
                return;
            }

            // Only the flash branch changes parameters; the timer and resolution branches write
            // them back unchanged.
            camera.setParameters(parameters);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // The index is both the list position and the value saved for menus 1 and 2. Other menus,
        // such as the subclass blender menu, only move the highlight and reapply the layers here.
        BlendItem operation = (BlendItem) currentItems.get(index);

        if (menuId == 1) {
            currentEffect = operation;
            Preferences.getInstance().putInt("PREF_EFFECT_ID", index);

        } else if (menuId == 2) {
            currentFrame = operation;
            Preferences.getInstance().putInt("PREF_FRAME_ID", index);
        }

        selectedIndex = index;
        highlightSelected(false);
        applyOperations();
    }

}
