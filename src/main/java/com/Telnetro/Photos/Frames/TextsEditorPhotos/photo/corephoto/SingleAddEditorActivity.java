/*
 * Uses the base editor with a FreeCollageEditorHelper presenter and makes the add button visible.
 * Add opens the single-image picker, and its result goes through the base onActivityResult under
 * code 1002 to changeOrAddImage.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.FreeCollageEditorHelper;

public class SingleAddEditorActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {

        presenter = new FreeCollageEditorHelper(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            pickImage();
        } else {
            super.onClick(v);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
