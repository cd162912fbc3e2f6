/*
 * Specializes the photo editor for shape pictures: the main menu is reduced to shape, background
 * and text, and a ShapeRenderer draws the result. The background is stored in the
 * PREF_SHAPE_BG_COLOR preference as one int that holds either an RGB color with a zero high byte
 * or a marker byte of 1 plus a background-shape index. applyOperations decodes that value on every
 * call and sends the background shape and the foreground shape to the renderer, so whatever writes
 * the preference decides what is drawn next.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.ShapeOptionsMenu;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.ShapeRenderer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShapeEditor extends PhotoEditor {
    protected BlendItem backgroundShape;
    protected BlendItem shape;
    protected ShapeOptionsMenu shapeMenu;
    /**
     * Fully qualified because this menu class has the same simple name as the editor itself.
     */
    protected com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.ShapeEditor backgroundMenu;

    public ShapeEditor(EditorActivity activity) {
        super(activity);
        shapeMenu = new ShapeOptionsMenu(activity, renderView, this);
        backgroundMenu = new com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.ShapeEditor(activity, (ShapeRenderer) renderView, this);
        // Runs after the super constructor, which has already built the ShapeRenderer through the
        // createView override, so renderView is ready for both menus.
        shape = shapeMenu.loadSavedShape();
    }

    // Main menu: shape, background and text
    @Override
    protected List<MenuItem2> createMenuItems() {
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    @Override
    public void showTargetMenu(Layer target) {
        super.showTargetMenu(target);
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        renderView = (view != null) ? view : new ShapeRenderer(activity, this);
    }


    @Override
    public void randomizeEffect() {
        hideMenu();
        int color;
        // Half the time a random background shape is picked, otherwise a random opaque color.
        if ((int) (Math.random() * 2) == 1) {
            int shapeIndex = (int) (Math.random() * backgroundMenu.getShapeCount());
            // A high byte of 1 marks a stored shape index
            color = 0x1000000 + shapeIndex;
            setBackgroundShape(backgroundMenu.getShape(shapeIndex));
        } else {
            color = 0x000000;
            Random rand = new Random();
            int randomColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
            // Masking to 24 bits drops the alpha byte, so the stored value has a high byte of 0
            // and reads back as a color, e.g. 0x00A03C7F.
            color += randomColor & 0x00FFFFFF;
        }
        Preferences.getInstance().putInt("PREF_SHAPE_BG_COLOR", color);

        ((ShapeRenderer) renderView).setShapeBackgroundColor(color);
        setShape(shapeMenu.pickRandomShape());

        applyOperations();
        renderView.requestRender();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Any size change re-sends the stored background and the current shape to the renderer.
        applyOperations();
    }

    @Override
    public void applyOperations() {
        // With no stored value, 0xFFFFFFFF gives a high byte of 0xFF, which is not the marker, so
        // background shape 0 is used.
        int color = Preferences.getInstance().getInt("PREF_SHAPE_BG_COLOR", 0xFFFFFFFF);
        int highByte = (color >> 24) & 0x00FF;
        int shapeIndex;
        if (highByte == 1) {
            shapeIndex = color & 0x00FFFFFF;
        } else {
            shapeIndex = 0x000000;
        }

        // backgroundShape is derived from the preference here on every call, so a value set only
        // through setBackgroundShape lasts until the next applyOperations.
        backgroundShape = backgroundMenu.getShape(shapeIndex);

        ((ShapeRenderer) renderView).setShapeBackgroundColor(color);
        BlendItem[] allOperations = new BlendItem[]{
                backgroundShape, shape
        };
        renderView.setOperation(allOperations);
    }


    public void setBackgroundShape(BlendItem background) {
        this.backgroundShape = background;
    }

    public void setShape(BlendItem shape) {
        this.shape = shape;
    }


    @Override
    protected void onMenuItemSelected(int index) {
        // Any open menu is hidden first; ids 101 and 102 then open the shape or background menu
        // without the base editor's animation.
        hideMenu();
        int id = ((LayerItem) menuItems.get(index)).getMenuId();
        SubEditor newMenu = null;
        switch (id) {
            case 101:
                newMenu = shapeMenu;
                break;
            case 102:
                newMenu = backgroundMenu;
                break;
            default:
                // Show default options
                super.onMenuItemSelected(index);
                return;
        }

        activeMenu = newMenu;
        newMenu.showTargetMenu(null);
    }


}
