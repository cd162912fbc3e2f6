/*
 * Aspect-ratio option: only getAspectRatio and getThumbPath return data, and the rest return null
 * or 0.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.resolution;

import android.graphics.Bitmap;

public class ResolutionEntry implements ResolutionItem {
    private float ratio;
    private String fileName;

    public ResolutionEntry(String fileName, float ratio) {
        this.ratio = ratio;
        this.fileName = fileName;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public float getAspectRatio() {
        // Returned exactly as given to the constructor; nothing checks its range.
        return ratio;
    }

    @Override
    public String getThumbPath() {
        // fileName is appended as it is, so it must carry its own extension, unlike the other
        // entries, which add .png or .jpg.
        return "thumbs/resolutions/" + fileName;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
