/*
 * Renderer preset with no state or methods of its own; it only hands CollageRenderer the shape
 * returned by LayoutShapes.fixed(3, 8).
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class ThreePhotoFixedLayout8 extends CollageRenderer {
    public ThreePhotoFixedLayout8() {
        super(LayoutShapes.fixed(3, 8));
    }
}
