/*
 * Collage editor that keeps SingleAddEditorActivity's behaviour and installs a GalleryMenuItem
 * presenter built on this activity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.SingleAddEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu.GalleryMenuItem;

public class PhotoCollageFBaseActivity extends SingleAddEditorActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new GalleryMenuItem(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
