/*
 * Extends BlendItem with what the mirror view needs: a display index, the tile grid size and the
 * coord-mode switch.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public interface MirrorOperation extends BlendItem {
    public void setIndex(int index);

    public int getColumns();

    public void setCoordMode(boolean enabled);

    public int getRows();
}
