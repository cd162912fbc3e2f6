/*
 * Gives CollageRenderer the cells that LayoutShapes.fixed(3, 11) parses from "1123": a full-height
 * left half beside two full-height quarter-width strips on the right.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class ThreePhotoFixedLayout11 extends CollageRenderer {
    public ThreePhotoFixedLayout11() {
        super(LayoutShapes.fixed(3, 11));
    }
}
