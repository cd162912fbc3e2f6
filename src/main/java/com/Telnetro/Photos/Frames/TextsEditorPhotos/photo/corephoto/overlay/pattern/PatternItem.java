/*
 * Groups pattern entries as BlendItems without adding methods.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.pattern;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public interface PatternItem extends BlendItem {
}
