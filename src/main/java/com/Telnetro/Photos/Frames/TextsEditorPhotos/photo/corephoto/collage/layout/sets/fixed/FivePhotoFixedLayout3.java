/*
 * Gives CollageRenderer the cells that LayoutShapes.fixed(5, 3) parses from "1.2/.3./4.5": five
 * one-third squares at the corners and centre of a three-by-three grid.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class FivePhotoFixedLayout3 extends CollageRenderer {
    public FivePhotoFixedLayout3() {
        super(LayoutShapes.fixed(5, 3));
    }
}
