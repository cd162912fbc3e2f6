package com.Telnetro.Photos.Frames.TextsEditorPhotos.classes;

import android.content.Context;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;

import java.util.List;

/**
 * Grids 0..62: the first 63 layouts of PartitionGenerator.allFlexiblePartitions, the flexible layouts
 * for one to five photos.
 */
public class GridCollageView extends CollageView {
    public static final List LAYOUTS = PartitionGenerator.allFlexiblePartitions().subList(0, 63);

    public GridCollageView(Context context) {
        super(context);
    }

    @Override
    protected CollageLayout layoutFor(int gridNumber) {
        return (CollageLayout) LAYOUTS.get(gridNumber);
    }
}
