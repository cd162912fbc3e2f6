/*
 * Keeps sticker overlays in an RGBA atlas texture. addSticker creates an overlay sized to the
 * current view and atlas, then places it. If there is no room, it repacks the existing overlays
 * and tries once more. A sticker that still does not fit is not added.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas.OverlayAtlas;

public class StickerAtlas extends OverlayAtlas {
    Context appContext;

    public StickerAtlas(int textureUnit, Context context) {
        super(textureUnit, context);
        appContext = context;

        textureFormat = GLES20.GL_RGBA;
    }

    public void addSticker(String name) {
        StickerOverlay overlay = new StickerOverlay(name, width, height, textureUnit, textureWidth, textureHeight);
        Rect rect = overlay.measure();
        if (rect != null) {
            if (placeRect(rect)) {
                overlay.uploadBitmap(textureId, rect.left, rect.top);
                overlays.add(overlay);
            } else {
                // Try layoutAll
                layoutAll();

                if (placeRect(rect)) {
                    overlay.uploadBitmap(textureId, rect.left, rect.top);
                    overlays.add(overlay);
                }
            }
        }
    }
}
