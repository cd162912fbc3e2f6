/*
 * Hides the change action only after super.onCreate has built the screen, since the view is looked
 * up in that layout; everything else comes from BaseEditorActivity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

/**
 * Editor that offers random among the actions and hides change.
 */
public class RandomEditorActivity extends BaseEditorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
    }
}
