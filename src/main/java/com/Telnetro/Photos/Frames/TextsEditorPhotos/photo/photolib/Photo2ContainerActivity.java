/*
 * Container screen that sends its picker, blender and filter steps to activities in this package.
 * openPicker and openBlender hand fixed classes to the base class, and openFilters starts
 * FiltersEditorBaseActivity for a result.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.Photo2ContainerBase;

import java.io.File;

public class Photo2ContainerActivity extends Photo2ContainerBase {
    @Override
    protected void openPicker(Class cls) {
        // The cls argument is ignored, so the base always receives MultiPhotoPickerActivity.
        super.openPicker(MultiPhotoPickerActivity.class);
    }

    @Override
    protected void openBlender(Class cls) {
        // The cls argument is ignored here as well, and PhotoBlenderBaseActivity is always used.
        super.openBlender(PhotoBlenderBaseActivity.class);
    }

    @Override
    protected void openFilters(int requestCode, File source, File output) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        // INTENT_FILE carries output, while the one-element INTENT_FILES array carries source. The
        // result comes back under requestCode.
        intent.putExtra("INTENT_FILE", output);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{source});
        startActivityForResult(intent, requestCode);
    }
}
