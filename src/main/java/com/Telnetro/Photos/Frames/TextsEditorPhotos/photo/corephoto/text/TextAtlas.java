/*
 * Keeps text overlays in a single-channel alpha atlas, matching the ALPHA_8 bitmaps that
 * TextOverlay draws. The font list comes from the fonts asset folder. addText uses the font chosen
 * in preferences, places the overlay, and repacks once if it does not fit.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas.OverlayAtlas;

import java.io.IOException;

public class TextAtlas extends OverlayAtlas {
    protected String[] fontNames;

    public TextAtlas(int textureUnit, Context context) {
        super(textureUnit, context);
        textureFormat = GLES20.GL_ALPHA;

        String[] fileNames=null;

        try {
            // If listing fails, the font list is empty, so addText adds nothing.
            fileNames= context.getAssets().list("fonts");
        } catch(IOException e) {
            fileNames= new String[0];
            e.printStackTrace();
        }

        fontNames= fileNames;
    }

    public void addText(String text) {
        // An index at or past the end of the font list adds nothing, and so does any index when no
        // fonts were found.
        int fontIndex= Preferences.getInstance().getInt("PREF_DEFAULT_FONT_INDEX",0);
        if (fontIndex < fontNames.length) {
            TextOverlay overlay = new TextOverlay(context, text, fontNames[fontIndex], textureUnit, width, height, textureWidth, textureHeight);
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

}
