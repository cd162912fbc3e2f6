/*
 * Passes LayoutShapes.flexible(3, 11) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class ThreePhotoFlexibleLayout11 extends BorderedLayout {
    public ThreePhotoFlexibleLayout11() {
        super(LayoutShapes.flexible(3, 11));
    }
}
