/*
 * Holds one image stored at an offset in a shared atlas texture. A subclass's measure fills
 * bitmap, and uploadBitmap copies it into the atlas at that offset, records its position and size,
 * and recycles it. setUniforms passes that region as fractions of the atlas, so the shader samples
 * only this region.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class SubOverlay extends TextureOverlay {
    protected Bitmap bitmap = null;

    protected int sheetWidth;
    protected int sheetHeight;

    protected float posX;
    protected float posY;

    protected float red = 0.0f;
    protected float green = 0.0f;
    protected float blue = 0.0f;
    protected float alpha = 0.0f;

    public SubOverlay(String source, int viewWidth, int viewHeight, int textureUnit, int sheetWidth, int sheetHeight) {
        super(source, viewWidth, viewHeight, textureUnit);
        this.sheetWidth = sheetWidth;
        this.sheetHeight = sheetHeight;
    }

    public 
    @Override
    void loadContent() {
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();

        // For example, posX 256 and width 512 in a 1024-wide atlas give sX 0.25 and fW 0.5,
        // mapping texture coordinates 0..1 onto 0.25..0.75.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sX"), posX / (float) sheetWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sY"), posY / (float) sheetHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fW"), width / (float) sheetWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fH"), height / (float) sheetHeight);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "bgColor"), red, green, blue, alpha);
    }

    /**
     * Does nothing, so an overlay never deletes the shared atlas texture; OverlayAtlas.resize
     * deletes it instead.
     */
    @Override
    public void deleteTextures() {

    }

    /**
     * Returning null makes the atlas skip this overlay.
     */
    public Rect measure() {
        return null;
    }

    /**
     * Does nothing when bitmap is null. Because the bitmap is recycled at the end, measure must
     * run before each upload.
     */
    public void uploadBitmap(int textureId, int startX, int startY) {
        Logger.log("SubOverlay", "startX:" + startX + "  startY:" + startY);
        if (bitmap != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            // Set filtering
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            // Set wrapping mode
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            // Load the bitmap into the bound texture
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();

            // ALPHA_8 rows use one byte per pixel and need not be multiples of four bytes, so
            // alignment drops to 1 for the copy and then returns to 4, the GL default.
            if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, bitmap);
            }

            int errorCheckValue = GLES20.glGetError();
            // A failed upload is only logged; the position and size are still recorded.
            if (errorCheckValue != GLES20.GL_NO_ERROR) {
                Log.e("SubOverlay", "load: texSubImage2D() " + errorCheckValue);
                (new Throwable()).printStackTrace();

            }
            posX = startX;
            posY = startY;
            scaleX = width / viewWidth;
            scaleY = height / viewHeight;
            bitmap.recycle();

            resetPlacement();
        }
    }

    /**
     * Unpacks ARGB into 0..1 floats for bgColor. Masking after each arithmetic shift keeps
     * negative colors correct: for example, 0x80FF0000 gives red 1.0, green and blue 0, and alpha
     * 128/255.
     */
    public void setColor(int color) {
        this.blue = (color & 255);

        int rgb = color >> 8;
        this.green = (rgb & 255);

        rgb >>= 8;
        this.red = (rgb & 255);

        rgb >>= 8;
        this.alpha = (rgb & 255);

        this.blue /= 255.0f;
        this.green /= 255.0f;
        this.red /= 255.0f;
        this.alpha /= 255.0f;
    }
}
