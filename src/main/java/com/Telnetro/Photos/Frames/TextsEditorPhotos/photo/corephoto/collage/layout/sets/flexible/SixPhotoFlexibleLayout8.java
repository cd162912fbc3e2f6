/*
 * Passes LayoutShapes.flexible(6, 8) to BorderedLayout's constructor; the subclass adds no fields
 * or methods of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

public class SixPhotoFlexibleLayout8 extends BorderedLayout {
    public SixPhotoFlexibleLayout8() {
        super(LayoutShapes.flexible(6, 8));
    }
}
