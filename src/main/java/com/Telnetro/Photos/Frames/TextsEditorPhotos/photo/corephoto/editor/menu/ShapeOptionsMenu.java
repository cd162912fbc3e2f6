/*
 * Lets the user pick a decorative shape from five categories (basic, heart, flower, cool, animal)
 * and hands the chosen shape to the ShapeEditor callback. The constructor loads all five shape
 * lists before building the category menu. Picking a category swaps the list shown as options.
 * Picking an option calls setShape then applyOperations on the callback. pickRandomShape and
 * loadSavedShape share one stored id in Preferences, written as category * 1000 + index, so a
 * random pick can be restored later.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ShapeEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ShapeOptionsMenu extends SubEditor {
    private ShapeEditor callback;
    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List coolShapes;
    protected List animalShapes;

    public ShapeOptionsMenu(EditorActivity activity, BaseEditorGLSurfaceView renderView, ShapeEditor callback) {
        super(activity, renderView);
        this.callback = callback;
        int textureUnit = 1;
        // All five lists are loaded with the same arguments, and before createMenuItems runs, so
        // every category list exists before any menu entry can point at it.
        this.basicShapes = ColorPalettes.loadShapes("basic/", "basic/", 10, textureUnit, false);
        this.heartShapes = ColorPalettes.loadShapes("hearts/", "hearts/", 10, textureUnit, false);
        this.flowerShapes = ColorPalettes.loadShapes("flowers/", "flowers/", 10, textureUnit, false);
        this.coolShapes = ColorPalettes.loadShapes("cool/", "cool/", 10, textureUnit, false);
        this.animalShapes = ColorPalettes.loadShapes("animals/", "animals/", 10, textureUnit, false);
        this.menuItems = this.createMenuItems();
    }

    @Override
    protected List createMenuItems() {
        ArrayList items = new ArrayList();
        // The menu ids 201 to 205 are matched again in onMenuItemSelected and onOptionSelected, so
        // renumbering one place means renumbering all three.
        items.add(new MenuItem2(this.activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_effect.png", null, 201));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_effect.png", null, 202));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_effect.png", null, 203));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_effect.png", null, 204));
        items.add(new MenuItem2(this.activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_effect.png", null, 205));
        return items;
    }

    public BlendItem pickRandomShape() {
        int category;
        List list = null;
        // Math.random() is below 1.0, so category is always 0 to 4. The mapping is 0 basic, 1
        // heart, 2 cool, 3 animal, and 4 flower, which is not the order of the menu ids.
        category = (int)(Math.random() * 5.0);
        if (category != 0) {
            if (category != 1) {
                if (category != 2) {
                    if (category != 3) {
                        list = this.flowerShapes;
                    } else {
                        list = this.animalShapes;
                    }
                }
                else {
                    list = this.coolShapes;
                }
            }
            else {
                list = this.heartShapes;
            }
        }
        else {
            list = this.basicShapes;
        }
        BlendItem item = null;
        // An empty list skips both the pick and the preference write, leaving any earlier stored
        // id in place.
        if (list != null && list.size() > 0) {
            int index = (int)(Math.random() * list.size());
            item = (BlendItem)list.get(index);
            // stored as category * 1000 + index within the category
            Preferences.getInstance().putInt("PREF_SHAPE_ID", category * 1000 + index);
        }
        // Falling back to the first basic shape assumes basicShapes is not empty, or get(0)
        // throws.
        if (item == null) {
            item = (BlendItem)this.basicShapes.get(0);
        }
        return item;
    }

    public BlendItem loadSavedShape() {
        // Decodes the id written by pickRandomShape, for example 2007 gives shapeType 2 (cool) and
        // index 7. With no stored value the default 0 gives the first basic shape.
        int shapeId = Preferences.getInstance().getInt("PREF_SHAPE_ID", 0);
        int shapeType = shapeId / 1000;
        int index = shapeId % 1000;
        List list = null;
        // Any shapeType other than 0 to 3, including one above 4, selects flowerShapes, matching
        // the category numbers used in pickRandomShape.
        if (shapeType != 0) {
            if (shapeType != 1) {
                if (shapeType != 2) {
                    if (shapeType != 3) {
                        list = this.flowerShapes;
                    } else {
                        list = this.animalShapes;
                    }
                }
                else {
                    list = this.coolShapes;
                }
            }
            else {
                list = this.heartShapes;
            }
        }
        else {
            list = this.basicShapes;
        }
        BlendItem item = null;
        // An index past the end of the chosen list, for example when a category has fewer shapes
        // now, falls through to the first basic shape.
        if (list != null && list.size() > index) {
            item = (BlendItem)list.get(index);
        }
        if (item == null) {
            item = (BlendItem)this.basicShapes.get(0);
        }
        return item;
    }

    @Override
    protected void onMenuItemSelected(int index) {
        final LayerItem item = (LayerItem)this.menuItems.get(index);

        // An id outside 201 to 205 leaves currentItems as it was, so the menu then opens with the
        // previous option list.
        switch(item.getMenuId()) {
            case 201:
                this.currentItems = this.basicShapes;
                break;
            case 202:
                this.currentItems = this.heartShapes;
                break;
            case 203:
                this.currentItems = this.flowerShapes;
                break;
            case 204:
                this.currentItems = this.coolShapes;
                break;
            case 205:
                this.currentItems = this.animalShapes;
                break;
        }

        // The option list is opened only once the menu animation ends, using the id captured in
        // the final local.
        this.animateMenu(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ShapeOptionsMenu.this.openMenu(item.getMenuId());
            }
        });
    }

    @Override
    protected void onOptionSelected(int index) {
        BlendItem item = (BlendItem)this.currentItems.get(index);
        this.selectedIndex = index;
        this.highlightSelected(false);

        // Only the shape categories react; setShape must come before applyOperations so the
        // operations run with the new shape.
        switch (this.menuId) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                this.callback.setShape(item);
                this.callback.applyOperations();
        }
    }
}
