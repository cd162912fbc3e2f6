/*
 * Leaves the base editor unchanged except that initPresenter installs a BlenderPanel presenter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.BlenderPanel;

public class SimpleEditorActivity extends BaseEditorActivity{
    @Override
    protected void initPresenter() {
        presenter = new BlenderPanel(this);
    }
}
