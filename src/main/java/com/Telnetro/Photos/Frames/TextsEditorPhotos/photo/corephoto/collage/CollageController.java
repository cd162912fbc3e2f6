/*
 * Runs the collage editing screen: it picks a layout from those generated for the number of loaded
 * images, hands it to a StencilCollageView, and routes menu taps and selection changes to
 * sub-editors. The layout menu swaps the active CollageRenderer, the background menu opens the
 * border editor, and choosing a text, shape-filter or sticker layer switches to that layer's menu.
 * The background value is kept in Preferences under PREF_COLLAGE_BG_COLOR: randomizeEffect writes
 * it and onStart reads it back. Most calls cast renderView to StencilCollageView, so the view must
 * be of that type.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridAltActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.CollageBorderEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.CollageShapeEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.StencilCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.BitmapColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageController extends PhotoEditor {

    /**
     * Layouts for the current image count, built once in the constructor and also used as the
     * option list for the layout menu.
     */
    protected List templates;

    /**
     * Layout currently applied; onOptionSelected replaces it and each size change applies it
     * again.
     */
    protected CollageRenderer template;
    protected CollageBorderEditor bgOptions;
    protected CollageShapeEditor shapeOptions;

    /**
     * The requested layout index comes from the launching intent's extras and is checked against
     * the generated list.
     */
    public CollageController(EditorActivity collageActivity) {
        super(collageActivity);

        initShapeOptions();

        bgOptions = new CollageBorderEditor(collageActivity, (StencilCollageView) renderView);

        Intent intent = collageActivity.getIntent();
        int templateIndex = intent.getExtras().getInt("INTENT_TEMPLATE_INDEX");
        // The list depends on imageFiles, so the images must already be known when the controller
        // is built.
        templates = PartitionGenerator.partitionsOfSize( imageFiles.size());
        // An index outside that list falls back to the first layout.
        if (templateIndex >= templates.size()) {
            templateIndex = 0;
        }

        template = (CollageRenderer) templates.get(templateIndex);
    }

    @Override
    protected List createMenuItems() {

        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101 ));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null,5));

        return items;
    }

    @Override
    public void showTargetMenu(Layer target) {
        // After the superclass opens the target's menu, any selected collage cell is deselected
        // and a redraw is requested so the view shows the change.
        super.showTargetMenu(target);
        ((StencilCollageView)renderView).clearCellSelection();
        renderView.requestRender();
    }

    @Override
    public void changeOrAddImage(File file) {
        // A null file is ignored; otherwise the file is loaded into the selected cell.
        if(file != null) {
            ((StencilCollageView)renderView).loadFileToSelected(file);
        }
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        // Callers may supply their own view; with null, a StencilCollageView is built, the type
        // every cast in this class expects.
        if(view == null) {
            view = new StencilCollageView(activity, this);
        }
        super.createView(view);
    }

    @Override
    public void onSelectionChanged(Layer layer) {

        // Starts as this controller, so a null layer or an unmatched layer type brings back the
        // main menu.
        SubEditor nextMenu = this;

        if(layer != null) {

            if(layer instanceof TextOverlay) {
                nextMenu = textMenu;
            }
            else if(layer instanceof BitmapColorFilter) {
                nextMenu = shapeOptions;
                // The shape editor is shown for the layer here and, if it was not already the
                // active menu, once more below.
                shapeOptions.showTargetMenu(layer);
            }
            else if(layer instanceof StickerOverlay) {
                nextMenu = stickerMenu;
            }
        }

        // The current menu is retargeted first; the old menu is closed and the new one shown only
        // when the choice changes, so selecting a second text while the text menu is open just
        // retargets it.
        activeMenu.setTarget(layer);

        if(activeMenu != nextMenu) {
            if(activeMenu != null) {
                activeMenu.closeMenu();
            }

            activeMenu = nextMenu;
            activeMenu.showTargetMenu(layer);

        }
    }

    @Override
    public void onStart() {

        super.onStart();

        Preferences pref = Preferences.getInstance();
        // The default lies in the pattern range (0x01000000 and above), so with nothing stored a
        // pattern background is chosen.
        int color = pref.getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
        renderView.selectEffect(color);
    }


    @Override
    public void randomizeEffect() {

        // Math.random() is below 1, so the cast yields 0 or 1 with even odds.
        int option = (int) (Math.random() * 2);

        int color;
        if(option == 1) {
            // values from 0x01000000 on select a pattern by its index
            color = (int)(Math.random() * bgOptions.getPatternCount());
			color += 0x01000000;
        }
        else{
            Random generator = new Random();
            // Masking drops the alpha byte: red 0x12, green 0x34 and blue 0x56 give 0x123456,
            // which is below 0x01000000 and so is never read as a pattern.
            color = Color.argb(255, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) & 0xFFFFFF;
        }

        Preferences pref = Preferences.getInstance();
        // Storing the value lets onStart apply the same background later.
        pref.putInt("PREF_COLLAGE_BG_COLOR", color);
        renderView.selectEffect(color);

        renderView.requestRender();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Width and height are not used; the current layout is applied again on every size change.
        StencilCollageView collage = (StencilCollageView) this.renderView;
        collage.setCollage(template);
    }

    @Override
    protected void onMenuItemSelected(int index) {
        LayerItem item = (LayerItem) menuItems.get(index);

        // The menu is hidden for every item, including those passed to the superclass.
        hideMenu();

        switch (item.getMenuId()) {
        case 101 :
            animateMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The template list and the current layout's position are set before
                    // openMenu(101), so that menu lists the layouts.
                    currentItems = templates;
                    selectedIndex = templates.indexOf(template);
                    openMenu(101);
                }
            });
            break;

        case 102 :
            // Any open sub-menu is closed before the border editor takes over with no target.
            if(activeMenu != null) {
                activeMenu.closeMenu();
            }

            activeMenu = bgOptions;
            activeMenu.showTargetMenu(null);
            break;

        default:
            super.onMenuItemSelected(index);
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // The index is stored first because the lookup below reads selectedIndex.
        selectedIndex = index;
        highlightSelected(false);

        BlendItem item = (BlendItem) currentItems.get(selectedIndex);

        // Only the layout menu is handled; a choice from any other option list does nothing here.
        switch (menuId) {
            case 101:
                // Options in this list come from templates, so the cast to CollageRenderer holds
                // for menu 101.
                template = (CollageRenderer)item;
                StencilCollageView collage = (StencilCollageView) renderView;
                collage.setCollage(template);
                renderView.requestRender();

        break;
        }
    }

    @Override
    public void saveAndRender(boolean finish) {
        ((StencilCollageView)renderView).clearCellSelection();
        super.saveAndRender(finish);
    }

    public void setCollageImages(String[] paths)
    {
        ((StencilCollageView)renderView).setOverlayPaths(paths);
    }

    protected void initShapeOptions() {
        // The activity must be a MultiPickGridAltActivity, or this cast throws a
        // ClassCastException; the editor is created with no target.
        shapeOptions = new CollageShapeEditor((MultiPickGridAltActivity) activity, renderView , null, null);
    }

    /**
     * Read straight from the view; hasFreeSlots tests the same count against zero.
     */
    public int getEmptyOverlayCount(){
        return ((StencilCollageView)renderView).getNumOfEmptyOverlays();
    }

    public boolean hasFreeSlots(){
        // True while at least one overlay is still empty.
        return ((StencilCollageView)renderView).getNumOfEmptyOverlays() > 0;
    }
}
