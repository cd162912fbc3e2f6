/*
 * Shader snippet that draws the photo once in a single tile, sampling the window given by sX, sY,
 * fW and fH without folding.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class SingleMirror extends MirrorEffectBase {
    public SingleMirror() {
        super(1, 1);
        thumbName = "m1";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n";
        } else {
            // Applies effect to every pixel whatever hasEffect holds, because the call is not
            // guarded by it.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    "texel=effect(texel);\n";
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
