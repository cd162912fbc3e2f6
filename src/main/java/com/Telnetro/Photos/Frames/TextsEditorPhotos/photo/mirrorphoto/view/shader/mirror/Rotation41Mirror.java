/*
 * Shader snippet that shows the photo four times in one tile, reflected across both centre lines.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

public class Rotation41Mirror extends MirrorEffectBase {

    public Rotation41Mirror() {
        super(1, 1);
        thumbName = "r41";
    }

    @Override
    public String getShaderCode() {
        if (coordMode) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? ("if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n") : (""));
        } else {
            // Doubling after the fold lets each quadrant read the whole window: s=0.8 folds to 0.2
            // and doubles to 0.4. The centre line maps to 1 and the outer edges map to 0.
            // hasEffect changes the two off-diagonal quadrants.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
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
