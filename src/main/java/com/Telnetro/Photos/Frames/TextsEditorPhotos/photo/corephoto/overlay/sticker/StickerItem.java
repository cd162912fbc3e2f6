/*
 * Groups sticker entries as BlendItems without adding methods.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.sticker;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public interface StickerItem extends BlendItem {
}
