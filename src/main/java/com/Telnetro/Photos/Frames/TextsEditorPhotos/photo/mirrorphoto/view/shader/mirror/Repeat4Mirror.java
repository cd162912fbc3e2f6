/*
 * Shader snippet that tiles the photo four times in a two-by-two grid, with no copy flipped.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class Repeat4Mirror extends MirrorEffectBase {

    public Repeat4Mirror() {
        super(1, 1);
        thumbName = "repeat4";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n") : (""));
        } else {
            // fract doubles and wraps the coordinate, so 0.7 becomes 0.4. The effect test is
            // negative only when s and t lie on opposite sides of 0.5, so hasEffect changes the
            // two off-diagonal cells; s=0.7, t=0.2 gives -0.06.
            return "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                    "float s=nCoord.s;\n" +
                    "float t=nCoord.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
