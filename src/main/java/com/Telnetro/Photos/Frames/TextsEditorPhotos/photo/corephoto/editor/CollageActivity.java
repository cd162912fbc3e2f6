/*
 * Concrete editor activity for the collage screen, adding no members.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor;

public class CollageActivity extends EditorActivity {
}
