/*
 * In split mode, builds a two-part blend along s: s below 0.4 reads s+0.2, and s above 0.6 reads
 * s-0.2 with the optional effect. The 0.4 to 0.6 band cross-fades by (s-0.4)/0.2. Without split, t
 * is compared with splitV and ramps from srcTexel to desTexel across 2*blurV.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class Ud2Blend extends BlendModeBase {

    @Override
    public String getThumbPath() {
        return "thumbs/blenders/ud2.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                    "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    (effectEnabled ? " texel=effect(texel);" : "") + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    (effectEnabled ? "t2=effect(t2);" : "") +
                    "float param= (s-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        } else {
            // With splitV 0.6 and blurV 0.05, t below 0.55 gives srcTexel, t from 0.65 gives
            // desTexel, and t=0.6 gives param 0.5.
            return "if(t<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(t< (splitV+blurV)){\n" +
                    " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                    " \ttexel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}";
        }
    }
}
