/*
 * Places an image once at a random spot with a small random tilt, sized to a third of the view
 * width. loadContent decodes the source, uploads it to this filter's texture unit, records its
 * pixel size and then runs applyScaleMode and resetPlacement. fitPixelSize sets scale, rotation
 * and center only on its first call, so the random placement lasts for this object's lifetime.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

public class RandomOffsetFilter extends FlipOverlay
{
    private boolean initialized;

    public RandomOffsetFilter(String source, int viewWidth, int viewHeight, int textureUnit)
    {
        super(source, 0, viewWidth, viewHeight, textureUnit, 2);
    }

    @Override
    protected void fitPixelSize()
    {
        // Placement is randomized only once. Later fitPixelSize calls keep the same offset and
        // rotation.
        if (!initialized)
        {
            // Base scale is the image size relative to the view.
            this.scaleX = (this.width / this.viewWidth);
            this.scaleY = (this.height / this.viewHeight);
            // Makes width*userScale a third of the view width. For example, a 900 view and a 600
            // image give 0.5, or 300 pixels. The same factor is used for both axes to keep the
            // aspect ratio.
            this.userScaleY = (this.viewWidth / 3.0F / this.width);
            this.userScaleX = this.userScaleY;
            // Rotation falls in [-0.125, 0.125).
            this.rotation = ((float)(Math.random() * 0.25D - 0.125D));
            // The center falls within 80% of the half-view on each axis. For example, a 1000 view
            // gives an x from -400 up to 400.
            this.centerX = ((float)((Math.random() * 1.6D - 0.8D) * this.viewWidth / 2.0D));
            this.centerY = ((float)((Math.random() * 1.6D - 0.8D) * this.viewHeight / 2.0D));
            this.initialized = true;
        }
    }

    @Override
    public void loadContent()
    {
        // A null or empty source skips loading but still scales and places.
        if ((this.source != null) && !"".equals(this.source))
        {
            Bitmap bitmap = null;
            // type 0 decodes at half the view size, type 1 goes through the shared loader
            if (this.sourceType == 0)
                bitmap = BitmapLoader.decodeScaled(this.source, (int)this.viewWidth / 2, (int)this.viewHeight / 2);
            else if (this.sourceType == 1)
                bitmap = BitmapLoader.getInstance().loadBitmap(this.source);
            if (bitmap != null)
            {
                this.width = bitmap.getWidth();
                this.height = bitmap.getHeight();
                GlUtils.loadTexture(GLES20.GL_TEXTURE0 + this.textureUnit, bitmap);
                // The bitmap is recycled after upload and must not be reused.
                bitmap.recycle();
            }
        }
        applyScaleMode();
        resetPlacement();
    }
}
