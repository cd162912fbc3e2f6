package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.options;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class ShapeOption extends TextureOverlay {
    public ShapeOption(String str, int i, int i2, int i3) {
        super(str, 0, i, i2, i3, 1);
        // The shape is fixed in place: moving, rotating and scaling are all turned off once the
        // parent constructor returns.
        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;
    }
}
