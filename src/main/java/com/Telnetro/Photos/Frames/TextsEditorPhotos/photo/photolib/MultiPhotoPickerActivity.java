/*
 * Photo picker that keeps MultiPhotoPickerBase's behaviour with an empty configurePicker hook; the
 * collage screens open it for multiple picks.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPhotoPickerBase;

public class MultiPhotoPickerActivity extends MultiPhotoPickerBase {
    @Override
    protected void configurePicker() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
