/*
 * Turns a GLSL function body into a shared effect function and applies it to each texel. The
 * thumbnail path and the item name both come from the name argument.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.SimpleBlendItem;

/**
 * A colour effect: getExtra defines vec3 effect(vec3 c) from the given GLSL body, which the mirror
 * modes and half blends also call, and getShaderCode applies it to texel.
 */
public class ColorEffect extends SimpleBlendItem {
    private final String body;

    public ColorEffect(String name, String body) {
        super("thumbs/effects/" + name + ".png", name);
        this.body = body;
    }

    @Override
    public String getExtra() {
        // The body supplies its own statements, return and newline, as the EFFECTS rows do; only
        // the signature and closing brace are added here.
        return "vec3 effect(vec3 c) {\n " + body + "}\n";
    }

    @Override
    public String getShaderCode() {
        return " texel = effect(texel);\n";
    }
}
