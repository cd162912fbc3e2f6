/*
 * Wraps a shape array in a CollageLayout paired with one fixed thumbnail path; both constructors
 * end there, so every subclass shares that thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

/**
 * Flexible layout for the grid collage. From an int[] the bands are rows from the top, rows[i]
 * equal cells in row i; ArrangedLayout uses columns instead.
 */
public class BorderedLayout extends CollageLayout {
    /**
     * Row form: the false flag makes LayoutShapes.bands lay the bands out as rows.
     */
    public BorderedLayout(int[] rows) {
        this(LayoutShapes.bands(rows, false));
    }

    /**
     * Shared entry point for both band forms and for the numbered presets, which pass a ready-made
     * shape.
     */
    protected BorderedLayout(float[][] shape) {
        super(shape, "thumbs/layouts/flexible.png");
    }
}
