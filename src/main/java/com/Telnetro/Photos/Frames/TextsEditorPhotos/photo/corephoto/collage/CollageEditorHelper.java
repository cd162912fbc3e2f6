/*
 * Drives the grid collage editor. onStart caps the picked images to what the CollageView can
 * texture, builds the layouts that fit that image count, and pushes the chosen layout and a
 * background value into the view. Menu id 101 opens the layout list, 102 opens the border and
 * background options, and other ids go to the inherited handler; picking a layout option swaps it
 * into the view and re-lays and redraws the overlays. Layers selected in the view are sent to the
 * text, sticker or collage sub-menu by their type. The background value is read from and written
 * back to the PREF_COLLAGE_BG_COLOR preference, so a randomized background is restored on the next
 * start.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.BorderOptions;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.CollageEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.resolution.ResolutionItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.AspectFitFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageEditorHelper extends PhotoEditor {
    /**
     * Position in layoutList of the starting layout; it stays 0 unless the intent carries
     * INTENT_TEMPLATE_INDEX, and onStart resets it to 0 when it is past the end of the list.
     */
    protected int templateIndex;
    protected CollageView layoutView;
    /**
     * Layout applied to layoutView; it is set by the first onStart, so a later onStart keeps it
     * instead of going back to templateIndex.
     */
    protected BlendItem layout;
    /**
     * Layouts built in onStart for the capped image count; the same list feeds the menu 101
     * options and the pool for randomizeEffect.
     */
    protected List layoutList;
    protected CollageEditor overlayMenu;
    protected BorderOptions bgOptions;
    public CollageEditorHelper(EditorActivity editorActivity) {
        super(editorActivity);
        // getExtras() is used without a null check, so the launching intent must carry extras.
        if (editorActivity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            templateIndex = editorActivity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }
        initOverlayMenu();

        // Built after initOverlayMenu; both menus get the same layoutView reference.
        bgOptions = new BorderOptions(editorActivity, layoutView);
    }

    @Override
    protected List createMenuItems() {
        // The list position of each entry is the index onMenuItemSelected receives, and its last
        // argument is the id that method switches on: 101 layout, 102 border and background, 5
        // text.
        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png",
                null, 101));
        items.add(new MenuItem2(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png",
                null, 102));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png",
                null, 5));
        return items;
    }

    @Override
    public void showTargetMenu(Layer target) {
        super.showTargetMenu(target);
        // A current index of -1 clears the selected collage cell whenever a target menu opens, and
        // requestRender redraws so the change shows.
        layoutView.setCurIndex(-1);
        layoutView.requestRender();
    }

    @Override
    public void changeOrAddImage(File file) {
        // A null file is ignored; otherwise the image is loaded into the current cell rather than
        // added as a new one.
        if (file != null) {
            layoutView.loadFileToCurrent(file);
        }
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        // A CollageView is made only when no view is passed, and layoutView is assigned before
        // super.createView runs.
        if (view == null) {
            view = new CollageView(activity, this);
        }
        layoutView = (CollageView) view;
        super.createView(view);
    }

    @Override
    public void onSelectionChanged(Layer layer) {
        // Stays this editor when the layer is null or of another type, so the main menu comes
        // back.
        SubEditor menu = this;
        if (layer != null) {
            if (layer instanceof TextOverlay)
                menu = textMenu;
            else if (layer instanceof AspectFitFilter) {
                menu = overlayMenu;
                // The collage menu is shown for the new layer here even when it is already active,
                // because the block below only calls showTargetMenu when the menu changes.
                menu.showTargetMenu(layer);
            }
            else if (layer instanceof StickerOverlay)
                menu = stickerMenu;
        }

        // The current menu gets the layer before any switch, so a menu that stays active still
        // tracks the new target.
        activeMenu.setTarget(layer);

        if (activeMenu != menu) {
            if (activeMenu != null) {
                activeMenu.closeMenu();
            }
            activeMenu = menu;
            menu.showTargetMenu(layer);
        }
    }


    @Override
    public void onStart() {
        int maxNumOfTextures = layoutView.getMaxNumOfTextures();
        // Caps the image count at three below getMaxNumOfTextures(). For example, 12 allows at
        // most 9 images.
        if (imageFiles.size() > maxNumOfTextures - 3) {
            imageFiles = imageFiles.subList(0, maxNumOfTextures - 3);
        }
        // Layouts depend only on the image count after the cap; for example, 4 images give the
        // partitions for 4.
        layoutList = PartitionGenerator.flexiblePartitionsOfSize(imageFiles.size());
        if (layout == null) {
            // An index from the intent that is out of range falls back to the first layout; for
            // example, index 7 with 5 layouts uses layout 0.
            if (templateIndex >= layoutList.size()){
                templateIndex = 0;
            }
            layout = (BlendItem) layoutList.get(templateIndex);

            layoutView.setLayout(layout);
        }        super.onStart();

        // The stored background is reapplied on every start, with 16777232 used when nothing has
        // been saved.
        int colorValue = Preferences.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        layoutView.selectEffect(colorValue);
    }

    @Override
    public void randomizeEffect() {
        // A new layout is drawn from layoutList, then the overlays are laid into its cells and
        // refreshed before the render below.
        layout = pickRandomItem(new List[]{layoutList});
        layoutView.setLayout(layout);
        layoutView.layoutOverlays();
        layoutView.refreshOverlays();

        int colorValue;
        // Half the time the value is a number below getPatternCount() plus 16777216; with 10
        // patterns that is 16777216 to 16777225. Otherwise it is a random color masked to 24 bits,
        // so it is at most 16777215 and the two ranges never overlap.
        if ((int) (Math.random() * 2) == 1) {
            colorValue = (int) (Math.random() * bgOptions.getPatternCount()) + 16777216;
        } else {
            Random generator = new Random();
            int alpha = 255;
            int red = generator.nextInt(256);
            int green = generator.nextInt(256);
            int blue = generator.nextInt(256);
            // The mask drops the alpha byte that argb set to 255, so red 255, green 0, blue 0
            // becomes 0xFF0000.
            colorValue = 0xFFFFFF & Color.argb(alpha, red, green, blue);
        }
        // Saved before being applied, so the next onStart shows the same background.
        Preferences.getInstance().putInt("PREF_COLLAGE_BG_COLOR", colorValue);
        layoutView.selectEffect(colorValue);
        layoutView.requestRender();
    }

    public void setImages(String[] paths) {
        layoutView.setOverlayPaths(paths);
    }

    protected void initOverlayMenu() {
        overlayMenu = new CollageEditor((MultiPickGridActivity) activity, layoutView, null, null);
    }

    public int getEmptyOverlayCount() {
        return layoutView.getNumOfEmptyOverlays();
    }

    public boolean isFull() {
        // True once layoutView reports no empty overlays; getEmptyOverlayCount gives the same
        // count.
        return layoutView.getNumOfEmptyOverlays() == 0;
    }

    @Override
    protected int getActionBarColor() {
        return R.color.Col_top;
    }

    @Override
    protected void onMenuItemSelected(int index) {
        LayerItem item = (LayerItem) menuItems.get(index);
        // Runs for every id, before the branch for that id.
        hideMenu();
        final int menuId = item.getMenuId();
        switch (menuId) {
            case 102 : {
                // Closes the previous sub-menu so that only bgOptions is active.
                if (activeMenu != null) {
                    activeMenu.closeMenu();
                }
                activeMenu = bgOptions;
                bgOptions.showTargetMenu(null);
                break;
            }
            case 101: {
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs after the menu slides out. selectedIndex becomes the position of the
                        // current layout in layoutList.
                        currentItems = layoutList;
                        selectedIndex = layoutList.indexOf(layout);
                        openMenu(menuId);
                    }
                });
                break;
            }
            default: {
                // Ids not handled here, such as 5 for text, go to the base editor.
                super.onMenuItemSelected(index);
                break;
            }
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // Selection and highlight are updated first; the cast needs currentItems to hold BlendItem
        // entries, as layoutList does for menu 101.
        selectedIndex = index;
        highlightSelected(false);
        BlendItem item = (BlendItem) currentItems.get(index);
        // menuId here is the inherited field, not the local variable from onMenuItemSelected.
        switch (menuId) {
            case 3: {
                // Id 3 reads the item as a ResolutionItem and applies its aspect ratio to
                // layoutView.
                float aspectRatio = ((ResolutionItem) item).getAspectRatio();
                ColorPalettes.applyResolution(activity, layoutView, aspectRatio);
                break;
            }
            case 101: {
                // Applies the same layout swap as randomizeEffect but leaves the background
                // unchanged.
                layout = (BlendItem) currentItems.get(index);
                layoutView.setLayout(layout);
                layoutView.layoutOverlays();
                layoutView.refreshOverlays();
                layoutView.requestRender();
                break;
            }
        }
    }
}
