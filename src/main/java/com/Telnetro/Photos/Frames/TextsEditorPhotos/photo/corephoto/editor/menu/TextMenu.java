package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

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

    public TextMenu(EditorActivity context, BaseEditorGLSurfaceView renderView) {
        super(context, renderView);
        try {
            this.fontItems = new ArrayList();
            String[] fontFiles = context.getAssets().list("fonts");
            for (String file : fontFiles) {
                this.fontItems.add(new FontSample(file, context));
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
        this.renderView.queueEvent(new Runnable() {
            @Override
            public void run() {
                TextMenu.this.renderView.setLayerFont((TextOverlay) TextMenu.this.target, fileName);
                TextMenu.this.renderView.requestRender();
            }
        });
    }

    @Override
    protected void applyColor(int newColor) {
        if (this.editingBackground) {
            Preferences.getInstance().putInt("PREF_TEXT_BG_COLOR", newColor);
            ((TextOverlay) this.target).setColor(newColor);
        } else {
            Preferences.getInstance().putInt("PREF_TEXT_COLOR", newColor);
            ((TextOverlay) this.target).setTextColor(newColor);
        }
        this.renderView.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int position) {
        switch (((LayerItem) this.menuItems.get(position)).getMenuId()) {
            case 201:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TextMenu.this.openTextInput(((TextOverlay) TextMenu.this.target).getText());
                    }
                });
                return;
            case 202:
                clearSelection();

                renderView.removeText(target);
                renderView.requestRender();

                activity.onBackPressed();
                return;
            case 203:
                this.editingBackground = true;
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        int value = Preferences.getInstance().getInt("PREF_TEXT_BG_COLOR", 0);
                        TextMenu.this.pickColor(value, true);
                    }
                });
                return;
            case 204:
                this.editingBackground = false;
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        int value = Preferences.getInstance().getInt("PREF_TEXT_COLOR", -1);
                        TextMenu.this.pickColor(value);
                    }
                });
                return;
            case 205:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TextMenu.this.currentItems = TextMenu.this.fontItems;
                        TextMenu.this.openMenu(205);
                    }
                });
                return;
            case 206:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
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
    protected void onOptionSelected(int position) {
        BlendItem selected = (BlendItem) this.currentItems.get(position);
        String value;
        if (this.menuId == 205) {
            value = ((FontSample) selected).getFontFile();
            Preferences.getInstance().putInt("PREF_DEFAULT_FONT_INDEX", position);
            applyFont(value);
        }
        this.selectedIndex = position;
        highlightSelected(false);
    }

    @Override
    protected void onSliderChanged(float progress) {
        float value = (progress * 3.0f) + 0.5f;
        this.target.setUserScaleX(value);
        this.target.setUserScaleY(value);
        this.renderView.requestRender();
    }

    @Override
    protected void onTextChanged(String newText) {
        ((TextOverlay) this.target).setText(newText);
        this.renderView.requestRender();
    }
}
