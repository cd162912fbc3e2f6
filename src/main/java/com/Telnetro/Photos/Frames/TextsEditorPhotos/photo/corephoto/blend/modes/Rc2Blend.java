/*
 * Circular blend around a centre. In split mode the radius from (0.5,0.5) picks the zone: beyond
 * 0.35 the pixel is blurred, and inside 0.25 coordinates are stretched by 1.43 about 0.5 with the
 * optional effect. In the ring between, samples mix by 1-(radius-0.25)/0.1, so radius 0.3 gives
 * 0.5. Without split the centre is (splitV,splitV) and both radii grow by blurV.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class Rc2Blend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/rc2.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            // The ring's desTexel receives the effect before mixing, so the effect fades out
            // toward radius 0.35.
            return " float radius=length(textureCoordinate-0.5);\n" +
                    " if(radius>0.35){" +
                    "texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                    "texel=blurPixel();}\n" +
                    "else if(radius<0.25){" +
                    "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " +
                    (effectEnabled ? "texel=effect(texel);" : "") + " }\n" +
                    "else {" +
                    "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                    "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" +
                    (effectEnabled ? "desTexel=effect(desTexel);" : "") +
                    "       float param= 1.0 - (radius-0.25)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        } else {
            return " float radius=length(textureCoordinate-splitV);\n" +
                    " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                    "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                    "else {" +
                    "       float param= 1.0 - (radius-0.25-blurV)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        }
    }
}
