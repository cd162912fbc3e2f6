/*
 * Renderer preset with no state or methods of its own; it only hands CollageRenderer the shape
 * returned by LayoutShapes.fixed(3, 23).
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class ThreePhotoFixedLayout23 extends CollageRenderer {
    public ThreePhotoFixedLayout23() {
        super(LayoutShapes.fixed(3, 23));
    }
}
