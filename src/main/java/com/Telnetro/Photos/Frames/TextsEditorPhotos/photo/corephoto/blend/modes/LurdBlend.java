/*
 * Where t is below 0.4 the texture is read at t+0.2, and above 0.6 at t-0.2 mirrored to 1.0-s with
 * the optional effect. Between them the two cross-fade by (t-0.4)/0.2. The split flag is not read,
 * so only the effect flag changes the output.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class LurdBlend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/lurd.png";
    }

    @Override
    public String getShaderCode() {
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                (effectEnabled ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                (effectEnabled ? "t2=effect(t2);" : "") +
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }
}
