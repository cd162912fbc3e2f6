/*
 * Camera preview screen that keeps all of CameraPreviewActivity's behaviour, does nothing extra at
 * camera setup, and installs a GalleryOpener built on this activity as its presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.GalleryOpener;

public class CameraBaseActivity extends CameraPreviewActivity {
    @Override
    protected void onCameraSetup() {
    }

    @Override
    protected void createPresenter() {
        this.presenter = new GalleryOpener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
