/*
 * Drives the text editor for one target text layer. Its actions are remove, background color, text
 * color, font and size, plus a text-input path. A single flag, editingBackground, set when a color
 * action is chosen, tells the shared applyColor callback whether to change the background or the
 * text color. The font list is built once in the constructor from the "fonts" asset folder and is
 * shown as options when the font action opens. The chosen font is applied through a task queued on
 * the render view.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.font.FontSample;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class TextMenu extends SubEditor {
    private boolean editingBackground;
    private List fontItems;

    public TextMenu(EditorActivity activity, BaseEditorGLSurfaceView renderView) {
        super(activity, renderView);
        try {
            // fontItems is created before the asset listing, so it is never null; an exception
            // leaves it empty or holding only the fonts added before the failure.
            this.fontItems = new ArrayList();
            String[] fontFiles = activity.getAssets().list("fonts");
            for (String file : fontFiles) {
                this.fontItems.add(new FontSample(file, activity));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected List createMenuItems() {
        ArrayList items = new ArrayList();
        items.add(new MenuItem2(this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_common_bg), "thumbs/menus/text_color.png", null, 203));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));
        return items;
    }

    protected void applyFont(final String fileName) {
        // The font change and redraw run inside a task handed to renderView.queueEvent rather than
        // directly on this thread.
        this.renderView.queueEvent(new Runnable() {
            @Override
            public void run() {
                TextMenu.this.renderView.setLayerFont((TextOverlay) TextMenu.this.target, fileName);
                TextMenu.this.renderView.requestRender();
            }
        });
    }

    @Override
    protected void applyColor(int color) {
        // The flag is set by the last color action chosen (203 sets it, 204 clears it), so it must
        // be set before pickColor can call back here.
        if (this.editingBackground) {
            Preferences.getInstance().putInt("PREF_TEXT_BG_COLOR", color);
            ((TextOverlay) this.target).setColor(color);
        } else {
            Preferences.getInstance().putInt("PREF_TEXT_COLOR", color);
            ((TextOverlay) this.target).setTextColor(color);
        }
        this.renderView.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // Every action except remove opens its next step only after the menu animation ends.
        switch (((LayerItem) this.menuItems.get(index)).getMenuId()) {
            case 201:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TextMenu.this.openTextInput(((TextOverlay) TextMenu.this.target).getText());
                    }
                });
                return;
            case 202:
                // The selection is cleared before the text layer is removed and the editor is
                // backed out of.
                clearSelection();

                renderView.removeText(target);
                renderView.requestRender();

                activity.onBackPressed();
                return;
            case 203:
                this.editingBackground = true;
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The background starts as transparent and the text as white when no color
                        // has been saved yet. Only the background picker is given the extra true
                        // flag.
                        int color = Preferences.getInstance().getInt("PREF_TEXT_BG_COLOR", Color.TRANSPARENT);
                        TextMenu.this.pickColor(color, true);
                    }
                });
                return;
            case 204:
                this.editingBackground = false;
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int color = Preferences.getInstance().getInt("PREF_TEXT_COLOR", Color.WHITE);
                        TextMenu.this.pickColor(color);
                    }
                });
                return;
            case 205:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TextMenu.this.currentItems = TextMenu.this.fontItems;
                        TextMenu.this.openMenu(205);
                    }
                });
                return;
            case 206:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Same mapping as onSliderChanged, inverted: a scale of 0.5 gives slider
                        // value 0.
                        float[] values = new float[]{(TextMenu.this.target.getUserScaleX() - 0.5f) / 3.0f};
                        TextMenu.this.showSlider(206, R.array.overlaySize, values);
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        BlendItem selected = (BlendItem) this.currentItems.get(index);
        String fontFile;
        // Only the font list applies anything. The stored index is the position in the font asset
        // listing.
        if (this.menuId == 205) {
            fontFile = ((FontSample) selected).getFontFile();
            Preferences.getInstance().putInt("PREF_DEFAULT_FONT_INDEX", index);
            applyFont(fontFile);
        }
        // The highlight moves to the tapped option in every list, not only the font list.
        this.selectedIndex = index;
        highlightSelected(false);
    }

    @Override
    protected void onSliderChanged(float value) {
        // Slider values 0 to 1 map to scales 0.5 to 3.5, applied equally on both axes.
        float scale = (value * 3.0f) + 0.5f;
        this.target.setUserScaleX(scale);
        this.target.setUserScaleY(scale);
        this.renderView.requestRender();
    }

    @Override
    protected void onTextChanged(String text) {
        ((TextOverlay) this.target).setText(text);
        // The target must be a TextOverlay for the cast above, and the redraw shows the new text.
        this.renderView.requestRender();
    }
}
