/*
 * Shape editor, started by PhotoActivity.onShapeEdit, that keeps ChangeRandomEditorActivity's
 * behaviour and installs a GalleryOpenItemC presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.ChangeRandomEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.GalleryOpenItemC;

import java.util.ArrayList;

public class PhotoShapeBaseActivity extends ChangeRandomEditorActivity {
    ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void initPresenter() {
        this.presenter = new GalleryOpenItemC(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
