/*
 * Sticker entry. From one name it builds the texture path under textures/stickers and the
 * thumbnail path under thumbs/stickers, both .png. It titles itself with an S- prefix, reports
 * type 1, and has no shader code or bitmap.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.sticker;

import android.graphics.Bitmap;

public class StickerEntry implements StickerItem {
    private String stickerName;

    public StickerEntry(String name) {
        this.stickerName = name;
    }

    @Override
    public String getTitle() {
        return "S-" + stickerName;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String[] getParams() {
        return new String[]{"textures/stickers/" + stickerName + ".png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/stickers/" + stickerName + ".png";
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }

}
