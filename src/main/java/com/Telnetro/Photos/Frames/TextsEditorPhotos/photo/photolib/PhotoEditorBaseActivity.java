/*
 * Photo editor that keeps BaseEditorActivity's behaviour and installs a GalleryOpenItemB presenter
 * built on this activity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BaseEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.GalleryOpenItemB;

public class PhotoEditorBaseActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new GalleryOpenItemB(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
