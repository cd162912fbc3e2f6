/*
 * Preset with no state of its own; it feeds LayoutShapes.flexible(4, 3) through BorderedLayout and
 * inherits its shared thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FourPhotoFlexibleLayout3 extends BorderedLayout {
    public FourPhotoFlexibleLayout3() {
        super(LayoutShapes.flexible(4, 3));
    }
}
