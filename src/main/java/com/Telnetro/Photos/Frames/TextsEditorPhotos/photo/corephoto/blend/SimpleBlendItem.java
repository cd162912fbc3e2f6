/*
 * A minimal blend item that carries only a thumbnail path and a title; every other accessor
 * returns null, and getType returns 0.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend;

import android.graphics.Bitmap;

public class SimpleBlendItem implements BlendItem {
    private String thumbPath, title;

    public SimpleBlendItem(final String thumbPath){
        this(thumbPath, "Original");
    }

    public SimpleBlendItem(final String thumbPath, final String title){
        this.thumbPath = thumbPath;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        // Returns null rather than an empty array, so callers must check before reading the
        // parameters; BlendModeBase returns an empty array instead.
        return null;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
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
