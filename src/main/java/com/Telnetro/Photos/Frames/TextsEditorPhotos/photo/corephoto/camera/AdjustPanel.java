/*
 * Lets the user tune contrast, brightness, saturation, vignette and per-channel colour shift on an
 * AdjustRenderView. Picking a menu item runs the menu animation and then shows one of two
 * controls: a single slider, whose values come back through onSliderChanged, or three RGB seek
 * bars, whose values go through rgbShiftListener. Both routes set a parameter on the render view
 * and then call applyParameters, so each change is applied as it happens. The inherited menuId
 * holds the open option and decides how onSliderChanged reads a value. Every method casts
 * renderView to AdjustRenderView, which createView creates when no view is given.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.AdjustRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Panel for contrast, brightness, saturation, vignette and RGB shift. The codes 101, 102, 103, 106
 * and 107 link each menu item to the control it opens and to the branch in onSliderChanged, so they
 * must match in all three places.
 */
public class AdjustPanel extends PhotoEditor {
    /**
     * Holds the RGB shift control after showRgbShiftControls has added it to operationsContainer.
     */
    private View rgbShiftView;

    /**
     * Shared by all three RGB seek bars and tells them apart by view id. On every progress change,
     * whether from the user or from code, it writes the shift for that channel and reapplies all
     * parameters.
     */
    private SeekBar.OnSeekBarChangeListener rgbShiftListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            // progress 0..100 maps to a shift of -1..1
            float value = 2 * ((float) progress / 100) - 1;
            // Example: progress 75 gives 2 × 0.75 − 1 = 0.5, progress 50 gives 0 and progress 0
            // gives −1.
            if (id == R.id.redshift_operation_sb) {
                ((AdjustRenderView) renderView).setRedShift(value);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustRenderView) renderView).setGreenShift(value);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustRenderView) renderView).setBlueShift(value);
            }
            ((AdjustRenderView) renderView).applyParameters();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public AdjustPanel(EditorActivity editorActivity) {
        super(editorActivity);
    }

    /**
     * Builds the three-bar RGB shift control and adds it to operationsContainer, filling the
     * container with 10 px margins. Each bar starts at the shift the render view already holds.
     */
    private void showRgbShiftControls() {
        // Sets the current option first, so that onSliderChanged treats later values as RGB shift
        // input.
        menuId = 107;
        // Inflated without a parent, so the container's layout params are passed to addView below.
        View part = activity.getLayoutInflater().inflate(R.layout.part_operations_rgbshift_range, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, 10, 10, 10);
        part.setBackgroundDrawable(background);
        part.setPadding(10, 20, 10, 10);
        operationsContainer.addView(part, layoutParams);
        rgbShiftView = part;
        SeekBar redShiftBar = (SeekBar) part.findViewById(R.id.redshift_operation_sb);
        SeekBar greenShiftBar = (SeekBar) part.findViewById(R.id.greenshift_operation_sb);
        SeekBar blueShiftBar = (SeekBar) part.findViewById(R.id.blueshift_operation_sb);
        float currentRedShift = ((AdjustRenderView) renderView).getRedShift();
        float currentGreenShift = ((AdjustRenderView) renderView).getGreenShift();
        float currentBlueShift = ((AdjustRenderView) renderView).getBlueShift();
        // This is the inverse of the listener's mapping, truncated by the int cast. A shift of 0.5
        // gives (1.5 / 2) × 100 = 75, and 0.333 gives 66.65, stored as 66.
        redShiftBar.setProgress((int) ((currentRedShift + 1) / 2 * 100));
        greenShiftBar.setProgress((int) ((currentGreenShift + 1) / 2 * 100));
        blueShiftBar.setProgress((int) ((currentBlueShift + 1) / 2 * 100));
        // The listeners are attached after the initial setProgress calls, so opening the control
        // does not itself send shifts back to the render view.
        redShiftBar.setOnSeekBarChangeListener(rgbShiftListener);
        greenShiftBar.setOnSeekBarChangeListener(rgbShiftListener);
        blueShiftBar.setOnSeekBarChangeListener(rgbShiftListener);
    }

    @Override
    protected List createMenuItems() {
        ArrayList list = new ArrayList();
        // The last argument is the menu id that onMenuItemSelected and onSliderChanged switch on.
        list.add(new MenuItem2(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png", null, 101));
        list.add(new MenuItem2(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png", null, 102));
        list.add(new MenuItem2(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png", null, 103));
        list.add(new MenuItem2(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png", null, 106));
        // The colour item, id 107, opens the three-bar RGB control instead of a single slider.
        list.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png", null, 107));
        return list;
    }

    /**
     * Keeps a supplied view or creates an AdjustRenderView. A supplied view must also be an
     * AdjustRenderView, because the rest of this class casts renderView to that type and would
     * fail with a ClassCastException otherwise.
     */
    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        if (view == null) {
            view = new AdjustRenderView(activity, this);
        }
        renderView = view;
    }

    @Override
    public void onStart() {
        syncMenuItems();
        // The imagesLoaded flag makes the image files load into the render view only on the first
        // start, not each time the panel starts again.
        if (!imagesLoaded) {
            renderView.loadFiles(imageFiles.toArray(new File[0]));
            imagesLoaded = true;
        }
    }

    @Override
    public void onFirstFrame() {
        // aspect ratio of the first image, 1 when it is unknown
        final float ratio;
        if (imageFiles == null || imageFiles.size() <= 0) {
            ratio = 1.0f;
        } else {
            File file = imageFiles.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds, so the pixels are not decoded into memory just to get
            // the size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            float width = options.outWidth;
            float height = options.outHeight;
            // A 4000 × 3000 image gives 1.333, and a zero width or height falls back to 1 so
            // nothing is divided by zero.
            ratio = (width == 0.0f || height == 0.0f) ? 1.0f : width / height;
        }
        // applyResolution runs on the UI thread. The ratio is final so the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ColorPalettes.applyResolution(activity, renderView, ratio);
            }
        });
    }

    /**
     * Closes the open menu, returns every adjustment to the render view's defaults and redraws.
     * Any exception along the way is discarded, and the steps after it are skipped.
     */
    public void resetAdjustments() {
        try {
            releaseMenu();
            ((AdjustRenderView) renderView).resetParameters();
            ((AdjustRenderView) renderView).applyParameters();
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onMenuItemSelected(int index) {
        AnimatorListenerAdapter listener;
        // An unknown menu id returns without starting the animation.
        int id = ((LayerItem) menuItems.get(index)).getMenuId();
        // Each listener runs when the menu animation ends, so its control opens only after that
        // animation has finished.
        if (id == 102) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Brightness is stored offset by 0.5. The seek bar gets the value minus 0.5,
                    // and onSliderChanged adds it back, so 0.5 shows as 0.
                    showSlider(102, R.array.adjustV, new float[]{((AdjustRenderView) renderView).getBrightness() - 0.5f});
                }
            };
        } else if (id == 107) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    showRgbShiftControls();
                }
            };
        } else if (id == 103) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Saturation and contrast are halved for the seek bar and doubled back in
                    // onSliderChanged, so 1.0 shows as 0.5.
                    showSlider(103, R.array.adjustV, new float[]{((AdjustRenderView) renderView).getSaturation() / 2.0f});
                }
            };
        } else if (id == 101) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    showSlider(101, R.array.adjustV, new float[]{((AdjustRenderView) renderView).getContrast() / 2.0f});
                }
            };
        } else if (id == 106) {
            // Vignette is passed unscaled, and onSliderChanged stores it as given.
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    showSlider(106, R.array.adjustV, new float[]{((AdjustRenderView) renderView).getVignette()});
                }
            };
        } else {
            return;
        }
        // Starts the menu animation, and the chosen listener then opens the matching control.
        animateMenu(listener);
    }

    /**
     * Takes a slider value for the option in menuId and stores it on the render view. For example,
     * a brightness value of 0.2 is stored as 0.7, and a contrast value of 0.75 is stored as 1.5.
     * applyParameters runs after every branch, even when menuId matches none of them.
     */
    @Override
    protected void onSliderChanged(float value) {
        // Each branch reverses the scaling that onMenuItemSelected applied when it opened the seek bar.
        // Option 107 sets only the red shift.
        if (menuId == 102) {
            ((AdjustRenderView) renderView).setBrightness(0.5f + value);
        } else if (menuId == 103) {
            ((AdjustRenderView) renderView).setSaturation(value * 2.0f);
        } else if (menuId == 101) {
            ((AdjustRenderView) renderView).setContrast(value * 2.0f);
        } else if (menuId == 107) {
            ((AdjustRenderView) renderView).setRedShift(value);
        } else if (menuId == 106) {
            ((AdjustRenderView) renderView).setVignette(value);
        }
        ((AdjustRenderView) renderView).applyParameters();
    }
}
