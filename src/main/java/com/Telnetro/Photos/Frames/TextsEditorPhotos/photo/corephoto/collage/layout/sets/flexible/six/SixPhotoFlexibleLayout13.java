/*
 * Passes LayoutShapes.flexible(6, 13) to BorderedLayout's constructor, importing BorderedLayout
 * from the parent flexible package; the subclass adds no fields or methods.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.six;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;

public class SixPhotoFlexibleLayout13 extends BorderedLayout {
    public SixPhotoFlexibleLayout13() {
        super(LayoutShapes.flexible(6, 13));
    }
}
