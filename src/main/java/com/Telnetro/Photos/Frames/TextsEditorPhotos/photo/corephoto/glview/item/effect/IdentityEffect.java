/*
 * An effect whose body returns its input unchanged, named original with the matching thumbnail.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect;

/**
 * The effect that leaves the colours as they are; first in the effect list.
 */
public class IdentityEffect extends ColorEffect {
    public IdentityEffect() {
        super("original", "return c;\n");
    }
}
