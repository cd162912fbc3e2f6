/*
 * Binds the ScrollableOperationsBar operations bar to an EditorActivity and overrides none of its
 * behaviour.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ScrollableOperationsBar;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;

public class PhotoOption extends ScrollableOperationsBar {

    public PhotoOption(EditorActivity activity) {
        super(activity);
    }
}
