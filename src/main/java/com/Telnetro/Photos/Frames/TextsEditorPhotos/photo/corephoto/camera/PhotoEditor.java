/*
 * Builds the main photo editor screen: the constructor reads the source images, output file and
 * finish flag from the launching intent, places the render view in the layout and selects the
 * first effect and frame. Menu taps go to onMenuItemSelected, which opens a list, slider or text
 * input. Choices from those lists come back through onOptionSelected, and applyOperations pushes
 * the chosen effect and frame to the render view. The render view calls back through the
 * RenderListener methods; a capture requested by saveAndRender or save arrives in onBitmapReady,
 * which writes the file and may chain further captures or finish the activity. activeMenu tracks
 * which of this editor, the text menu or the sticker menu currently owns the menu area.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.StickerMenu;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.SubEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.TextMenu;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.resolution.ResolutionItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level editor. It loads the images passed in the intent, hosts the render view, keeps the
 * selected effect and frame, and sends a selected layer to the text or sticker menu.
 */
public class PhotoEditor extends SubEditor implements RenderListener {
    /**
     * The menu that currently owns the menu area: this editor, textMenu, stickerMenu, or a menu
     * set by a subclass; canExit and onSelectionChanged close it before switching.
     */
    protected SubEditor activeMenu;
    protected List<File> imageFiles;
    protected boolean imagesLoaded;
    protected List<BlendItem> effectOperations;
    protected List<BlendItem> frameOperations;
    protected List<BlendItem> filterItems;
    protected BlendItem selectedEffect, selectedFrame;
    protected File outputFile;
    protected TextMenu textMenu;
    protected StickerMenu stickerMenu;
    /**
     * Set by saveAndRender and read in onBitmapReady: when true, a finished save returns RESULT_OK
     * with outputFile and finishes the activity.
     */
    protected boolean finishAfterSave;
    protected boolean doneToFinish;
    /**
     * When true, each finished save moves fileIndex to the next entry of currentItems and captures
     * again into "<fileIndex>.jpg".
     */
    protected boolean multiSave = false;
    /** Set once the picture has been written to outputFile. */
    protected boolean saved;
    /**
     * Index of the item being saved in a multi-save run; it only grows, so a second run continues
     * from where the last one stopped.
     */
    private int fileIndex;

