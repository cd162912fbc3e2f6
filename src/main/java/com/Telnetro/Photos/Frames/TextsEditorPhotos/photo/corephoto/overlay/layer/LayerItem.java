package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

/**
 *  Basic Item for Template to combine images..
 */
public interface LayerItem extends BlendItem {

    /**
     * Index of the layer this item fills when template images are combined.
     */
    int getLayerIndex();
}
