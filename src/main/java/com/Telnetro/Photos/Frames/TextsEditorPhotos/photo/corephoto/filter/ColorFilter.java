/*
 * Colour-adjustment filter. It samples the photo inside the crop window and runs any spliced item
 * code. It then applies contrast, saturation and brightness, colour balance and vignette in that
 * order, so the output of item code is adjusted too. setColorValues stores the seven values and
 * setUniforms uploads them after the parent's uniforms.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;

public class ColorFilter extends TextureOverlay {
    /**
     * These defaults are used until setColorValues replaces them.
     */
    private float brightness = 1.0f, contrast = 1.0f, saturation = 1.0f;
    private float vignette = 0.0f;
    private float redShift = 0, greenShift = 0, blueShift = 0;

    /**
     * Maps each output coordinate into the crop window: with sX=0.25 and fW=0.5, s=1 samples
     * x=0.75. Uniform names here must match the strings in setUniforms.
     */
    public static String shaderSource = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            ShaderSnippets.COMMON_DECLARATIONS +
            ShaderSnippets.EXTRA_PLACEHOLDER +
            " uniform float brightness; \n"+
            " uniform float contrast;\n"+
            " uniform float saturation;\n"+
            " uniform float vignette;\n"+
            " uniform float redShift;\n"+
            " uniform float greenShift;\n"+
            " uniform float blueShift;\n"+
            ShaderSnippets.COLOR_FUNCTIONS +
            ShaderSnippets.COLOR_BALANCE_FUNCTION +
            ShaderSnippets.VIGNETTE_FUNCTION +

            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n " +
            "alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            ShaderSnippets.CODE_PLACEHOLDER +
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
            " texel = doVignette(texel, vignette); \n" +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";


    /**
     * source goes to the parent, but getShaderSource always returns shaderSource.
     */
    public ColorFilter(String source, int viewWidth, int viewHeight, int textureUnit) {
        super(source, viewWidth, viewHeight, textureUnit);
        alphaEnabled = false;
        blendEnabled = false;
        depthEnabled = false;
    }

    @Override
    protected String getShaderSource() {
        return shaderSource;
    }


    @Override
    protected void setUniforms() {
        super.setUniforms();

        // Locations are fetched by name on each call; a misspelt name yields -1 and the value is
        // silently dropped.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "vignette"), vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "redShift"), redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "greenShift"), greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blueShift"), blueShift);
    }

    /**
     * Only stores the values, which reach the shader on the next setUniforms. The shader call
     * passes them as brightness, saturation, contrast, an order that differs from these
     * parameters.
     */
    public void setColorValues(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.vignette = vignette;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
    }
}
