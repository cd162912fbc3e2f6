/*
 * Passes LayoutShapes.flexible(1, 3) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class OnePhotoFlexibleLayout3 extends BorderedLayout {
    public OnePhotoFlexibleLayout3() {
        super(LayoutShapes.flexible(1, 3));
    }
}
