/*
 * Presents a title, thumbnail and numeric id as a SimpleBlendItem that is also a LayerItem, so
 * menu strips can list it like other items.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.SimpleBlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;

/**
 * A menu entry: title, thumbnail asset path and the id the menus switch on (getMenuId).
 */
public class MenuItem2 extends SimpleBlendItem implements LayerItem {
    private final int id;

    /**
     * Every caller passes null as the third argument; nothing reads it.
     */
    public MenuItem2(String title, String thumbPath, Object unused, int id) {
        // SimpleBlendItem takes the thumbnail path first and the title second, the reverse of this
        // constructor's order.
        super(thumbPath, title);
        this.id = id;
    }

    @Override
    public int getMenuId() {
        // The id is returned exactly as given to the constructor.
        return id;
    }
}
