/*
 * Shader snippet for two rows mirrored outward from the horizontal centre line, so both halves
 * begin from the photo's t=0 edge.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class UpDownMirror extends MirrorEffectBase {

    public UpDownMirror() {
        super(2, 1);
        thumbName = "dumirror";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if(coordX>0.5){texel=effect(texel);}\n") : (""));
        } else {
            // t=0.3 and t=0.7 both fold to 0.2 before fH scales it from sY. Coord mode folds s
            // instead of t, and hasEffect applies effect to the half with t above 0.5.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;} \n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if(textureCoordinate.t>0.5){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
