/*
 * A blend item whose shader output can be switched by a split flag and an effect flag.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public interface BlendModeControl extends BlendItem {
    void setSplit(boolean enabled);
    void setEffect(boolean enabled);
}
