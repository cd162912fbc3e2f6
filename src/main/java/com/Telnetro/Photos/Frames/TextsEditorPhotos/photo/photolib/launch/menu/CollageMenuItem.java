/*
 * Extends CollageEditorHelper with an openGallery hook that starts GalleryActivity with the
 * inherited outputFile. initOverlayMenu creates a CollageEditor as overlayMenu from the activity,
 * the inherited layoutView and the CameraBaseActivity and CollageEditorBaseActivity classes.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.CollageEditorHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.CollageEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoCollageBaseActivity;

public class CollageMenuItem extends CollageEditorHelper {

    public CollageMenuItem(EditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected void initOverlayMenu() {
        // The cast requires the constructor's activity to be a PhotoCollageBaseActivity, or a
        // ClassCastException follows. layoutView is read at this point, so the overlay menu gets
        // whatever view the field holds then.
        overlayMenu = new CollageEditor((PhotoCollageBaseActivity) activity, this.layoutView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
