/*
 * Preset with no state of its own; it feeds LayoutShapes.flexible(5, 10) through BorderedLayout
 * and inherits its shared thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FivePhotoFlexibleLayout10 extends BorderedLayout {
    public FivePhotoFlexibleLayout10() {
        super(LayoutShapes.flexible(5, 10));
    }
}
