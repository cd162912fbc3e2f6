/*
 * Full-view overlay that samples an external OES texture together with a second 2D texture,
 * inputImageTextureSplit, and passes an integer splitMode to the shader. Placement transforms are
 * off, so the quad always covers the view. getShaderSource picks the coordinate code from the
 * render-mode preference before setInputs fills the blend placeholders.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

public class SplitOverlay extends TextureOverlay {

    private int splitTextureUnit;
    private int splitMode;

    /**
     * The four-argument base constructor gives sourceType 0 and an empty source, so loadContent
     * loads no bitmap; the program is built inside that constructor.
     */
    public SplitOverlay() {
        super("", 2, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * main reads only inputImageTexture, so only code inserted at the placeholders can use the
     * split texture and splitMode.
     */
    public static final String SPLIT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + " precision mediump float;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform samplerExternalOES inputImageTexture;\n"
                    + " uniform sampler2D inputImageTextureSplit;\n"
                    + " uniform int splitMode;\n"
                    + ShaderSnippets.COMMON_DECLARATIONS
                    + ShaderSnippets.EXTRA_PLACEHOLDER
                    + "void main() { \n"
                    + ShaderSnippets.COORD_PLACEHOLDER
                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                    + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + ShaderSnippets.CODE_PLACEHOLDER
                    + "  gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";

    @Override
    protected String getShaderSource() {
        String shader = SPLIT_SHADER_OES;
        // the coordinate code depends on the configured render mode
        if (Preferences.getInstance().getRenderMode() == 1)
            shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER,
                    ShaderSnippets.ALTERNATE_COORD_CODE);
        else
            shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER,
                    ShaderSnippets.DEFAULT_COORD_CODE);
        return shader;


    }


    /**
     * Both values are 0 until their setters run, and they take effect at the next draw, which
     * calls this method.
     */
    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "splitMode"), splitMode);
    }

    public void setSplitTextureUnit(int splitTextureUnit) {
        this.splitTextureUnit = splitTextureUnit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }
}
