/*
 * Passes LayoutShapes.flexible(6, 6) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class SixPhotoFlexibleLayout6 extends BorderedLayout {
    public SixPhotoFlexibleLayout6() {
        super(LayoutShapes.flexible(6, 6));
    }
}
