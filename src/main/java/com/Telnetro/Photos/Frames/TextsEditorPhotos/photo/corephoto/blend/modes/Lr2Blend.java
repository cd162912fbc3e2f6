/*
 * Builds a two-part blend along t. In split mode, t below 0.4 reads t+0.2 and t above 0.6 reads
 * t-0.2, so t=0.3 and t=0.7 both read t=0.5. The 0.4 to 0.6 band cross-fades by (t-0.4)/0.2, and
 * only the t-0.2 side gets the effect. Without split, s is compared with splitV.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class Lr2Blend extends BlendModeBase {
    @Override

    public String getThumbPath() {
        return "thumbs/blenders/lr2.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                    "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    (effectEnabled ? " texel=effect(texel);" : "") + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    (effectEnabled ? "t2=effect(t2);" : "") +
                    "float param= (t-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        } else {
            // With splitV 0.5 and blurV 0.1, s=0.45 gives param 0.25; with blurV 0 the ramp branch
            // is never reached.
            return "if(s<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(s<(splitV+blurV)){\n" +
                    " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                    "     texel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}\n";
        }
    }

}
