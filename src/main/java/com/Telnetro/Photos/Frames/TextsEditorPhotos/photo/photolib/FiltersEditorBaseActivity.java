/*
 * Filters editor that keeps ChangeEditorActivity's behaviour and installs a PhotoOption presenter
 * built on this activity; Photo2ContainerActivity.openFilters starts it.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.ChangeEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.PhotoOption;

public class FiltersEditorBaseActivity extends ChangeEditorActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new PhotoOption(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
