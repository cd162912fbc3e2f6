/*
 * Horizontal-band mode. In split mode, pixels whose |t-0.5| is above 0.3 are blurred (t=0.85 gives
 * 0.35), and the middle band optionally gets the effect. Without split it contributes no code.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class HRectBlend extends BlendModeBase {

    @Override
    public String getThumbPath() {
        return "thumbs/blenders/hrect.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "float absV= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") +
                    " }\n";
        } else {
            return "";
        }
    }
}
