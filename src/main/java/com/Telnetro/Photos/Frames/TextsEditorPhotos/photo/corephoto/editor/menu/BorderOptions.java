/*
 * Sub-editor for the collage background and border: sliders set border width and radius, a color
 * picker sets a plain color, and a pattern list picks a pattern. Plain colors are stored as 24-bit
 * RGB and patterns as 0x01000000 plus the pattern's index, both under PREF_COLLAGE_BG_COLOR, and
 * either value is passed to the view's selectEffect. Slider positions are converted to view units
 * and also saved as floats in Preferences.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class BorderOptions extends SubEditor {

    protected CollageView collageView;
    /**
     * Entries from palette 0; their positions are the indexes added to 0x01000000 in
     * onOptionSelected.
     */
    protected List patterns;

    public BorderOptions(EditorActivity activity, CollageView renderView) {
        super(activity, renderView);

        collageView = renderView;
        patterns = ColorPalettes.getPalette(0);
    }

    @Override
    protected List createMenuItems() {
        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 501));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, 502));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 504));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",null, 503));

        return items;
    }

    /**
     * Number of palette entries, one more than the highest pattern index.
     */
    public int getPatternCount() {
        return patterns.size();
    }

    @Override
    protected void applyColor(int pickedColor) {
        // The mask keeps the low 24 bits: 0xFF336699 gives 0x336699, which is below the pattern
        // range.
        int color = pickedColor & 0xFFFFFF;

        Preferences pref = Preferences.getInstance();
        pref.putInt("PREF_COLLAGE_BG_COLOR", color);

        collageView.selectEffect(color);
        collageView.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int index) {
        LayerItem item = (LayerItem) menuItems.get(index);

        // Width, radius and pattern open their control after the menu animation ends; color hides
        // the menu and opens the picker at once.
        switch (item.getMenuId()) {
            case 501:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts at width times 10, the inverse of onSliderChanged: a
                        // width of 0.3 shows as 3.
                        showSlider(501, R.array.collageBorderWidth, new float[]{collageView.getBorderWidth() * 10.0f});
                    }
                });
                break;

            case 502:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts at radius divided by 0.2, the inverse of
                        // onSliderChanged: a radius of 1.0 shows as 5.
                        showSlider(502, R.array.collageBorderRadius, new float[]{collageView.getBorderRadius() / 0.2f});
                    }
                });
                break;

            case 503:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentItems = patterns;
                        openMenu(503);
                    }
                });
                break;

            case 504:
                hideMenu();
                Preferences pref = Preferences.getInstance();
                // The picker starts from the stored value, which is a pattern code rather than a
                // color while a pattern is active.
                int color = pref.getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
                pickColor(color);
                break;
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        selectedIndex = index;
        highlightSelected(false);

        switch (menuId) {
            case 503:
                // Pattern 4 is stored as 0x01000004, which keeps it apart from any 24-bit color.
                int color = 0x01000000 + index;

                Preferences pref = Preferences.getInstance();
                pref.putInt("PREF_COLLAGE_BG_COLOR", color);

                collageView.selectEffect(color);
                collageView.requestRender();
                break;
        }
    }

    @Override
    protected void onSliderChanged(float progress) {
        // Slider positions are converted before use: 3 gives a width of 0.3 and 5 gives a radius
        // of 1.0; each value is also saved under its own preference key.
        switch (menuId) {
            case 501:
                float value = progress / 10.0f;
                collageView.setBorderWidth( value );
                Preferences.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value);
                break;
            case 502:
                value = progress * 0.2f;
                collageView.setBorderRadius(value );
                Preferences.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", value);
                break;
        }

        // One redraw serves both sliders; for any other menu id nothing changes but the redraw
        // still runs.
        collageView.requestRender();
    }
}
