/*
 * Extends CollageController with an openGallery hook that starts GalleryActivity with the
 * inherited outputFile. It also builds the shapeOptions editor when the base asks for it. The
 * editor gets the activity, the inherited renderView and two activity classes, CameraBaseActivity
 * and CollageEditorBaseActivity.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridAltActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.CollageController;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu.CollageShapeEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;

public class CollageGalleryMenuItem extends CollageController {

    public CollageGalleryMenuItem(EditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected void initShapeOptions() {
        // The cast requires that the EditorActivity given to the constructor is really a
        // MultiPickGridAltActivity; any other type throws ClassCastException here.
        shapeOptions = new CollageShapeEditor((MultiPickGridAltActivity) activity, renderView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
