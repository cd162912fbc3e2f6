/*
 * Shader snippet that tiles the photo sixteen times in a four-by-four grid, with every copy facing
 * the same way.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class Repeat16Mirror extends MirrorEffectBase {

    public Repeat16Mirror() {
        super(1, 1);
        thumbName = "repeat16";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    " s=s*4.0; t=t*4.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n") : (""));
        } else {
            // fract of four times the coordinate restarts at each quarter, so 0.3 becomes 0.2.
            // hasEffect applies effect to cells in the middle two rows or columns, leaving the
            // four corner cells unchanged.
            return "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                    "float s=nCoord.s;\n" +
                    "float t=nCoord.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (hasEffect ? ("if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n") : (""));
        }
    }

    @Override
    public String getTag() {
        return null;
    }
}
