/*
 * Frame overlay entry. From one name it builds its texture and thumbnail paths under the frames
 * folders, reports type 1, and supplies a shader snippet that lays the frame over the photo.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.frame;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public class FrameItem implements BlendItem {

    private String frameName;

    public FrameItem(String name) {
        this.frameName = name;
    }

    @Override
    public String getTitle() {
        return "F-" + frameName;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String[] getParams() {
        return new String[]{"textures/frames/" + frameName + ".png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/frames/" + frameName + ".png";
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
        // Samples inputImageTexture1 at the raw coordinate and mixes by its alpha, so alpha 0.25
        // keeps 75% of texel. Expects texel to be declared in the host shader.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    @Override
    public String getExtra() {
        return null;
    }



}
