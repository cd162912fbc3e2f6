/*
 * Menu for one selected overlay layer: remove it, move it up or down in the stack, turn it in
 * fixed steps, or resize it with a slider. Each action works on the inherited target, so a target
 * must be set before an item is chosen.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class OverlayOptions extends SubEditor {

    public OverlayOptions(EditorActivity activity, BaseEditorGLSurfaceView renderView) {
        super(activity, renderView);
    }

    @Override
    protected List createMenuItems() {
        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 501));

        items.add(new MenuItem2(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null,502));
        items.add(new MenuItem2(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png",null, 503));

        items.add(new MenuItem2(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, 506));
        items.add(new MenuItem2(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null,505));

        items.add(new MenuItem2(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 504));

        return items;
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // The menu is hidden before any action, including those that only turn the layer and
        // redraw.
        hideMenu();

        LayerItem item = (LayerItem) menuItems.get(index);

        switch (item.getMenuId()) {
            case 501:
                renderView.removeItem(target);
                break;

            case 502:
                renderView.bringToFront(target);
                break;

            case 503:
                renderView.sendToBack(target);
                break;

            case 504:
                // Maps the X scale from 0.5 to 3.5 onto 0 to 1 for the slider, so a scale of 1.0
                // gives about 0.17. Only X is read, since onSliderChanged sets both axes to the
                // same value.
                float scale = (target.getUserScaleX() - 0.5f) / (3.5f - 0.5f);
                showSlider(504, R.array.overlaySize, new float[]{scale});
                break;

            case 505:
                // Each tap turns by 0.08 in the layer's rotation units; right adds and left
                // subtracts, and the sum is stored as a float.
                float rotation = (float) (target.getRotation() + 0.08);
                target.setRotation(rotation);
                renderView.requestRender();
                break;

            case 506:
                rotation = (float) (target.getRotation() - 0.08);
                target.setRotation(rotation);
                renderView.requestRender();
                break;
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        // Every slider change is treated as size, the only slider this menu opens. A value of 0.5
        // gives 2.0, applied to both axes.
        float scale = 0.5f + value * (3.5f - 0.5f);

        target.setUserScaleX(scale);
        target.setUserScaleY(scale);
        renderView.requestRender();
    }
}
