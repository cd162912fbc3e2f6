/*
 * Gives CollageRenderer the single cell that LayoutShapes.fixed(1, 7) parses from "111/111/...": a
 * full-width cell covering the top two thirds, {0, 0, 1, 2/3}.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class OnePhotoFixedLayout7 extends CollageRenderer {
    public OnePhotoFixedLayout7() {
        super(LayoutShapes.fixed(1, 7));
    }
}
