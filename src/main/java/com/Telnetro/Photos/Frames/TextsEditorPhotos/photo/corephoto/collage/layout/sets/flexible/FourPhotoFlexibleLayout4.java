/*
 * Passes LayoutShapes.flexible(4, 4) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class FourPhotoFlexibleLayout4 extends BorderedLayout {
    public FourPhotoFlexibleLayout4() {
        super(LayoutShapes.flexible(4, 4));
    }
}
