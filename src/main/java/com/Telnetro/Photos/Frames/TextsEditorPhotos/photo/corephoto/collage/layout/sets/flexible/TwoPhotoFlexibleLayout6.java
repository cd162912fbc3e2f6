/*
 * Passes LayoutShapes.flexible(2, 6) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class TwoPhotoFlexibleLayout6 extends BorderedLayout {
    public TwoPhotoFlexibleLayout6() {
        super(LayoutShapes.flexible(2, 6));
    }
}
