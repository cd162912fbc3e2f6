package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

/**
 * The blender camera's screen: its presenter (BlenderCameraHelper) draws the preview through a split blend.
 */
public class BlenderPreviewActivity extends CameraPreviewActivity {
}
