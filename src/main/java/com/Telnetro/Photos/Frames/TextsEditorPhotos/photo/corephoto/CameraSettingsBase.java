/*
 * Shows a settings screen of check boxes, each tied by bind to one boolean in the shared
 * Preferences. A box's state is read once when the screen opens and written back on every toggle.
 * The two collage-only boxes are always bound but are hidden unless the launching intent carries
 * INTENT_CAMERA_SETTINGS equal to 2. initSettings runs last, after every box is bound, so
 * subclasses can adjust them.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

/**
 * The cameras' settings, each a check box kept in Preferences under the key the cameras read, with
 * their defaults. INTENT_CAMERA_SETTINGS 2 (the collage camera) adds its own two: one press takes
 * every cell (PREF_CAPTURE_N), and each shot gets a random effect (PREF_RANDOM_EFFECT).
 */
public class CameraSettingsBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);
        bind(R.id.settings_show_after_capture, "PREF_SHOW_AFTER_CAPTURE", true);
        // A missing extra counts as 1, so both collage-only boxes are hidden by default.
        int visibility = getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 1) == 2 ? View.VISIBLE : View.GONE;
        bind(R.id.settings_capture_n, "PREF_CAPTURE_N", true).setVisibility(visibility);
        bind(R.id.settings_random_effect, "PREF_RANDOM_EFFECT", false).setVisibility(visibility);
        initSettings();
    }

    protected void initSettings() {
    }

    private CheckBox bind(int id, final String key, boolean defValue) {
        CheckBox box = (CheckBox) findViewById(id);
        // The stored value is applied before the listener is attached, so setting the initial
        // state never writes it back.
        box.setChecked(Preferences.getInstance().getBoolean(key, defValue));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.getInstance().putBoolean(key, isChecked);
            }
        });
        return box;
    }
}
