/*
 * Turns the photo editor's item strip into a single-effect picker: a tap applies just that effect
 * to the render view, and the strip highlights the choice, scrolling to center it when asked. It
 * works through state inherited from PhotoEditor (currentItems, effectOperations, selectedIndex,
 * selectedEffect, itemsLayout, scrollView). onStart trims one menu entry after super.onStart has
 * built the menu.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import java.util.List;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;

public class ScrollableOperationsBar extends PhotoEditor {

    public ScrollableOperationsBar(EditorActivity activity) {
        super(activity);
    }

    @Override
    protected void highlightSelected(boolean scroll) {
        // Every item's background is cleared before the selected one is painted, so only one
        // highlight remains; a missing layout or selected child returns early.
        if (itemsLayout == null) return;
        for (int i = 0; i < currentItems.size(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child != null) {
                child.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        View selectedChild = itemsLayout.getChildAt(selectedIndex);
        if (selectedChild == null) return;
        if (scroll) {
            // Scroll so the selected item ends up centered on screen
            int x = selectedChild.getLeft();
            int y = selectedChild.getTop();
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int childWidth = selectedChild.getWidth();
            // For example, on a screen 1080 wide, an item 200 wide at left 900 scrolls to 900 -
            // 440 = 460.
            x = x - (width - childWidth) / 2;
            scrollView.scrollTo(x, y);
        }
        selectedChild.setBackgroundColor(activity.getResources().getColor(R.color.gallery_color));
    }

    @Override
    protected List createMenuItems() {
        // Pointing currentItems at effectOperations makes highlighting walk the effect items; the
        // returned palette list's size drives the trim in onStart.
        currentItems = effectOperations;
        return ColorPalettes.getEffects(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        List items = createMenuItems();
        // When the inherited items outnumber the palettes, the sticker entry the base inserted at
        // palette count minus 1 is removed. For example, 10 palettes removes index 9.
        if (menuItems.size() > items.size()) {
            menuItems.remove(items.size() - 1);
        }
    }

    @Override
    public void randomizeEffect() {
        super.randomizeEffect();
        // If selectedEffect is not in the list, indexOf gives -1, getChildAt returns null and no
        // highlight is drawn.
        selectedIndex = effectOperations.indexOf(selectedEffect);
        highlightSelected(true);
    }

    @Override
    protected void applyOperations() {
        // Only the selected effect is passed, replacing any earlier operation array.
        renderView.setOperation(new BlendItem[] {
            selectedEffect
        });
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // Indices past the effect list leave the selection and render unchanged.
        if (index < effectOperations.size()) {
            selectedEffect = effectOperations.get(index);
            selectedIndex = index;
            highlightSelected(false);
            applyOperations();
        }
    }
}
