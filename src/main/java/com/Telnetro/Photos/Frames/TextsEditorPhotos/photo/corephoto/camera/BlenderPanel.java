/*
 * Combines the loaded images with one of five blend modes, plus an effect and a frame, on a
 * VerticalBlurRenderView. The chosen blend mode is saved to preferences under
 * PREF_BLENDER_PANEL_ID and restored when the panel is built. Choosing the blender menu item swaps
 * the option list to the blend modes and opens a panel with split and blur seek bars above
 * extraView; other items go to the inherited handling. applyOperations passes the blender, effect
 * and frame to the render view, and onStart calls it after possibly adding a text menu item.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.VerticalBlurRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Lr2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.MergeBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Rc2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Rr2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Ud2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class BlenderPanel extends PhotoEditor {
    /**
     * Blend modes in a fixed order. The saved preference is an index into this list, so reordering
     * it changes which mode a saved index restores.
     */
    private List blenders = createBlenders();
    private BlendItem selectedBlender;
    private boolean useSplitView, blendReady;
    /**
     * Handles both seek bars by id. operation_sb1 sets the split as progress / 100 and
     * operation_sb2 sets the blur as progress / 200, so progress 100 gives a split of 1.0 but a
     * blur of 0.5. Each change requests a redraw.
     */
    private SeekBar.OnSeekBarChangeListener splitListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                renderView.setSplitV(((float) progress) / 100.0f);
                renderView.requestRender();
            }
            if (id == R.id.operation_sb2) {
                ((VerticalBlurRenderView) renderView).setBlurV(((float) progress) / 200.0f);
                renderView.requestRender();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public BlenderPanel(EditorActivity editorActivity) {
        super(editorActivity);
        // The saved index falls back to 1, the second blend mode, when no preference exists or the
        // saved value is past the end of the list.
        int savedIndex = Preferences.getInstance().getInt("PREF_BLENDER_PANEL_ID", 1);
        this.selectedBlender = (BlendItem) this.blenders.get(savedIndex < this.blenders.size() ? savedIndex : 1);
        useSplitView = false;
        blendReady = false;
    }

    /**
     * Sets both bars from the render view using the inverse of the listener's scaling, so a blur
     * of 0.25 shows as progress 50. The listener is attached after the progress is set, so the
     * initial values are not sent back to the render view.
     */
    private View createDoubleRangeView() {
        View part = this.activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
        SeekBar splitBar = (SeekBar) part.findViewById(R.id.operation_sb1);
        SeekBar blurBar = (SeekBar) part.findViewById(R.id.operation_sb2);
        splitBar.setProgress((int) (this.renderView.getSplitV() * 100.0f));
        blurBar.setProgress((int) (((VerticalBlurRenderView) this.renderView).getBlurV() * 200.0f));
        splitBar.setOnSeekBarChangeListener(this.splitListener);
        blurBar.setOnSeekBarChangeListener(this.splitListener);
        return part;
    }

    private List createBlenders() {
        ArrayList list = new ArrayList();
        list.add(new Lr2Blend());
        list.add(new Ud2Blend());
        list.add(new Rc2Blend());
        list.add(new Rr2Blend());
        list.add(new MergeBlend());
        return list;
    }

    @Override
    protected List createMenuItems() {
        ArrayList list = new ArrayList();
        // Id 101 is handled in this class, while ids 1 and 2 go to the inherited menu handling.
        list.add(new MenuItem2(this.activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png", null, 101));
        list.add(new MenuItem2(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        list.add(new MenuItem2(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return list;
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        if (view == null) {
            view = new VerticalBlurRenderView(this.activity, this);
        }
        this.renderView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        List items = createMenuItems();
        // Adds a text item with id 5 before the last position. This happens only when the render
        // view offers more than 8 textures and menuItems holds exactly one more entry than
        // createMenuItems returns. After the insert the sizes no longer match, so a later start
        // does not add the item again. Example: with 3 created items and 4 menu entries, the text
        // item goes in at index 2.
        if (items.size() > 0 && this.renderView.getMaxNumOfTextures() > 8 && this.menuItems.size() == items.size() + 1) {
            this.menuItems.add(items.size() - 1, new MenuItem2(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
            this.currentItems = this.menuItems;
            // runOnUiThread runs updateMenuItems at once when already on the UI thread and posts
            // it to that thread otherwise.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlenderPanel.this.updateMenuItems();
                }
            });
        }
        applyOperations();
    }

    @Override
    public void applyOperations() {
        // The order is blender, then effect, then frame, and the effect and frame selections are
        // inherited fields.
        this.renderView.setOperation(new BlendItem[]{this.selectedBlender, this.selectedEffect, this.selectedFrame});
    }

    @Override
    protected View createPanelView(View view) {
        // Only the blender option gets this custom panel, and every other menu id uses the
        // inherited panel.
        if (this.menuId == 101) {
            LinearLayout panel = new LinearLayout(this.activity);
            // Centred and vertical, so the double range control is stacked above extraView.
            panel.setGravity(Gravity.CENTER);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.addView(createDoubleRangeView(), layoutParams);
            panel.addView(extraView, layoutParams);
            panel.setBackgroundDrawable(background);
            panel.setPadding(10, 20, 10, 10);
            return panel;
        }
        return super.createPanelView(view);
    }

    @Override
    protected void onMenuItemSelected(int index) {
        // For the blender item, the option list becomes the blend modes once the menu animation
        // ends. The current mode is preselected before openMenu(101) shows the list.
        if (((LayerItem) this.menuItems.get(index)).getMenuId() != 101) {
            super.onMenuItemSelected(index);
        } else {
            animateMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    currentItems = blenders;
                    selectedIndex = blenders.indexOf(selectedBlender);
                    openMenu(101);
                }
            });
        }
    }

    @Override
    protected void onOptionSelected(int index) {
        // When menuId is 101, currentItems is the blend mode list set in onMenuItemSelected. The
        // index is therefore also the position that the constructor restores from preferences.
        BlendItem blendItem = (BlendItem) this.currentItems.get(index);
        if (this.menuId == 101) {
            this.selectedBlender = blendItem;
            Preferences.getInstance().putInt("PREF_BLENDER_PANEL_ID", index);
        }
        // The inherited handling still runs for every selection, blend modes included.
        super.onOptionSelected(index);
    }
}
