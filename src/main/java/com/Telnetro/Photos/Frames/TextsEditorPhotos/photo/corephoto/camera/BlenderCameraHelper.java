/*
 * Shows the camera preview through a split blend mode, layered with the base helper's colour
 * effect and frame, on a blur-capable render view. The constructor restores the chosen blender and
 * the half-blend flag from Preferences. The r1 button opens sub-menu type 101 over the blender
 * list. onOptionSelected stores that pick before the base class reapplies every layer.
 * applyOperations picks the layer order from halfBlend, and setHalfBlend saves the flag and
 * re-renders.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.BlendModeControl;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.HRectBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.LurdBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Lr2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.OriginalBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Rc2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Rr2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.Ud2Blend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.UldrBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.VRectBlend;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BlurRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlenderCameraHelper extends CameraBaseHelper {
    /**
     * Built once by createBlenders; a list position is the value saved under PREF_BLENDER_ID, so
     * reordering createBlenders changes which mode a saved index restores.
     */
    private List blenders;
    private BlendItem currentBlender;

    public BlenderCameraHelper(CameraPreviewActivity activity) {
        super(activity);
        blenders = createBlenders();
        int position = Preferences.getInstance().getInt("PREF_BLENDER_ID", 1);
        // A saved index past the end, for example 12 with nine modes, falls back to position 3.
        if (position >= blenders.size())
            position = 3;
        currentBlender = (BlendItem) blenders.get(position);
        // Makes the base effect button open a sub-menu instead of openMenu(1).
        useSubMenu = true;
        halfBlend = Preferences.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    @Override
    protected void createPreview() {
        previewView = new BlurRenderView(activity, this);
    }

    /**
     * Every mode is switched to split before use, so the list is ready as soon as the constructor
     * returns.
     */
    private List createBlenders() {
        ArrayList blenders = new ArrayList();
        blenders.add(new OriginalBlend());
        blenders.add(new HRectBlend());
        blenders.add(new VRectBlend());
        blenders.add(new Lr2Blend());
        blenders.add(new Ud2Blend());
        blenders.add(new LurdBlend());
        blenders.add(new UldrBlend());
        blenders.add(new Rr2Blend());
        blenders.add(new Rc2Blend());
        Iterator iterator = blenders.iterator();
        while (iterator.hasNext()) {
            ((BlendModeControl) iterator.next()).setSplit(true);
        }
        return blenders;
    }

    @Override
    public void onControlClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            animateMenu( new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs only after the menu animation ends; selectedIndex marks the current
                    // blender so the sub-menu can highlight it.
                    selectedIndex = blenders.indexOf(currentBlender);
                    currentItems = blenders;
                    showSubMenuType(101);
                }
            });
            return;
        }
        super.onControlClicked(id);
    }

    @Override
    public void applyOperations() {
        ((BlendModeControl) currentBlender).setEffect(halfBlend);
        if (halfBlend) {
            previewView.setOperation(
                    new BlendItem[] {currentEffect, currentBlender, currentFrame});
        } else {
            previewView.setOperation(
                    new BlendItem[] {currentBlender, currentEffect, currentFrame});
        }
    }

    @Override
    protected void setHalfBlend(boolean halfBlend) {
        this.halfBlend = halfBlend;
        // Saved before re-rendering so the next constructor restores the same choice.
        Preferences.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", halfBlend);
        applyOperations();
    }

    @Override
    protected void onOptionSelected(int index) {
        BlendItem operation = (BlendItem) currentItems.get(index);
        // Only the blender menu is handled here. The base call then handles effect and frame
        // menus, moves the highlight and reapplies all layers, so currentBlender must be set
        // first.
        if (menuId == 101) {
            currentBlender = operation;
            Preferences.getInstance().putInt("PREF_BLENDER_ID", index);
        }
        super.onOptionSelected(index);
    }
}
