package com.Telnetro.Photos.Frames.TextsEditorPhotos.classes;

import android.content.Context;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;

import java.util.List;

/**
 * Free layouts 256..319: the 64 fixed layouts of PartitionGenerator.allPartitionsUpTo(3), which
 * may leave the background showing between the photos.
 */
public class FreeCollageView extends CollageView {
    public static final List LAYOUTS = PartitionGenerator.allPartitionsUpTo(3);

    public FreeCollageView(Context context) {
        super(context);
    }

    @Override
    protected CollageLayout layoutFor(int gridNumber) {
        return (CollageLayout) LAYOUTS.get(gridNumber - 256);
    }
}
