/*
 * Column form of BorderedLayout, built from per-column cell counts through LayoutShapes.bands.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.LayoutShapes;

/**
 * Bands as columns from the left: columns[i] equal cells stacked in column i.
 */
public class ArrangedLayout extends BorderedLayout {
    public ArrangedLayout(int[] columns) {
        // The true flag selects columns, where BorderedLayout(int[]) passes false for rows.
        super(LayoutShapes.bands(columns, true));
    }
}
