package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout;

/**
 * Marker for the entries PartitionGenerator lists; every CollageLayout is one.
 */
public interface FrameLayout {
}
