/*
 * Draws the same red frame as BorderFilter but on the flipping base class. setBorderSize turns a
 * pixel thickness into the texture-coordinate fractions that the shader uses. It loads no texture.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;

public class SizedBorderFilter extends FlipOverlay
{
    private float borderHeight;
    private float borderWidth;

    public SizedBorderFilter()
    {
        super("", -1, 0, 0, 0, 0);
    }

    @Override
    protected String getShaderSource()
    {
        // Shares BorderFilter's shader string, so editing that string changes both filters.
        return BorderFilter.borderShader;
    }

    @Override
    public void deleteTextures()
    {
    }

    @Override
    protected void setUniforms()
    {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), borderWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), borderHeight);
    }

    public void setBorderSize(float size)
    {
        // Example: size 6 with height 300 and userScaleY 2 gives borderHeight 0.01. Call this
        // after size or scale change.
        borderWidth = (size / (width * userScaleX));
        borderHeight = (size / (height * userScaleY));
    }

    @Override
    public void loadContent()
    {
    }
}
