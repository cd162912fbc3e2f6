/*
 * Uses the base editor with an AdjustPanel presenter. It shows the reset button and hides change
 * and random, so only adjusting and resetting are offered. Reset clicks call resetAdjustments and
 * other clicks go to the base handler. Any exception from either path is caught, so a failing
 * click has no visible effect.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.AdjustPanel;

public class ResetEditorActivity extends BaseEditorActivity{
    @Override
    protected void initPresenter() {
        presenter = new AdjustPanel(this);
    }
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.action_reset) {
                ((AdjustPanel) presenter).resetAdjustments();
            } else {
                super.onClick(v);
            }
        }
        catch (Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Visibility changes come after the base onCreate, because the base class inflates the
        // layout and attaches the listeners.
        LinearLayout random = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout reset = (LinearLayout) findViewById(R.id.action_reset);
        LinearLayout change = (LinearLayout) findViewById(R.id.action_change);
        reset.setVisibility(View.VISIBLE);
        change.setVisibility(View.GONE);
        random.setVisibility(View.GONE);
    }
}
