/*
 * Hides the random action only after super.onCreate has built the screen, since the view is looked
 * up in that layout; everything else comes from BaseEditorActivity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

/**
 * Editor that offers change among the actions and hides random.
 */
public class ChangeEditorActivity extends BaseEditorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_random).setVisibility(View.GONE);
    }
}
