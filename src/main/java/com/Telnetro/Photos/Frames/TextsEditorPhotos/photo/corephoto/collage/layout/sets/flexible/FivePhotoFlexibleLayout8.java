/*
 * Preset with no state of its own; it feeds LayoutShapes.flexible(5, 8) through BorderedLayout and
 * inherits its shared thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FivePhotoFlexibleLayout8 extends BorderedLayout {
    public FivePhotoFlexibleLayout8() {
        super(LayoutShapes.flexible(5, 8));
    }
}
