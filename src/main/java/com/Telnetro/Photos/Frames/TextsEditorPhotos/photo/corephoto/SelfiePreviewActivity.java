package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

/**
 * The selfie camera's screen. Its presenters (CameraBaseHelper2) also hand the picture to an
 * EXTRA_OUTPUT Uri.
 */
public class SelfiePreviewActivity extends CameraPreviewActivity {
}
