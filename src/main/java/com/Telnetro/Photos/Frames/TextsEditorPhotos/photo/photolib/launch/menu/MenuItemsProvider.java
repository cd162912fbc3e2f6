/*
 * Supplies the fixed menu list that GlEditorHelper asks for through createMenuItems. The
 * constructor only forwards the EditorActivity to the base class.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.GlEditorHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsProvider extends GlEditorHelper {

    public MenuItemsProvider(EditorActivity activity) {
        super(activity);
    }

    @Override
    protected List createMenuItems() {
        List menuItems = new ArrayList();
        // Builds a new list on each call, in the order Effect, Frame, Reso, with the trailing
        // numbers 1, 2 and 3. The list is a raw List, so nothing checks the element type.
        menuItems.add(new MenuItem2("Effect", "thumbs/menus/menu_effect.png", null, 1));
        menuItems.add(new MenuItem2("Frame", "thumbs/menus/menu_frame.png", null, 2));
        menuItems.add(new MenuItem2("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return menuItems;
    }
}
