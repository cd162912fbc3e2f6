/*
 * Plugs two navigation hooks into the ShapeCameraHelper camera helper. openSettings starts
 * CameraSettingsActivity with an INTENT_CAMERA_SETTINGS extra, and openGallery starts
 * GalleryActivity with the file passed in. Both start from the inherited activity field, which the
 * constructor fills from the CameraPreviewActivity it is given.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ShapeCameraHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.CameraSettingsActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;

import java.io.File;

public class CameraSettingsAltLauncher extends ShapeCameraHelper{

    public CameraSettingsAltLauncher(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void openSettings() {
        final Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Sends 1, the same value CameraSettingsOneLauncher sends, while CameraSettingsTwoLauncher
        // sends 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File outputFile) {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        // The outputFile parameter hides any field of the same name. File is Serializable, so this
        // call uses the Serializable overload of putExtra.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
