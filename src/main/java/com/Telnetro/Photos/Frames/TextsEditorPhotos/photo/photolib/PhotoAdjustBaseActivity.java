package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.ResetEditorActivity;

/**
 * Adjust editor started by PhotoActivity.onAdjust; all its behaviour comes from
 * ResetEditorActivity.
 */
public class PhotoAdjustBaseActivity extends ResetEditorActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
