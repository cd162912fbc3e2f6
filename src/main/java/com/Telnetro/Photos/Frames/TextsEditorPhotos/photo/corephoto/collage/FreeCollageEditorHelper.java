/*
 * Drives the free collage editor, where each image is a layer in a CollageEditorGLSurfaceView, the
 * background comes from FrameOptions and a foreground frame comes from frameOperations. onStart
 * trims the image list to the view's texture limit; when that limit is above 8 it also adds the
 * effect, text and sticker entries to the menu, and otherwise it fixes the effect to
 * IdentityEffect. Images added later are appended to imageFiles and loaded into the view one by
 * one. The chosen frame position is saved in PREF_FREE_COLLAGE_FG_FRAME and read back in the
 * constructor, so it carries over between sessions.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.FrameOptions;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.OverlayOptions;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CollageEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect.IdentityEffect;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.RandomOffsetFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreeCollageEditorHelper extends PhotoEditor {
    /**
     * Sub-menu shown when a RandomOffsetFilter layer is selected.
     */
    protected OverlayOptions overlayOptions;
    /**
     * Background sub-menu, opened by menu id 102 and used by randomizeEffect.
     */
    protected FrameOptions bgOptions;
    public FreeCollageEditorHelper(EditorActivity editorActivity) {
        super(editorActivity);
        // The cast needs renderView to already be a CollageEditorGLSurfaceView at this point.
        this.bgOptions = new FrameOptions(editorActivity, (CollageEditorGLSurfaceView)renderView);

        overlayOptions = new OverlayOptions(editorActivity, renderView);

        // Restores the saved frame by its position in frameOperations, with 6 as the default; the
        // stored position must still be within that list.
        selectedFrame = (BlendItem) frameOperations.get(Preferences.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }

    @Override
    protected List createMenuItems() {
        // Starts with exactly two entries; onStart tests for size 2 so that it adds the other
        // three only once.
        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return items;
    }

    @Override
    public void changeOrAddImage(final File file) {
        Logger.log("PhotoEditorBaseHelper", "changeImage");
        // Nothing happens when imageFiles or the file is null; otherwise only the new file is
        // passed to loadFiles.
        if (imageFiles != null) {
            if (file != null) {
                imageFiles.add(file);
                renderView.loadFiles(new File[]{file});
            }
        }
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        if (view == null) {
            view = new CollageEditorGLSurfaceView(activity, this);
        }
        super.createView(view);
    }

    @Override
    public void onSelectionChanged(Layer layer) {
        SubEditor menu = this;
        if (layer != null) {
            if (layer instanceof TextOverlay)
                menu = textMenu;
            else if (layer instanceof RandomOffsetFilter)
                menu = overlayOptions;
            else if (layer instanceof StickerOverlay)
                menu = stickerMenu;

        }
        // hideMenu runs on the chosen menu even when it is already the active one.
        menu.hideMenu();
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
        int maxNumOfTextures = renderView.getMaxNumOfTextures();

        // Above 8 textures, 11 are held back from images, so 16 allows 5 images. At 8 or fewer, 4
        // are held back, so 8 allows 4 images, and the effect is fixed to the identity one.
        if (maxNumOfTextures > 8) {
            // The three additions raise the size to 5, so this block runs only on the first start.
            if (menuItems.size() == 2) {
                menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));

                currentItems = menuItems;
                // The menu refresh is posted with runOnUiThread so that the menu views are updated
                // on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMenuItems();
                    }
                });

            }
            if (imageFiles.size() > maxNumOfTextures - 11) {
                imageFiles = imageFiles.subList(0, maxNumOfTextures - 11);
            }
        } else {
            if (imageFiles.size() > maxNumOfTextures - 4) {
                imageFiles = imageFiles.subList(0, maxNumOfTextures - 4);
            }
            selectedEffect = new IdentityEffect();
        }

        // Runs after imageFiles is trimmed; the background options then start and the stored
        // operations are applied.
        super.onStart();

        bgOptions.onStart();
        applyOperations();
    }

    @Override
    public void randomizeEffect() {
        hideMenu();
        // Only the background is randomized, through bgOptions.
        bgOptions.randomizeBackground();
    }

    @Override
    protected void onMenuItemSelected(int index) {
        LayerItem item = (LayerItem) menuItems.get(index);

        // This local value is only for the switch; onOptionSelected reads the inherited menuId
        // field.
        int menuId = item.getMenuId();

        switch (menuId) {
            case 102: {
                hideMenu();
                if (activeMenu != null) {
                    activeMenu.closeMenu();
                }
                activeMenu = bgOptions;
                bgOptions.showTargetMenu(null);
                break;
            }
            case 2: {
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the slide-out, the frame list becomes the options and the current
                        // frame is preselected by position; indexOf gives -1 if selectedFrame is
                        // not in the list.
                        currentItems = frameOperations;
                        selectedIndex = frameOperations.indexOf(selectedFrame);
                        openMenu(2);
                    }
                });
                break;
            }
            default: {
                super.onMenuItemSelected(index);
                break;
            }
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // Saves the frame position before the base handler applies it, so that the constructor
        // restores it next time.
        if (menuId == 2) {
            Preferences.getInstance().putInt("PREF_FREE_COLLAGE_FG_FRAME", index);
        }
        super.onOptionSelected(index);
    }
}
