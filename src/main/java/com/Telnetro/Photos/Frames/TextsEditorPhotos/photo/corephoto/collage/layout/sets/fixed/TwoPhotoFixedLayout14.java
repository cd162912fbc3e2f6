/*
 * Holds no state or methods: constructing it passes the shape from LayoutShapes.fixed(2, 14) to
 * CollageRenderer, and all other behaviour is inherited.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class TwoPhotoFixedLayout14 extends CollageRenderer {
    public TwoPhotoFixedLayout14() {
        super(LayoutShapes.fixed(2, 14));
    }
}
