/*
 * Shape-mask entry. getType returns its texture unit, and params and thumbnail share one jpg path
 * built from shape name and index. getShaderCode emits GLSL that uses the mask's red channel to
 * choose, per pixel, between the photo and the current texel.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.shape;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public class ShapeItem implements BlendItem {
    private int index, textureUnit;
    private String shapeName, label;
    private boolean inverted;

    public ShapeItem(String shapeName, String label, int index, int textureUnit, boolean inverted) {
        this.index = index;
        this.label = label;
        this.shapeName = shapeName;
        this.textureUnit = textureUnit;
        this.inverted = inverted;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return textureUnit;
    }

    @Override
    public String[] getParams() {
        return new String[]{"thumbs/shapes/" + shapeName + index + ".jpg"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/shapes/" + shapeName + index + ".jpg";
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
        // The snippet expects channelR, patternTexel, splitV, coordX and coordY to be declared by
        // the host shader.
        String texName = "inputImageTexture" + textureUnit;
        String code;
        // Inverted: red above 0.5 restores the photo, and elsewhere texel is left as it was.
        if (inverted) {
            code = "channelR=texture2D(" + texName + ", textureCoordinate).r;" +
                    "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        } else {
            // Otherwise patternTexel is first mixed with texel by splitV, where 0.3 gives 30%
            // pattern. Then red below 0.5 shows the photo and the rest shows that mix.
            code = "channelR=texture2D(" + texName + ", textureCoordinate).r;\n" +
                    "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n"
                    + "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}"
                    + "else{texel=patternTexel;}\n";
        }

        return code;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
