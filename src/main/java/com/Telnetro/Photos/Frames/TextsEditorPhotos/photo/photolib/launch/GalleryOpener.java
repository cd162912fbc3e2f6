/*
 * Specialises CameraBaseHelper for a CameraPreviewActivity in two ways. openGallery starts
 * GalleryActivity with the file it is given, and getActionBarColor supplies the action bar color.
 * It has no openSettings override, unlike the three CameraSettings launchers.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.CameraBaseHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.GalleryActivity;

import java.io.File;

public class GalleryOpener extends CameraBaseHelper{

    public GalleryOpener(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File outputFile) {
        final Intent intent = new Intent(activity, GalleryActivity.class);
        // The parameter, not any field, decides which file the gallery receives.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected int getActionBarColor() {
        // Returns a color resource id, which still has to be resolved into an actual color value;
        // the collage camera color is reused here.
        return R.color.collage_camera_color;
    }
}
