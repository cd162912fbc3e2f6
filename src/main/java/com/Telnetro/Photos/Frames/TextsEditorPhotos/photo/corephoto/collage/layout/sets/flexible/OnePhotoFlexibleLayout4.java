/*
 * Passes LayoutShapes.flexible(1, 4) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class OnePhotoFlexibleLayout4 extends BorderedLayout {
    public OnePhotoFlexibleLayout4() {
        super(LayoutShapes.flexible(1, 4));
    }
}
