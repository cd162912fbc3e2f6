/*
 * Passes LayoutShapes.flexible(6, 11) to BorderedLayout's constructor, importing BorderedLayout
 * from the parent flexible package; the subclass adds no fields or methods.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;

public class SixPhotoFlexibleLayout11 extends BorderedLayout {
    public SixPhotoFlexibleLayout11() {
        super(LayoutShapes.flexible(6, 11));
    }
}
