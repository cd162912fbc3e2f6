/*
 * Vertical-band mode measured along s. In split mode, pixels with |s-0.5| above 0.3 are blurred
 * and the rest optionally get the effect; without split no code is added.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class VRectBlend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/vrect.png";
    }

    @Override
    public String getShaderCode() {
        if (splitEnabled) {
            return "float absV= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") + " }\n";
        } else {

            return "";
        }
    }
}
