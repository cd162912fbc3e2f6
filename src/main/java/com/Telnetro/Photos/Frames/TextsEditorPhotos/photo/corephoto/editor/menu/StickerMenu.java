/*
 * Drives the sticker editor, which has two modes that share one menu list. With no target layer,
 * the menu lists sticker categories read from the stickers.json asset, and each category opens its
 * stickers as options. Choosing a sticker adds it to the render view. With a target sticker set
 * through showTargetMenu, the menu shows remove, rotate and resize actions instead, plus color and
 * slider callbacks that change the target. Every change asks the render view to redraw.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.sticker.StickerEntry;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerMenu extends SubEditor {
    private EditorActivity editorHost;
    ArrayList<ArrayList<BlendItem>> stickerCategories;

    public StickerMenu(EditorActivity editorActivity, BaseEditorGLSurfaceView renderView) {
        super(editorActivity, renderView);
        try {
            this.editorHost = editorActivity;
        } catch (Exception e) {
        }
    }

    @Override
    protected List createMenuItems() {
        ArrayList items = new ArrayList();
        // Runs from the base constructor too, before any field initializer of this class.
        this.stickerCategories = new ArrayList<ArrayList<BlendItem>>();
        try {
            // A missing "category" array makes categories null and throws inside the try, giving
            // an empty menu. A failure partway keeps the categories added so far, still paired one
            // to one with their menu items.
            JSONArray categories = new JSONObject(Logger.readAsset(this.activity, "stickers.json")).optJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                ArrayList stickers = new ArrayList();
                JSONArray images = categories.getJSONObject(i).getJSONArray("images");
                for (int j = 0; j < images.length(); j++) {
                    stickers.add(new StickerEntry(images.getString(j)));
                }
                this.stickerCategories.add(stickers);
                // Each category's menu id is its position i, so ids run from 0 to the category
                // count minus 1; onMenuItemSelected tells them from actions by comparing against
                // the list size.
                items.add(new MenuItem2("Stickers", "thumbs/menus/menu_sticker.png", null, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public boolean closeMenu() {
        // hideMenu reports whether a menu was open. The target is dropped only when nothing was
        // open, so one close leaves the target in place and a second close clears it.
        boolean wasOpen = hideMenu();
        this.menuId = 0;
        if (!wasOpen) {
            this.target = null;
        }
        return wasOpen;
    }

    @Override
    public void showTargetMenu(Layer target) {
        this.target = target;
        // With a target, the list is cleared and refilled in place with the action ids 401, 405,
        // 404 and 403. These stay apart from category ids only while there are fewer than 401
        // categories.
        if (target != null) {
            this.menuItems.clear();
            this.menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
            this.menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
            this.menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
            this.menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));
        } else {
            this.menuItems = createMenuItems();
        }
        // Both modes show their top-level list as the current items before the view is refreshed.
        this.currentItems = this.menuItems;
        updateMenuItems();
    }

    @Override
    protected void applyColor(final int color) {
        // The color is also kept as the default offered by action 402. The cast below requires the
        // target to be a StickerOverlay.
        Preferences.getInstance().putInt("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) this.target).setColor(color);
        this.renderView.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int index) {
        try {
            final LayerItem item = (LayerItem) this.menuItems.get(index);
            // Ids below the category count are categories. For example, with 6 categories, id 5
            // opens the last one and 401 falls to the action switch.
            clearSelection();
            // menu ids below the category count open a sticker category
            if (item.getMenuId() < this.stickerCategories.size()) {
                this.animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // currentItems is set inside the animation callback, just before
                            // openMenu, so the option list swaps only once the animation has
                            // finished.
                            StickerMenu.this.currentItems = StickerMenu.this.stickerCategories.get(item.getMenuId());
                            StickerMenu.this.openMenu(item.getMenuId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                switch (item.getMenuId()) {
                    case 401:
                        this.renderView.removeSticker(this.target);
                        this.renderView.requestRender();
                        this.activity.onBackPressed();
                        return;
                    case 402:
                        pickColor(Preferences.getInstance().getInt("PREF_STICKER_BG_COLOR", Color.TRANSPARENT), true);
                        return;
                    case 403:
                        // Converts the current scale to the slider position with the inverse of
                        // onSliderChanged. A scale of 2.0 gives (2.0 - 0.5) / 3 = 0.5.
                        float[] values = {(this.target.getUserScaleX() - 0.5f) / 3.0f};
                        showSlider(403, R.array.overlaySize, values);
                        return;
                    case 404:
                        // Each tap turns the target by a fixed 0.08 in the units of getRotation,
                        // and action 405 turns it back by the same step.
                        this.target.setRotation((float) (this.target.getRotation() + 0.08d));
                        this.renderView.requestRender();
                        return;
                    case 405:
                        this.target.setRotation((float) (this.target.getRotation() - 0.08d));
                        this.renderView.requestRender();
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // The full-size image path comes from the thumbnail path, with every "small" in it
        // replaced by "big".
        String imagePath = ((BlendItem) this.currentItems.get(index)).getThumbPath().replace("small", "big");
        // The sticker is added before the two back presses, so it already exists when the menus
        // are left.
        this.renderView.addSticker(imagePath);
        this.activity.onBackPressed();
        this.activity.onBackPressed();
    }

    @Override
    protected void onSliderChanged(float value) {
        // A slider value of 0 gives scale 0.5, and 1 gives 3.5. Both axes get the same scale, so
        // the sticker keeps its aspect.
        float scale = (value * 3.0f) + 0.5f;
        this.target.setUserScaleX(scale);
        this.target.setUserScaleY(scale);
        this.renderView.requestRender();
    }
}
