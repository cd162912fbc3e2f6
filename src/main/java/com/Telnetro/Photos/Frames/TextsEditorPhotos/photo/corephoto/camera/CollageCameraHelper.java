/*
 * Drives the collage camera on top of CameraBaseHelper. It creates a CameraGLSurfaceView preview
 * and feeds it a two-element operation array of the current effect and the selected grid. The
 * background value is either an RGB colour or a palette index offset by 0x1000000. Grid,
 * background, border width and border radius are stored in Preferences and read back on the next
 * start. Menus are told apart by menuId (101 grid list, 7 palette, 8 frame submenu, 201 and 202
 * sliders), and each pick or slider change both stores the value and pushes it to the preview.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraSettingsBase;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CameraGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.SimpleBlendItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CollageCameraHelper extends CameraBaseHelper {
    /**
     * Grids from loadGrids; a position in this list is the grid id stored under
     * PREF_COLLAGE_CAMERA_GRID_ID, so changing the order changes which grid a stored id restores.
     */
    private List gridList;
    private BlendItem selectedGrid;
    /**
     * Entries of palette 0; a palette background is stored as a position in this list plus
     * 0x1000000.
     */
    private List colorList;

    public CollageCameraHelper(CameraPreviewActivity activity) {
        super(activity);
        this.autoRepeat = false;
        this.gridList = loadGrids(true);
        // The grid index is persisted between sessions. If the stored index is past the end of the
        // list, it falls back to the first grid.
        int gridId = Preferences.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        if (gridId >= this.gridList.size()) {
            gridId = 0;
        }
        this.selectedGrid = (BlendItem) this.gridList.get(gridId);
        this.colorList = ColorPalettes.getPalette(0);
        // menuNames fills the frame submenu, and its positions are the ones applyParameter handles
        // under menu 8.
        this.menuNames = activity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    private List loadGrids(boolean flag) {
        // Grids are all partitions of sizes 1 to 5, concatenated in size order. Stored grid ids
        // are indices into this order. The flag is not read.
        ArrayList grids = new ArrayList();
        // Each size's partitions follow those of every smaller size, so the id of a larger grid
        // depends on how many partitions PartitionGenerator returns for the smaller sizes.
        for (int i = 1; i <= 5; i++) {
            grids.addAll(PartitionGenerator.flexiblePartitionsOfSize(i));
        }
        return grids;
    }

    @Override
    protected void finishCapture() {
        // View visibility must be changed on the UI thread. The capture request itself does not
        // wait for it.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollageCameraHelper.this.activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
        this.previewView.requestCapture();
    }

    @Override
    protected void createPreview() {
        // The helper is passed to the view as its second argument, and other methods cast
        // previewView back to CameraGLSurfaceView; the cast holds because the preview is created
        // only here.
        this.previewView = new CameraGLSurfaceView(this.activity, this);
    }

    @Override
    protected void openSettings() {
        // No INTENT_CAMERA_SETTINGS extra is sent, so the settings screen uses its default of 1
        // and hides the capture-every-cell and random-effect boxes.
        this.activity.startActivity(new Intent(this.activity, CameraSettingsBase.class));
    }

    @Override
    public void onStart() {
        // When the view allows at most 8 text items, effects are reduced to a single empty blend
        // item and the grid list is rebuilt.
        if (this.previewView.getMaxNumOfTextures() <= 8) {
            // The single item also becomes currentEffect, so applyOperations below never sends an
            // effect that is missing from the list.
            this.effectList = new ArrayList();
            this.effectList.add(new SimpleBlendItem(""));
            this.currentEffect = (BlendItem) this.effectList.get(0);
            this.gridList = loadGrids(false);
        }
        // Operations are pushed before the background. The default background 16777232 is 16 above
        // 0x1000000, so it reads as palette entry 16.
        applyOperations();
        ((CameraGLSurfaceView) this.previewView).setColorOrOperation(Preferences.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232));
    }

    @Override
    protected void openGallery(File outputFile) {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        this.activity.startActivity(intent);
    }

    @Override
    public void resumeCamera(Camera camera) {
        // After the base resumes the camera, the view's selected cell is reset, as it is after
        // each saved bitmap.
        super.resumeCamera(camera);
        ((CameraGLSurfaceView) this.previewView).resetSelectedIndex();
    }

    @Override
    public void onControlClicked(int id) {
        // Both listeners run when the menu animation ends, so each menu opens only after
        // animateMenu finishes; other ids go straight to the base without animating here.
        AnimatorListenerAdapter listener;
        if (id == R.id.camera_r1_btn) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The current grid's position is set before the menu opens so the menu can
                    // show it as selected.
                    CollageCameraHelper.this.selectedIndex = CollageCameraHelper.this.gridList.indexOf(CollageCameraHelper.this.selectedGrid);
                    // currentItems points at the grid list before openMenu(101), and
                    // onOptionSelected later treats the picked index as a position in gridList.
                    CollageCameraHelper.this.currentItems = CollageCameraHelper.this.gridList;
                    CollageCameraHelper.this.openMenu(101);
                }
            };
        } else if (id == R.id.camera_frame_btn) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // menuId 8 is set before the submenu shows, so applyParameter handles these
                    // items itself instead of passing them to the base.
                    CollageCameraHelper.this.menuId = 8;
                    showMenu(Arrays.asList(menuNames), null, activity.getString(R.string.editor_common_frame));
                }
            };
        } else {
            super.onControlClicked(id);
            return;
        }
        animateMenu(listener);
    }

    @Override
    protected void saveBitmap(Bitmap bitmap) {
        // A null bitmap means nothing was saved. With PREF_CAPTURE_N on, another capture starts,
        // optionally with a new random effect, so this can repeat.
        if (bitmap == null) {
            resetState();
            if (Preferences.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
                if (Preferences.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
                    // The size check keeps pickRandomOperation from being asked to choose from an
                    // empty list.
                    if (this.effectList.size() > 0) {
                        this.currentEffect = pickRandomOperation(new List[]{this.effectList});
                    }
                    applyOperations();
                }
                // finishCapture shows the processing view again and requests the next capture.
                finishCapture();
            }
            return;
        }
        // A real bitmap is saved by the base, and then the selected cell resets for the next
        // collage.
        super.saveBitmap(bitmap);
        ((CameraGLSurfaceView) this.previewView).resetSelectedIndex();
    }

    @Override
    public void randomizeSelection() {
        hideMenu();
        // The effect is re-rolled only when PREF_RANDOM_EFFECT is on; the grid and the background
        // change on every call.
        if (Preferences.getInstance().getBoolean("PREF_RANDOM_EFFECT", false) && this.effectList.size() > 0) {
            this.currentEffect = pickRandomOperation(new List[]{this.effectList});
        }
        this.selectedGrid = pickRandomOperation(new List[]{this.gridList});
        // Math.random() * 2 truncates to 0 or 1, an even choice between a palette entry and a
        // plain RGB colour.
        int color = (int) (Math.random() * 2.0d);
        // Example: with 20 palette entries, a draw of 0.5 gives index 10, stored as 16777226.
        if (color == 1) {
            // Values offset by 0x1000000 select a palette entry instead of an RGB colour
            color = ((int) (Math.random() * this.colorList.size())) + 16777216;
        } else {
            // Example: argb(255, 0x12, 0x34, 0x56) is 0xFF123456, which the mask below turns into
            // 0x123456.
            Random random = new Random();
            // Masking off alpha keeps a random RGB colour below 0x1000000, so it can never be read
            // as a palette index.
            color = 0xffffff & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        // The background is stored before it is shown, so the next onStart restores it.
        Preferences.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        ((CameraGLSurfaceView) this.previewView).setColorOrOperation(color);
        super.randomizeSelection();
    }

    @Override
    public void applyOperations() {
        // The effect comes first and the grid second in the operation array.
        this.previewView.setOperation(new BlendItem[]{this.currentEffect, this.selectedGrid});
    }

    @Override
    protected void applyColor(int color) {
        // Stripping alpha keeps any RGB input out of the palette range that starts at 0x1000000.
        int rgb = color & 0xffffff;
        // Example: opaque green 0xFF00FF00 is stored as 0x00FF00.
        Preferences.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", rgb);
        ((CameraGLSurfaceView) this.previewView).setColorOrOperation(rgb);
    }

    @Override
    protected void applyParameter(int position) {
        // Mode 8 is the frame submenu. Item 0 sets width, 1 sets radius, 2 sets white (0xffffff)
        // and 3 opens the palette. Any other item does nothing.
        if (this.menuId == 8) {
            AnimatorListenerAdapter listener;
            if (position != 0) {
                switch (position) {
                    case 1:
                        listener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The slider runs from 0 to 1 and covers a radius of 0 to 0.2, so
                                // the current radius is divided by 0.2.
                                CollageCameraHelper.this.showSlider(202, R.array.collageBorderRadius, new float[]{((CameraGLSurfaceView) CollageCameraHelper.this.previewView).getBorderRadius() / 0.2f});
                            }
                        };
                        break;
                    case 2:
                        listener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                CollageCameraHelper.this.applyColor(16777215);
                            }
                        };
                        break;
                    case 3:
                        listener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                CollageCameraHelper.this.currentItems = CollageCameraHelper.this.colorList;
                                // Menu 7 lists colorList, and onOptionSelected stores the picked
                                // position plus 0x1000000.
                                CollageCameraHelper.this.openMenu(7);
                            }
                        };
                        break;
                    default:
                        return;
                }
            } else {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        float borderWidth = Preferences.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
                        // The stored width is divided by 0.2 to get the slider position, the
                        // inverse of onSliderChanged. The default 0.02 shows as 0.1.
                        CollageCameraHelper.this.showSlider(201, R.array.collageBorderWidth, new float[]{borderWidth / 0.2f});
                    }
                };
            }
            // Each branch above only builds a listener; the slider, palette or white background
            // takes effect when the menu animation ends.
            animateMenu(listener);
            return;
        }
        // Any menu other than 8 goes to the base class.
        super.applyParameter(position);
    }

    @Override
    protected void onOptionSelected(int index) {
        // menuId is read once, so the check after super.onOptionSelected still sees the menu the
        // pick came from, even if the base changes menuId.
        int menu = this.menuId;
        if (menu != 101) {
            if (menu == 7) {
                // A palette pick is stored as its index plus 0x1000000, matching the encoding in
                // randomizeSelection.
                int color = index + 16777216;
                // Example: palette position 5 is stored as 16777221.
                Preferences.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                ((CameraGLSurfaceView) this.previewView).setColorOrOperation(color);
            }
        } else {
            // The chosen list index doubles as the persisted grid id that the constructor reads
            // back.
            this.selectedGrid = (BlendItem) this.gridList.get(index);
            Preferences.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
        }
        // The base runs for every menu, after this class has updated the grid or the colour.
        super.onOptionSelected(index);
        if (menu == 101) {
            // The grid list closes once the base has read the pick from it.
            hideMenu();
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        // 201 and 202 are the slider ids that applyParameter passes to showSlider for width and
        // radius.
        if (this.menuId == 201) {
            // The slider runs from 0 to 1 and maps linearly to a width of 0 to 0.2. For example,
            // slider 0.5 gives width 0.1.
            float borderWidth = value * 0.2f;
            Preferences.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
            Logger.log("CameraBaseHelper", "" + borderWidth);
            ((CameraGLSurfaceView) this.previewView).applyBorderWidth();
            this.previewView.requestRender();
        } else if (this.menuId == 202) {
            // This uses the same mapping as width: slider 0.25 gives radius 0.05, and
            // applyParameter divides by 0.2 to place the slider back.
            float borderRadius = value * 0.2f;
            ((CameraGLSurfaceView) this.previewView).setBorderRadius(borderRadius);
            Preferences.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", borderRadius);
        }
    }
}
