/*
 * Selfie preview screen whose only customization is supplying a BlenderCameraHelper2 built with
 * this activity as its presenter; onCreate adds nothing to the SelfiePreviewActivity behavior.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.BlenderCameraHelper2;

public class CameraSelfieActivity extends SelfiePreviewActivity {
    @Override
    protected void createPresenter() {
        this.presenter = new BlenderCameraHelper2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
