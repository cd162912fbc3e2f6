/*
 * Gives CollageRenderer the cells that LayoutShapes.fixed(4, 32) parses from "1223/1443":
 * full-height quarter-width edge strips, with two stacked half-width cells between them.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class FourPhotoFixedLayout32 extends CollageRenderer {
    public FourPhotoFixedLayout32() {
        super(LayoutShapes.fixed(4, 32));
    }
}
