/*
 * Shape preview screen that keeps ShapePreviewActivity's behaviour, leaves the camera setup hook
 * empty, and installs a CameraSettingsAltLauncher built on this activity as its presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.ShapePreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.CameraSettingsAltLauncher;

public class CameraShapeActivity extends ShapePreviewActivity {
    @Override
    protected void createPresenter() {
        this.presenter = new CameraSettingsAltLauncher(this);
    }

    @Override
    protected void onCameraSetup() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