    public PhotoEditor(EditorActivity activity) {
        super(activity, null);
        imageFiles = new ArrayList<>();
        // INTENT_FILES holds an Object array whose entries are cast to File one by one, so any
        // other element type fails here with a ClassCastException.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            Object[] files = (Object[]) activity.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int i = 0; i < files.length; i++) {
                imageFiles.add((File) files[i]);
            }
        }

        outputFile = (File) activity.getIntent().getSerializableExtra("INTENT_FILE");
        doneToFinish = activity.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);
        // renderView must exist before it is added to the layout and before TextMenu and
        // StickerMenu are built on it; subclasses override createView, and it runs before their
        // own fields are set.
        createView(null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.center_rl);
        parent.addView(renderView, 0, params);

        operationsContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        menusContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);

        frameOperations = ColorPalettes.createFrames(20);
        effectOperations = ColorPalettes.getEffects(false);
        filterItems = ColorPalettes.createResolutions();
        // get(0) assumes both lists are non-empty; an empty list throws IndexOutOfBoundsException
        // here.
        selectedEffect = effectOperations.get(0);
        selectedFrame = frameOperations.get(0);
        // Configure base menu
        menuId = 0;
        menuItems = currentItems = createMenuItems();
        updateMenuItems();
        activeMenu = this;

        textMenu = new TextMenu(activity, renderView);
        stickerMenu = new StickerMenu(activity, renderView);
    }

    @Override
    protected List<MenuItem2> createMenuItems() {
        return ColorPalettes.createTopItems(activity.getResources());
    }

    @Override
    public void showTargetMenu(Layer target) {
        // Any target is ignored: this editor always drops its target and goes back to its
        // top-level items.
        this.target = null;
        currentItems = menuItems;
        updateMenuItems();
    }

    public void closeEditor() {
        // canExit may only step back one menu level, so one call finishes the activity only when
        // the main menu is already showing.
        if (canExit()) {
            activity.finish();
        }
    }

    public void changeOrAddImage(File file) {
        Logger.log("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        if (imageFiles == null || file == null) {
            return;
        }
        // This replaces only the first image; an editor opened without images takes it as its first.
        if (imageFiles.isEmpty()) {
            imageFiles.add(file);
        } else {
            imageFiles.set(0, file);
        }
        renderView.clearItems();
        renderView.loadFiles(new File[]{file});
        // The new photo's layer starts without operations: the chosen ones go to it too.
        applyOperations();
    }


    protected void createView(BaseEditorGLSurfaceView view) {
        // A passed view is used as is; otherwise a new render view is built with this editor as
        // its listener.
        renderView = (view != null) ? view : new BaseEditorGLSurfaceView(activity, this);
    }

    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(Layer layer) {
        // A null layer (nothing selected) is ignored; clearing a selection is handled in canExit.
        if (layer != null) {
            SubEditor newMenu = this;
            if (layer instanceof TextOverlay) {
                newMenu = textMenu;
            } else if (layer instanceof StickerOverlay) {
                newMenu = stickerMenu;
            }
            // The target is handed to the menu that was active before the switch; when the type of
            // menu changes, the old one is closed and the new one receives the layer through
            // showTargetMenu.
            newMenu.hideMenu();
            activeMenu.setTarget(layer);
            if (activeMenu != newMenu) {
                if (activeMenu != null) {
                    activeMenu.closeMenu();
                }
                activeMenu = newMenu;
                newMenu.showTargetMenu(layer);
            }
        }

    }

    public boolean canExit() {
        // Steps back one level per call: a submenu goes back to the main menu, then a text or
        // sticker menu is closed, and only with this editor's main menu showing does it return
        // true.
        if (menuId != 0) {
            resetToMain();
        } else if (activeMenu != this) {
            if (!activeMenu.closeMenu()) {
                // When closeMenu returns false, the selection is cleared and control returns to
                // this editor's main items.
                renderView.clearSelection();
                renderView.requestRender();
                activeMenu = this;
                showTargetMenu(null);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onLayerDragged(Layer layer) {
    }

    public void pauseView() {
        renderView.onPause();
    }

    @Override
    public void onStart() {
        syncMenuItems();
        List<MenuItem2> items = createMenuItems();
        // Enable main menu stickers
        if (items.size() > 0 && renderView.getMaxNumOfTextures() > 8 && menuItems.size() == items.size()) {
            menuItems.add(items.size() - 1, new MenuItem2(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
            currentItems = menuItems;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMenuItems();
                }
            });
        }

        // imagesLoaded makes sure the intent images load only on the first onStart, not again when
        // the activity restarts.
        if (!imagesLoaded) {
            renderView.loadFiles(imageFiles.toArray(new File[]{}));
            imagesLoaded = true;
        }
    }


    public void resumeView() {
        renderView.onResume();
    }

    @Override
    public void onLayoutUpdated() {
        releaseMenu();
    }

    public void randomizeEffect() {
        hideMenu();
        if (effectOperations != null) {
            // Draws an index from 0 to 17; an index past the end of effectOperations leaves the
            // current effect unchanged.
            int index = (int) (Math.random() * 18);

            if (index < effectOperations.size()) {
                selectedEffect = effectOperations.get(index);
                Preferences.getInstance().putInt("PREF_EFFECT_ID", effectOperations.indexOf(selectedEffect));
            }
        }
        if (frameOperations != null) {
            selectedFrame = pickRandomItem(new List[]{frameOperations});
            Preferences.getInstance().putInt("PREF_FRAME_ID", frameOperations.indexOf(selectedFrame));
        }
        applyOperations();
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    protected void resetToMain() {
        // menuId is reset on the UI thread together with hideMenu, so the menu state and views
        // change in the same place.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                menuId = 0;
                hideMenu();
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try {
            // A null bitmap skips writing, and moves on to resetting the menu and the finish
            // handling.
            if (bitmap != null) {
                BitmapLoader.getInstance().saveBitmap(bitmap, outputFile);
                saved = true;

                if (outputFile != null) {
                    final File savedFile = outputFile;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Image is saved at location " + savedFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                if (multiSave) {
                    fileIndex++;
                    // Example: with 3 items and fileIndex 0, the chain writes 1.jpg and 2.jpg;
                    // when fileIndex reaches 3 it falls through to the normal finish.
                    if (fileIndex < currentItems.size()) {
                        outputFile = new File(BitmapLoader.getInstance().getPhotoDirectory(), fileIndex + ".jpg");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOptionSelected(fileIndex);
                                saveAndRender(true);
                            }
                        });
                        // Returning here keeps the activity open until the last item of the
                        // multi-save chain has been written.
                        return;
                    }
                }
            }
            resetToMain();

            if (finishAfterSave) {
                // With doneToFinish false the gallery is opened for outputFile before the result
                // is set and this activity finishes.
                if (!doneToFinish) {
                    openGallery();
                }
                finishAfterSave = false;
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BitmapLoader.showMessage(activity, activity.getString(R.string.save_failed));
                }
            });
        }
    }

    public void saveAndRender(boolean finish) {
        syncMenuItems();
        // The flag has to be set before the capture is requested, because onBitmapReady reads it
        // when the bitmap arrives.
        finishAfterSave = finish;
        renderView.requestCapture();
    }

    /**
     * Writes the picture to outputFile as Done does, but stays in the editor with its menus as
     * they are (the collage cell menus save this way whenever a cell is picked).
     */
    public void save() {
        renderView.requestCapture();
    }

    public boolean isSaved() {
        return saved;
    }

    @Override
    public void onLayerDeleted(Layer layer) {
        if (imageFiles != null) {
            // File equality compares path names, so this removes the entry with the same path as
            // the layer's source.
            File file = new File(layer.getSource());
            imageFiles.remove(file);
        }
    }

    public void finishDrawing() {
        renderView.requestRender();
    }


    @Override
    public void onFirstFrame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first frame, the aspect ratio goes back to 1.
                ColorPalettes.applyResolution(activity, renderView, 1);
            }
        });
    }

    protected void applyOperations() {

        // Order matters to setOperation: the effect comes first, then the frame.
        BlendItem[] allOperations = new BlendItem[]{
                selectedEffect, selectedFrame
        };
        renderView.setOperation(allOperations);
    }

    @Override
    protected int getActionBarColor() {
        return R.color.Col_top;
    }

    @Override
    protected void onTabChanged(int index) {
        super.onTabChanged(index);
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // The switch uses the item's menu id, not its list position, so every entry in
        // menuItems must be a LayerItem.
        int id = ((LayerItem) menuItems.get(index)).getMenuId();
        switch (id) {
            case 1:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // indexOf returns -1 when the current effect is not in the list, so no
                        // item is highlighted.
                        selectedIndex = (currentItems = effectOperations).indexOf(selectedEffect);

                        if (useSubMenu) {
                            showSubMenuType(1);
                        } else {
                            openMenu(1);
                        }
                    }
                });
                break;
            case 2:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectedIndex = (currentItems = frameOperations).indexOf(selectedFrame);
                        openMenu(2);
                    }
                });
                break;
            case 3:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // -1 keeps any item in the resolution list from being highlighted.
                        selectedIndex = -1;
                        currentItems = filterItems;
                        showSubMenuType(3);
                    }
                });
                break;
            case 4:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider opens at the render view's current split value;
                        // onSliderChanged feeds moves back to it.
                        showSlider(4, R.array.adjustV, new float[]{renderView.getSplitV()});
                    }
                });
                break;
            case 5:
                animateMenu(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openTextInput("");
                    }
                });
                break;
            case 9:
                if (activeMenu != null) {
                    activeMenu.closeMenu();
                }
                // The sticker menu opens straight away, without the menu animation and without a
                // target layer.
                activeMenu = stickerMenu;
                activeMenu.showTargetMenu(null);
                break;
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // menuId decides what the chosen item replaces. currentItems must hold BlendItems at
        // this point.
        BlendItem item = (BlendItem) currentItems.get(index);
        selectedIndex = index;
        switch (menuId) {
            case 1:
                selectedEffect = item;
                Preferences.getInstance().putInt("PREF_EFFECT_ID", index);
                break;
            case 2:
                selectedFrame = item;
                Preferences.getInstance().putInt("PREF_FRAME_ID", index);
                break;
            case 3:
                highlightSelected(false);

                // A resolution item only changes the aspect ratio and returns early, so the
                // effect, the frame and the preferences stay as they were.
                if (item instanceof ResolutionItem) {
                    float aspectRatio = ((ResolutionItem) item).getAspectRatio();
                    ColorPalettes.applyResolution(activity, renderView, aspectRatio);
                    return;
                } else {
                    selectedEffect = item;
                    Preferences.getInstance().putInt("PREF_EFFECT_ID", index);
                }
                break;
        }
        // Effect, frame and non-resolution choices are highlighted and sent to the render view
        // together.
        highlightSelected(false);
        applyOperations();
    }

    @Override
    protected void onSliderChanged(float value) {
        renderView.setSplitV(value);
        // The render view is asked to redraw so the new split value shows at once.
        renderView.requestRender();
    }

    @Override
    protected void onTextChanged(String text) {
        // An empty text adds no layer, as in the text panel.
        if (text.isEmpty()) {
            return;
        }
        renderView.addText(text);
    }

}
