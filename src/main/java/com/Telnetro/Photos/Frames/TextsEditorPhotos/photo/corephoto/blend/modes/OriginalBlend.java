/*
 * Contributes an empty shader snippet regardless of the split and effect flags.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes;

public class OriginalBlend extends BlendModeBase {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/original.png";
    }

    @Override
    public String getShaderCode() {
        return "";
    }
}
