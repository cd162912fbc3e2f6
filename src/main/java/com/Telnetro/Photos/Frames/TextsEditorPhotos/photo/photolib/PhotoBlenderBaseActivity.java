/*
 * Blender editor that keeps SimpleEditorActivity's behaviour and installs a GalleryOpenItem
 * presenter; Photo2ContainerActivity.openBlender always opens it.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.SimpleEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.GalleryOpenItem;

public class PhotoBlenderBaseActivity extends SimpleEditorActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new GalleryOpenItem(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
