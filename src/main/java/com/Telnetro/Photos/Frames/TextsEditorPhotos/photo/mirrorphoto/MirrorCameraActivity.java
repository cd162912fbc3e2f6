/*
 * Plugs a CameraBaseHelper subclass into the camera screen that adds a mirror choice. The r1
 * button opens a list of mirror items, and the chosen one is kept in the helper. applyOperations
 * then sends it to the preview ahead of the current effect and frame.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.CameraBaseHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;

import java.util.List;

/**
 * The mirror camera: the preview mirrored by the mode the Mode button picks (menu 101), before the
 * effect and frame. Started with INTENT_DONE_TO_FINISH, a capture returns its file as INTENT_FILE.
 */
public class MirrorCameraActivity extends CameraPreviewActivity {
    @Override
    protected void createPresenter() {
        presenter = new CameraBaseHelper(this) {
            private List<BlendItem> mirrors = ColorPalettes.getMirrors(true);
            // Starts on the list's second entry, so the list must hold at least two items.
            private BlendItem mirror = mirrors.get(1);

            @Override
            public void onControlClicked(int id) {
                if (id != R.id.camera_r1_btn) {
                    super.onControlClicked(id);
                    return;
                }
                // currentItems and selectedIndex are the helper's shared menu state; setting them
                // before openMenu shows the mirror list with the current mirror's position
                // selected.
                selectedIndex = (currentItems = mirrors).indexOf(mirror);
                openMenu(101);
            }

            @Override
            protected void onOptionSelected(int position) {
                if (menuId == 101) {
                    // Stored before super runs, so anything super does next already sees the new
                    // mirror.
                    mirror = (BlendItem) currentItems.get(position);
                }
                super.onOptionSelected(position);
            }

            @Override
            public void applyOperations() {
                previewView.setOperation(new BlendItem[]{mirror, currentEffect, currentFrame});
            }
        };
    }
}
