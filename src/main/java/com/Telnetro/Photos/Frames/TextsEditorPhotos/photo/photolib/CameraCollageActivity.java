/*
 * Collage preview screen that keeps CollagePreviewActivity's behaviour, leaves the camera setup
 * hook empty, and installs a CameraSettingsTwoLauncher built on this activity as its presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CollagePreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.CameraSettingsTwoLauncher;

public class CameraCollageActivity extends CollagePreviewActivity {
    @Override
    protected void onCameraSetup() {
    }

    @Override
    protected void createPresenter() {
        this.presenter = new CameraSettingsTwoLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
