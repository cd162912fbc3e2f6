/*
 * Passes LayoutShapes.flexible(2, 2) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class TwoPhotoFlexibleLayout2 extends BorderedLayout {
    public TwoPhotoFlexibleLayout2() {
        super(LayoutShapes.flexible(2, 2));
    }
}
