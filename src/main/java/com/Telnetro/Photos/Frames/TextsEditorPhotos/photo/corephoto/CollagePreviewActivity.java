package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

/**
 * The collage camera's screen: its presenter (camera/CollageCameraHelper) takes one shot per
 * cell of a grid.
 */
public class CollagePreviewActivity extends CameraPreviewActivity {
}
