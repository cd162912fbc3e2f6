/*
 * Specializes the camera helper with a blur render view as the preview, a camera_r1 control that
 * opens menu 101 once the menu animation ends, and a half-blend switch.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.SelfiePreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BlurRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

public class BlenderCameraHelper2 extends CameraBaseHelper2 {

    public BlenderCameraHelper2(SelfiePreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void createPreview() {
        // Uses activity as the view's context when present, and otherwise cameraHost.
        if (activity != null) {
            previewView = new BlurRenderView(activity, this);
        } else {
            previewView = new BlurRenderView(cameraHost, this);
        }
    }

    @Override
    public void onControlClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            animateMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    openMenu(101);
                }
            });
        } else {
            // Any other id falls through to the base click handler.
            super.onControlClicked(id);
        }
    }

    @Override
    protected void setHalfBlend(boolean halfBlend) {
        this.halfBlend = halfBlend;

        // The setting is stored under PREF_BLENDER_EFFECT_HALF, then applyOperations sends the
        // current effect and frame to the preview again.
        Preferences.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF",
                halfBlend);

        applyOperations();
    }
}
