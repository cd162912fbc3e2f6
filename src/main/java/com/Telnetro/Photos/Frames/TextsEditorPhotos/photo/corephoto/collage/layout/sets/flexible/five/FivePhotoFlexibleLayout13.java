/*
 * Passes LayoutShapes.flexible(5, 13) to BorderedLayout's constructor, importing BorderedLayout
 * from the parent flexible package because this class sits in a subpackage; it adds no members.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.five;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;

public class FivePhotoFlexibleLayout13 extends BorderedLayout {
    public FivePhotoFlexibleLayout13() {
        super(LayoutShapes.flexible(5, 13));
    }
}
