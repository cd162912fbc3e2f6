/*
 * Shader snippet for two columns mirrored outward from the centre line, where both halves start
 * from the photo's s=0 edge.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class RightLeftMirror extends MirrorEffectBase {

    public RightLeftMirror() {
        super(1, 2);
        thumbName = "rlmirror";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if(coordY>0.5){texel=effect(texel);}\n") : (""));
        } else {
            // s=0.2 and s=0.8 both sample 0.3, because the left half reads 0.5-s and the right
            // half reads s-0.5. Coord mode folds t the same way, and hasEffect applies effect to
            // the half above 0.5.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if(textureCoordinate.s>0.5){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
