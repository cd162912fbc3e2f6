/*
 * Shader snippet for two columns where the right half is the left half turned 180 degrees, because
 * both coordinates are folded together.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class LeftUpRightDownMirror extends MirrorEffectBase {

    public LeftUpRightDownMirror() {
        super(1, 2);
        thumbName = "lurd";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if(coordY>0.5){texel=effect(texel);}\n") : (""));
        } else {
            // s=0.7, t=0.2 samples s=0.3, t=0.8. Coord mode makes the same double flip when t
            // passes 0.5, and hasEffect applies effect to the turned half.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if(textureCoordinate.s>0.5){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
