/*
 * Gives the FreeCollageEditorHelper base an openGallery hook that starts GalleryActivity from the
 * inherited activity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.FreeCollageEditorHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;

public class GalleryMenuItem extends FreeCollageEditorHelper {
    public GalleryMenuItem(EditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        // Sends the inherited outputFile field, read when the hook runs rather than passed in by
        // the caller.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
