/*
 * Describes one blend choice: its type, image, thumbnail path, tag, extra data, title, parameters
 * and shader code.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend;

import android.graphics.Bitmap;

public interface BlendItem {
    int getType();
    Bitmap getBitmap();
    String getThumbPath();
    String getTag();
    String getExtra();
    String getTitle();
    String[] getParams();
    String getShaderCode();
}
