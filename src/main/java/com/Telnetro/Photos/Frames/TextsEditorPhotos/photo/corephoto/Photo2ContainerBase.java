/*
 * Chains activities for results: onCreate opens the picker limited to two photos, and
 * onActivityResult reads the ticked paths into files. It then either opens the blender at once or
 * first sends the single photo through openFilters. files is the state shared across these
 * callbacks and must be set before openBlender runs. Any result other than RESULT_OK, at any step,
 * finishes this activity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

import java.io.File;

/**
 * Picks two photos with the multi picker, then opens the blender on them. With one photo ticked,
 * the filters editor first makes a filtered copy of it, and the blender gets the photo and the
 * copy. Subclasses name the picker, blender and filters editor.
 */
public abstract class Photo2ContainerBase extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_FILTERS = 2;
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BitmapLoader is initialised here because openBlender later asks it for the photo folder.
        BitmapLoader.init(this);
        // A re-created activity skips this step, so the picker is not opened a second time.
        if (savedInstanceState == null) {
            openPicker(MultiPhotoPickerBase.class);
        }
    }

    protected void openPicker(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * The blender on the two files, saving a new photo to the photo folder.
     */
    protected void openBlender(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", new File(BitmapLoader.getInstance().getPhotoDirectory(), BitmapLoader.generateFileName() + ".jpg"));
        startActivity(intent);
        // This screen closes once the blender starts, so backing out of the blender does not
        // return here.
        finish();
    }

    /**
     * The filters editor on source, saving to output; it answers under requestCode.
     */
    protected abstract void openFilters(int requestCode, File source, File output);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_PICK) {
            // The picker sends INTENT_PATHS only when at least one photo is ticked, and only then
            // RESULT_OK, so paths[0] exists.
            String[] paths = data.getStringArrayExtra("INTENT_PATHS");
            File photo = new File(paths[0]);
            if (paths.length > 1) {
                files = new File[]{photo, new File(paths[1])};
                openBlender(SimpleEditorActivity.class);
            } else {
                // The filtered copy has a fixed name in the cache folder, so each run overwrites
                // the previous copy.
                files = new File[]{photo, new File(getCacheDir(), "filtered.jpg")};
                openFilters(REQUEST_FILTERS, photo, files[1]);
            }
        } else if (requestCode == REQUEST_FILTERS) {
            // files was already set when the filters editor was opened, so the blender gets the
            // photo and its filtered copy.
            openBlender(SimpleEditorActivity.class);
        }
    }
}
