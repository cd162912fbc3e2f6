/*
 * Uses the base editor with a ShapeEditor presenter and makes the change and random buttons
 * visible, so picking a new image and randomizing the effect are both offered through the base
 * onClick.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ShapeEditor;

public class ChangeRandomEditorActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {
        presenter = new ShapeEditor(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
     // The base onCreate must run first because it inflates the layout these buttons come from.
     super.onCreate(savedInstanceState);
      LinearLayout random = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout change = (LinearLayout) findViewById(R.id.action_change);
      change.setVisibility(View.VISIBLE);
      random.setVisibility(View.VISIBLE);
    }
}
