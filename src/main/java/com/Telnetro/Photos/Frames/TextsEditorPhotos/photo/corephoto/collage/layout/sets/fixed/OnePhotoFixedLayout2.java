/*
 * Gives CollageRenderer the single cell that LayoutShapes.fixed(1, 2) parses from
 * "..../.11./.11./....": a centred square region, {0.25, 0.25, 0.75, 0.75}, with a quarter margin.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class OnePhotoFixedLayout2 extends CollageRenderer {
    public OnePhotoFixedLayout2() {
        super(LayoutShapes.fixed(1, 2));
    }
}
