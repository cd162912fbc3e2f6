/*
 * Builds a texture for a cell from an image path, then fits and places it through the base class's
 * applyScaleMode and resetPlacement. Rotation is turned off. The background color and cell index
 * are not used when drawing here.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

/**
 * Loads an image texture and stores a background color and a cell index, which it only holds.
 */
public class BitmapColorFilter extends TextureOverlay
{
    private int backgroundColor;
    private int cellIndex;

    public BitmapColorFilter(String source, int viewWidth, int viewHeight, int textureUnit)
    {
        super(source, 0, viewWidth, viewHeight, textureUnit, 1);
        backgroundColor = Color.GRAY;
        rotateEnabled = false;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getCellIndex()
    {
        return cellIndex;
    }

    public boolean hasImagePath()
    {
        return source != null;
    }

    public void setBackgroundColor(int color)
    {
        backgroundColor = color;
    }

    public void setCellIndex(int index)
    {
        cellIndex = index;
    }

    @Override
    public void loadContent()
    {
        // A null or empty source skips decoding but still runs scaling and placement with the
        // current width and height.
        if ((source != null) && !"".equals(source))
        {
            Bitmap bitmap = null;
            // type 0 decodes at half the view size, type 1 goes through the shared loader
            if (sourceType == 0)
                bitmap = BitmapLoader.decodeScaled(source, (int)viewWidth / 2, (int)viewHeight / 2);
            else if (sourceType == 1)
                bitmap = BitmapLoader.getInstance().loadBitmap(source);
            if (bitmap != null)
            {
                // Width and height come from the decoded bitmap, so with source type 0 they are
                // the reduced size. applyScaleMode below relies on them.
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                GlUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
                // The bitmap is recycled right after upload and must not be used again.
                bitmap.recycle();
            }
        }
        applyScaleMode();
        resetPlacement();
    }
}
