package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

/**
 * The shape camera's screen: its presenter (ShapeCameraHelper) shows the preview in a shape.
 */
public class ShapePreviewActivity extends CameraPreviewActivity {
}
