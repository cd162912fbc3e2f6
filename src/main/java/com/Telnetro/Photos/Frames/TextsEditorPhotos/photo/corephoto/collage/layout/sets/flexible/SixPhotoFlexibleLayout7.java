/*
 * Passes LayoutShapes.flexible(6, 7) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class SixPhotoFlexibleLayout7 extends BorderedLayout {
    public SixPhotoFlexibleLayout7() {
        super(LayoutShapes.flexible(6, 7));
    }
}
