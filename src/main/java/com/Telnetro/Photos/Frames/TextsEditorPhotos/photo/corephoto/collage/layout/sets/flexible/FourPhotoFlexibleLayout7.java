/*
 * Passes LayoutShapes.flexible(4, 7) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FourPhotoFlexibleLayout7 extends BorderedLayout {
    public FourPhotoFlexibleLayout7() {
        super(LayoutShapes.flexible(4, 7));
    }
}
