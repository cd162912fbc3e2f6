/*
 * Creates a texture overlay that stays fixed in place: it passes the source, view size and texture
 * unit to TextureOverlay, then turns off translation, rotation and scaling.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.options;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class ShapeOption extends TextureOverlay {
    public ShapeOption(String source, int viewWidth, int viewHeight, int textureUnit) {
        super(source, 0, viewWidth, viewHeight, textureUnit, 1);
        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;
    }
}
