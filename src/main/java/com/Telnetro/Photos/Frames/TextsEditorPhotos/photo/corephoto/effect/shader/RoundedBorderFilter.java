/*
 * Fills only the parts of each corner that lie outside a rounded arc, using the parent's flat
 * color or a pattern tiled 2x2. Drawn over a photo, this makes the photo's corners look rounded.
 * setFrameSize and setCornerRadius must be set before drawing, and setUniforms sends them along
 * with the parent's color and pattern uniforms.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.opengl.GLES20;

public class RoundedBorderFilter extends PatternColorFilter
{
    private float normalizedFrameHeight;
    private float cornerRadius;
    private float normalizedFrameWidth;

    @Override
    protected String getShaderSource()
    {
        // A fragment is kept only inside a corner box radius*w by radius*h whose distance from the
        // arc center, divided by w and h, is more than radius. Example: radius 20 with w = h =
        // 0.005 gives a 0.1 box and keeps points more than 0.1 from the center point (0.1, 0.1).
        return "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 color;\n uniform float isPatternF;\n uniform float w;\n uniform float h;\n uniform float radius;\n void main() { \n float s=textureCoordinate.s; \n float t=textureCoordinate.t; \n float alpha=0.0;   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n   float cx, cy;\n   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n }\n vec3 texel=color;\n if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n}\n";
    }

    @Override
    protected void setUniforms()
    {
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), normalizedFrameWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), normalizedFrameHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), cornerRadius);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
    }

    public void setCornerRadius(float radius)
    {
        // The radius is in the units that w and h scale into texture coordinates.
        cornerRadius = radius;
    }

    public void setFrameSize(float frameWidth, float frameHeight)
    {
        // The values go straight into the w and h uniforms, which the shader multiplies by radius.
        // For a radius in pixels, pass the texture-coordinate size of one pixel, such as 1/200 for
        // a 200-pixel frame.
        normalizedFrameWidth = frameWidth;
        normalizedFrameHeight = frameHeight;
    }
}
