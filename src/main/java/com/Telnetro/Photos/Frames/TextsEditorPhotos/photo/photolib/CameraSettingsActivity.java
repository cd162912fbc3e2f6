/*
 * Settings screen from CameraSettingsBase whose initSettings hook is empty, so it adds no settings
 * of its own.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraSettingsBase;

public class CameraSettingsActivity extends CameraSettingsBase {
    @Override
    protected void initSettings() {
    }
}
