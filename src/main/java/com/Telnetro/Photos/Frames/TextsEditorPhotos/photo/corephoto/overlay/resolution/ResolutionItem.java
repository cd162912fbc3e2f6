/*
 * BlendItem that also reports an aspect ratio through getAspectRatio.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.resolution;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public interface ResolutionItem extends BlendItem {

    float getAspectRatio();
}
