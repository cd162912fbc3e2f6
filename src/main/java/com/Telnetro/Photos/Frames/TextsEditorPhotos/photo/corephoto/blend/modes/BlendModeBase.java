/*
 * Default base for blend modes: both flags start false and are only stored here, for subclasses to
 * read when they build text in getShaderCode. Title, bitmap, tag and extra default to null, type
 * defaults to 0, and params defaults to an empty array.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

import android.graphics.Bitmap;

public abstract class BlendModeBase implements BlendModeControl {

    protected boolean splitEnabled, effectEnabled;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setEffect(final boolean enabled) {
        effectEnabled = enabled;
    }

    @Override
    public String[] getParams() {
        return new String[0];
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
    public String getExtra() {
        return null;
    }

    @Override
    public void setSplit(final boolean enabled) {
        splitEnabled = enabled;
    }
}
