/*
 * Draws a solid red frame. The shader keeps fragments within w of the left and right edges and
 * within h of the top and bottom, in texture coordinates, and discards the inside. setBorderSize
 * turns a pixel thickness into those fractions using the current width, height and user scale. It
 * loads no texture, so deleteTextures and loadContent do nothing.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class BorderFilter extends TextureOverlay
{
    /**
     * Example: w = 0.05 gives ds > 0.45, so the outer 5% of each side is red.
     */
    protected static String borderShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}}\n";
    private float borderHeight;
    private float borderWidth;

    public BorderFilter()
    {
        super("", -1, 0, 0);
    }

    @Override
    protected String getShaderSource()
    {
        return borderShader;
    }

    @Override
    public void deleteTextures()
    {
    }

    @Override
    protected void setUniforms()
    {
        // Only w and h are set, and the superclass uniforms are not sent.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "w"), this.borderWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "h"), this.borderHeight);
    }

    public void setBorderSize(float size)
    {
        // Example: size 10 with width 200 and userScaleX 1 gives 0.05. Call this after size or
        // scale change, because the result is not updated automatically.
        this.borderWidth = (size / (this.width * this.userScaleX));
        this.borderHeight = (size / (this.height * this.userScaleY));
    }

    @Override
    public void loadContent()
    {
    }
}
