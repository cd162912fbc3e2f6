/*
 * When split is off, cross-fades srcTexel into desTexel by splitV, so splitV 0.8 keeps 80%
 * desTexel; split mode adds no code.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class MergeBlend extends BlendModeBase {

    @Override
    public String getThumbPath() {
        return "thumbs/blenders/merge.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "";
        } else {
            return "texel= mix(srcTexel, desTexel, splitV);\n";
        }
    }
}
