/*
 * Adds navigation to the CollageCameraHelper camera helper. openSettings launches
 * CameraSettingsActivity, and openGallery launches GalleryActivity with the given file under
 * INTENT_FILE, both from the inherited activity. It follows the same pattern as the other two
 * camera launchers.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.CollageCameraHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraSettingsActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;

import java.io.File;

public class CameraSettingsTwoLauncher extends CollageCameraHelper {

    public CameraSettingsTwoLauncher(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void openSettings() {
        final Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Sends 2 where the Alt and One launchers send 1, so CameraSettingsActivity can tell this
        // caller apart by the extra alone.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File outputFile) {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        // File is Serializable, so the Serializable overload of putExtra carries it.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
