package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

/**
 * An entry of an editor menu strip.
 */
public interface LayerItem extends BlendItem {

    /**
     * Id of the entry, the value the menus switch on.
     */
    int getMenuId();
}
