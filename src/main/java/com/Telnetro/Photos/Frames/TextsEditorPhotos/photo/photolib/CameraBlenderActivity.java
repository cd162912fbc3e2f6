/*
 * Blender preview screen that keeps BlenderPreviewActivity's behaviour, leaves the camera setup
 * hook empty, and installs a CameraSettingsOneLauncher built on this activity as its presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BlenderPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.CameraSettingsOneLauncher;

public class CameraBlenderActivity extends BlenderPreviewActivity {
    @Override
    protected void onCameraSetup() {
    }

    @Override
    protected void createPresenter() {
        this.presenter = new CameraSettingsOneLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
