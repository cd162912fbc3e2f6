/*
 * Where s is below 0.4 the texture is read at s+0.2, and above 0.6 at s-0.2 flipped to 1.0-t with
 * the optional effect. Between them the two cross-fade by (s-0.4)/0.2, so s=0.45 weighs them 75 to
 * 25. The split flag is not read.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class UldrBlend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/uldr.png";
    }

    @Override
    public String getShaderCode() {
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                (effectEnabled ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                (effectEnabled ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }
}
