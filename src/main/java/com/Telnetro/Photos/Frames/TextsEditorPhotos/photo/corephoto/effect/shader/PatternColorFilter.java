/*
 * Fills its quad either with one flat color or with an input texture repeated four times on each
 * axis. setColor switches to color mode and setInputs switches to pattern mode, so whichever is
 * called last decides. The result reaches the shader through isPatternF, color and a sampler fixed
 * to unit 0 in setUniforms. Translation, rotation and scaling are all turned off.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.graphics.Color;
import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;

public class PatternColorFilter extends TextureOverlay
{
    /**
     * fract(textureCoordinate*4.0) wraps the coordinate four times per axis, giving a 4x4 tiling.
     */
    protected static String patternShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float isPatternF;\n uniform vec3 color;\n uniform sampler2D inputImageTexture;\n void main() { \n  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n}\n";
    protected float blueValue;
    protected float greenValue;
    protected float redValue;
    protected float patternValue;

    public PatternColorFilter()
    {
        super("", -1, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        setColor(Color.GRAY);
        // Repeats the color-mode setting that setColor already made.
        patternValue = 0.0F;
    }

    @Override
    protected String getShaderSource()
    {
        return patternShader;
    }

    @Override
    public void setInputs(BlendItem[] inputs)
    {
        super.setInputs(inputs);
        // Pattern mode starts only after the inputs are set.
        patternValue = 1.0F;
    }

    @Override
    public void deleteTextures()
    {
    }

    @Override
    protected void setUniforms()
    {
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isPatternF"), patternValue);
        // The pattern is always read from texture unit 0.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), redValue, greenValue, blueValue);
    }

    public void setColor(int color)
    {
        // Reads the int as ARGB and ignores alpha. For example, 0xFF336699 gives red 0x33, green
        // 0x66 and blue 0x99.
        this.blueValue = (color & 0xFF);
        this.greenValue = (0xFF & color >> 8);
        this.redValue = (0xFF & color >> 16);
        // Channels are divided by 255, so 0xFF gives 1.0. For Color.GRAY, 0x88 = 136 gives
        // about 0.533.
        this.redValue /= 255.0F;
        this.greenValue /= 255.0F;
        this.blueValue /= 255.0F;
        // Any color change returns the filter to flat-color mode.
        patternValue = 0.0F;
    }

    @Override
    public void loadContent()
    {
    }
}
