/*
 * Gives CollageRenderer the cells that LayoutShapes.fixed(4, 14) parses from "11/23/44":
 * full-width bands in the top and bottom thirds, with two halves sharing the middle third.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class FourPhotoFixedLayout14 extends CollageRenderer {
    public FourPhotoFixedLayout14() {
        super(LayoutShapes.fixed(4, 14));
    }
}
