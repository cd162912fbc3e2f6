/*
 * Shader snippet that shows the photo four times, reflected across both centre lines, with the
 * photo's origin corner placed at the centre.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class Rotation42Mirror extends MirrorEffectBase {

    public Rotation42Mirror() {
        super(1, 1);
        thumbName = "r42";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n") : (""));
        } else {
            // Folding by distance from 0.5 and then doubling maps the centre to 0 and the edges to
            // 1: s=0.1 and s=0.9 both fold to 0.4 and sample 0.8. hasEffect changes the quadrants
            // where s and t lie on opposite sides of 0.5.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
