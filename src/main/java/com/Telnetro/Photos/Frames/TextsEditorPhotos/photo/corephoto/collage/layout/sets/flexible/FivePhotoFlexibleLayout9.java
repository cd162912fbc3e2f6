/*
 * Preset with no state of its own; it feeds LayoutShapes.flexible(5, 9) through BorderedLayout and
 * inherits its shared thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FivePhotoFlexibleLayout9 extends BorderedLayout {
    public FivePhotoFlexibleLayout9() {
        super(LayoutShapes.flexible(5, 9));
    }
}
