/*
 * Builds a PhotoEditor subclass for the mirror editor. It swaps in a MirrorView as the render
 * view, adds a mirror entry to the menu strip, and handles that entry itself while passing every
 * other menu id to the base editor. The chosen mirror, effect and frame are sent together to the
 * view on every applyOperations call.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.BaseEditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.MirrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mirror editor: the photo (INTENT_FILES) drawn in a MirrorView, whose strip offers the mirror
 * modes (menu 10) besides the effect, frame and text; Done saves to INTENT_FILE.
 */
public class MirrorEditorActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {
        presenter = new PhotoEditor(this) {
            private List<BlendItem> mirrors = ColorPalettes.getMirrors(false);
            // Defaults to the second mirror item, so getMirrors(false) must return at least two.
            private BlendItem mirror = mirrors.get(1);

            @Override
            protected void createView(BaseEditorGLSurfaceView view) {
                // The passed view is not used; the render view is always a MirrorView tied to this
                // presenter.
                renderView = new MirrorView(activity, this);
            }

            @Override
            protected List<MenuItem2> createMenuItems() {
                List<MenuItem2> items = new ArrayList<>();
                // Menu id 10 is the one onMenuItemSelected and onOptionSelected intercept, while
                // ids 1, 2 and 5 go to the base editor's handling; the strip lists the items in
                // this order.
                items.add(new MenuItem2(activity.getString(R.string.editor_mirror), "thumbs/mirrors/lrmirror.jpg", null, 10));
                items.add(new MenuItem2(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                items.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
                items.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                return items;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The view draws nothing before it has a mirror mode.
                applyOperations();
            }

            @Override
            protected void onMenuItemSelected(int index) {
                // Reads the tapped item's menu id: for example, index 1 (id 1, effect) goes to
                // super, while index 0 (id 10) opens the mirror list.
                if (((LayerItem) menuItems.get(index)).getMenuId() != 10) {
                    super.onMenuItemSelected(index);
                    return;
                }
                // Loading the mirror list into the shared menu state before openMenu(10) makes the
                // menu show the mirrors with the current one's position selected.
                selectedIndex = (currentItems = mirrors).indexOf(mirror);
                openMenu(10);
            }

            @Override
            protected void onOptionSelected(int index) {
                if (menuId == 10) {
                    mirror = (BlendItem) currentItems.get(index);
                }
                super.onOptionSelected(index);
            }

            @Override
            protected void applyOperations() {
                // Rebuilt from the three current choices on every call, so changing one never
                // drops the other two.
                renderView.setOperation(new BlendItem[]{mirror, selectedEffect, selectedFrame});
            }
        };
    }
}
