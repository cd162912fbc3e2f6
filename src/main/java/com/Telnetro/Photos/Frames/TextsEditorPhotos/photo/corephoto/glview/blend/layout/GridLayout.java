/*
 * Builds a grid collage layout. It hands the row counts to LayoutShapes.bands with false as the
 * second argument, and pairs the result with the grid thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

/**
 * Rows of equal height from the top; rows[i] is the number of equal cells in row i.
 */
public class GridLayout extends CollageLayout {
    public GridLayout(int[] rows) {
        super(LayoutShapes.bands(rows, false), "thumbs/layouts/grid.png");
    }
}
