/*
 * Collage editor that keeps RandomEditorActivity's behaviour and installs a MenuItemsProvider
 * built on this activity as its presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.RandomEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu.MenuItemsProvider;

public class CollageEditorBaseActivity extends RandomEditorActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new MenuItemsProvider(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
