/*
 * Square-ring blend using the larger of the s and t distances from the centre. In split mode, a
 * distance above 0.35 is blurred, and one below 0.25 samples coordinates stretched by 2.0 about
 * 0.5 with the optional effect. Between them, param 1-(absV-0.25)/0.1 mixes the two, so absV 0.28
 * gives 0.7 desTexel. Without split the centre moves to (splitV,splitV) and both limits shift by
 * blurV.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class Rr2Blend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/rr2.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){" +
                    "texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                    "texel=blurPixel();}\n" +
                    " else if(absV<0.25){" +
                    "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " +
                    (effectEnabled ? "texel=effect(texel);" : "") + " }\n" +
                    " else{" +
                    "       float param= 1.0 - (absV-0.25)/0.1; " +
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" +
                    (effectEnabled ? "desTexel=effect(desTexel);" : "") +
                    "       texel= mix(srcTexel,desTexel,param); " +
                    " }\n";
        } else {
            // With splitV 0.5 and blurV 0.05, the ring spans distances 0.3 to 0.4.
            return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                    "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                    "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                    "else{" +
                    "    float param= 1.0 - (absV-0.25-blurV)/0.1;   " +
                    "  texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        }
    }
}
