/*
 * Gives CollageRenderer the cells that LayoutShapes.fixed(5, 6) parses from "1112/4552/4552/4333":
 * four long cells wound around a central half-size square in a pinwheel.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class FivePhotoFixedLayout6 extends CollageRenderer {
    public FivePhotoFixedLayout6() {
        super(LayoutShapes.fixed(5, 6));
    }
}
