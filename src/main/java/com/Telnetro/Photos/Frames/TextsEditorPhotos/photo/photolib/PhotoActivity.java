/*
 * Photo viewer whose edit, adjust and shape actions each open another editor for a result under
 * request code 1. All three actions send the current file twice, once as INTENT_FILE and once as a
 * one-element INTENT_FILES array, and set INTENT_DONE_TO_FINISH to true. Adjust and shape name
 * their target classes directly, while edit names the mirror editor by a class-name string within
 * this app's own package.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.PhotoViewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

import java.io.File;

public class PhotoActivity extends PhotoViewActivity {
    @Override
    protected void onEdit() {
        // The package name is read from this app's own package info, so the component built below
        // points into this same app.
        String packageName = BitmapLoader.getPackageInfo(this).packageName;
        Intent intent = new Intent();
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        // Because the mirror editor is named by a fully qualified string, moving or renaming that
        // class breaks this launch without any compile error.
        intent.setComponent(new ComponentName(packageName, "com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorEditorActivity"));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onAdjust() {
        Intent intent = new Intent(this, PhotoAdjustBaseActivity.class);
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onShapeEdit() {
        Intent intent = new Intent(this, PhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", this.currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{this.currentFile});
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
