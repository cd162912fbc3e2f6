/*
 * Runs a camera screen whose behaviour comes from a presenter that a subclass supplies. onCreate
 * wires all buttons and the zoom bar, starts tracking device orientation, then calls
 * createPresenter and onCameraSetup in that order. Each onResume opens the camera chosen in
 * Preferences, applies the saved flash mode and hands the camera, which may be null, to the
 * presenter. onPause has the presenter let go before the camera is released, so the zoom bar and
 * getCamera see null while paused.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.CameraControlPanel;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.CameraManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

/**
 * The camera screen (activity_camera): the preview with the buttons around it. Subclasses build
 * the presenter in createPresenter. The camera is opened when the screen shows and released when
 * it goes, the presenter's preview taking and dropping it; the buttons go to
 * presenter.onControlClicked.
 */
public class CameraPreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Every button listed here sends its id to onClick; each id must exist in activity_camera, or
     * setup fails.
     */
    private static final int[] BUTTONS = {R.id.camera_switch_btn, R.id.camera_capture_ib, R.id.flash_mode_btn,
            R.id.camera_resolution_btn, R.id.self_timer_btn, R.id.camera_effect_btn, R.id.camera_frame_btn,
            R.id.camera_settings_btn, R.id.camera_random_btn, R.id.camera_r1_btn};
    /**
     * Must be set by createPresenter, because the lifecycle and click methods use it without
     * checking for null.
     */
    protected CameraControlPanel presenter;
    /**
     * Null while paused, without permission, or when opening failed.
     */
    private Camera camera;
    private SeekBar zoomSeekBar;
    private OrientationEventListener orientationListener;
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Initialised here as well, with this activity's Context.
        BitmapLoader.init(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        zoomSeekBar = (SeekBar) findViewById(R.id.camera_zoom_sb);
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves made before the camera opens are ignored.
                if (camera == null) {
                    return;
                }
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    // Progress is scaled to the camera's range, multiplying first so integer
                    // division keeps precision: progress 50 of 100 with maximum zoom 30 gives 15.
                    params.setZoom(progress * params.getMaxZoom() / seekBar.getMax());
                    camera.setParameters(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The screen stays upright; a picture is turned by the way the phone is held, to the
        // nearest quarter turn.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Unknown readings keep the last value.
                if (degrees != ORIENTATION_UNKNOWN) {
                    // Adding 45 rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, 314
                    // gives 270, and 350 gives 0 once % 4 wraps the fourth quarter.
                    orientation = (degrees + 45) / 90 % 4 * 90;
                }
            }
        };
        // The presenter exists before onCameraSetup runs, so that hook can use it.
        createPresenter();
        onCameraSetup();
        // Asked once here; the screen resumes when the question is answered.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    protected void createPresenter() {
    }

    protected void onCameraSetup() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the screen is in front.
        orientationListener.enable();
        if (hasCameraPermission()) {
            try {
                camera = CameraManager.openCamera(Preferences.getInstance().getCameraId());
                String flashMode = Preferences.getInstance().getFlashMode();
                Camera.Parameters params = camera.getParameters();
                // The supported list is null on cameras without flash; a saved mode that is not
                // supported is left unset.
                if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(flashMode)) {
                    params.setFlashMode(flashMode);
                    camera.setParameters(params);
                }
            } catch (RuntimeException e) {
                BitmapLoader.showMessage(this, getString(R.string.camera_unavailable));
            }
        }
        // Called even when camera is null, so the presenter must accept null.
        presenter.resumeCamera(camera);
        updateFlashAndTimerButtons();
    }

    @Override
    protected void onPause() {
        // The presenter stops using the camera before the camera is released.
        presenter.pauseCamera();
        CameraManager.releaseCamera(camera);
        // Cleared so the zoom bar and getCamera see no camera while paused.
        camera = null;
        orientationListener.disable();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // All buttons share this listener and are told apart by view id.
        presenter.onControlClicked(v.getId());
    }

    /**
     * Back closes an open menu first.
     */
    @Override
    public void onBackPressed() {
        // A false return means no menu was open, and the screen closes as usual.
        if (!presenter.hideMenu()) {
            super.onBackPressed();
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        // Replaces the camera that onPause will release.
        this.camera = camera;
    }

    /**
     * How far the phone is turned clockwise from upright: 0, 90, 180 or 270.
     */
    public int getOrientation() {
        return orientation;
    }

    public SeekBar getZoomSeekBar() {
        return zoomSeekBar;
    }

    /**
     * The flash and timer buttons show the saved flash mode and self-timer delay.
     */
    public void updateFlashAndTimerButtons() {
        ((TextView) findViewById(R.id.flash_mode_btn)).setText(
                getString(R.string.camera_flash, Preferences.getInstance().getFlashMode()));
        // A delay of 0 shows the first entry of timerNames, and any other delay shows seconds,
        // e.g. 5s.
        int delay = Preferences.getInstance().getTimerDelay();
        ((TextView) findViewById(R.id.self_timer_btn)).setText(getString(R.string.camera_timer,
                delay == 0 ? getResources().getStringArray(R.array.timerNames)[0] : delay + "s"));
    }
}
