/*
 * Shader snippet for a two-column mirror: the right half samples the left half flipped, so the two
 * sides meet as reflections at the centre line.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class LeftRightMirror extends MirrorEffectBase {

    public LeftRightMirror() {
        super(1, 2);
        thumbName = "lrmirror";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if(coordY>0.5){texel=effect(texel);}\n") : (""));
        } else {
            // s=0.8 becomes 0.2 and s=0.2 stays, so only s in [0, 0.5] is read, scaled by fW from
            // sX. Coord mode folds t instead, and hasEffect applies effect to the folded half.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if(textureCoordinate.s>0.5){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
