/*
 * Preset with no state of its own; it feeds LayoutShapes.flexible(5, 7) through BorderedLayout and
 * inherits its shared thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FivePhotoFlexibleLayout7 extends BorderedLayout {
    public FivePhotoFlexibleLayout7() {
        super(LayoutShapes.flexible(5, 7));
    }
}
