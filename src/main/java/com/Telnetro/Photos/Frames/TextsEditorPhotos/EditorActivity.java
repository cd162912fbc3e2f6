package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.content.Intent;
import android.os.Bundle;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.PhotoBaseActivity;

/**
 * The home screen's Photo: picks a photo and opens the photo editor on it.
 */
public class EditorActivity extends PhotoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
