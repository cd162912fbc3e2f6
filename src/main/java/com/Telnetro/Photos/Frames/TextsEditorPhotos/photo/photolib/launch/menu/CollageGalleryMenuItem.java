package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridAltActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.editor.CollageController;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.menu.CollageShapeEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.screen.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.GalleryActivity;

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
    protected void initOverlayMenu() {
        // The cast throws ClassCastException unless the host activity is a
        // MultiPickGridAltActivity; renderView is passed as it stands now.
        overlayMenu = new CollageShapeEditor((MultiPickGridAltActivity) activity, renderView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
