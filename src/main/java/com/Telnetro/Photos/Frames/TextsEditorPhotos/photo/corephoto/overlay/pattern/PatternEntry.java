/*
 * Pattern entry bound to a texture unit, which getType returns and the shader snippet samples;
 * params and thumbnail point to the same jpg.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.pattern;

import android.graphics.Bitmap;

public class PatternEntry implements PatternItem {
    private int index, textureUnit;

    public PatternEntry(int index, int textureUnit) {
        this.index = index;
        this.textureUnit = textureUnit;
    }

    @Override
    public String getTitle() {
        return "P-" + index;
    }

    @Override
    public int getType() {
        return textureUnit;
    }

    @Override
    public String[] getParams() {
        return new String[]{"thumbs/patterns/" + index + ".jpg"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/patterns/" + index + ".jpg";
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
        // fract(textureCoordinate*4.0) tiles the texture four times per axis: 0.3 becomes 1.2,
        // then 0.2. When isColor exceeds 0.5, the solid patternColor is used instead.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture"
                + textureUnit + ", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    @Override
    public String getExtra() {
        return null;
    }
}
