/*
 * Holds the photo for one layout cell, together with a background color and the cell's index,
 * which are only stored here and returned. Rotation is turned off. applyScaleMode grows the image,
 * keeping its aspect ratio, until it covers the view plus a 10-pixel margin on the covering axis.
 * resetToCenter runs the base placement again as if it were the first one.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.graphics.Color;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class AspectFitFilter extends TextureOverlay
{
    private int backgroundColor;
    private int cellIndex;

    public AspectFitFilter(String source, int viewWidth, int viewHeight, int textureUnit)
    {
        super(source, viewWidth, viewHeight, textureUnit);
        backgroundColor =  Color.GRAY;
        rotateEnabled = false;
    }

    @Override
    public void setSource(String source)
    {
        this.source = source;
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
        // Returns true for an empty string as well, because only null counts as no path.
        return source != null;
    }

    public void resetToCenter()
    {
        // The flag is set before resetPlacement runs, so that call sees a first placement.
        firstPlacement = true;
        super.resetPlacement();
    }

    public void setBackgroundColor(int color)
    {
        backgroundColor = color;
    }

    public void setCellIndex(int index)
    {
        cellIndex = index;
    }

    // Scales the image so that it covers the view with a 10px margin, keeping its aspect ratio
    @Override
    public void applyScaleMode()
    {
        float newWidth;
        float newHeight;
        // Example: a 400x800 view and a 1000x1000 image give 800/400 = 2 >= 1, so newHeight = 810
        // and newWidth = 810. Height reaches 10 past the view and width overflows it.
        if (viewHeight >= viewWidth)
        {
            if (viewHeight / viewWidth >= height / width)
            {
                newHeight = 10.0F + viewHeight;
                newWidth = width * newHeight / height;
            }
            else
            {
                newWidth = 10.0F + viewWidth;
                newHeight = height * newWidth / width;
            }
        }
        else
        {
            if (viewWidth / viewHeight >= width / height)
            {
                newWidth = 10.0F + viewWidth;
                newHeight = height * newWidth / width;
            }
            else
            {
                newHeight = 10.0F + viewHeight;
                newWidth = width * newHeight / height;
            }
        }
        // Scale is stored relative to the view, here 810/400 = 2.025 and 810/800 = 1.0125. Calling
        // again gives the same result because the ratio is kept and the margin is added to the
        // view size, not to the image size.
        scaleX = (newWidth / viewWidth);
        scaleY = (newHeight / viewHeight);
        width = newWidth;
        height = newHeight;
    }

    @Override
    public String getSource()
    {
        return source;
    }
}
