/*
 * Full-view overlay that samples either an external OES texture or a 2D texture and passes a split
 * position, a pattern colour and a colour switch to the shader as uniforms. The one-argument
 * constructor turns off all placement transforms and selects the OES shader, whose coordinate code
 * comes from the render-mode preference. The three-argument constructor keeps placement and uses
 * the 2D shader. Blend code from setInputs fills the remaining placeholders.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

public class PatternOverlay extends TextureOverlay {
    private float patternRed;
    private float patternGreen;
    private float patternBlue;
    private float colorAmount;
    private float splitPosition;
    private int textureIndex;
    private boolean useOesTexture;

    /**
     * Goes through the four-argument TextureOverlay constructor, so sourceType is 0, scaleMode is
     * 1 and the empty source makes loadContent load nothing. That constructor builds the first
     * program while useOesTexture is still false, so the program uses the 2D shader; initTextures
     * rebuilds it with the OES one.
     */
    public PatternOverlay(int textureIndex) {
        super("", 2, 0, 0);
        useOesTexture = true;
        this.textureIndex = textureIndex;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        splitPosition = 0.5f;
    }

    /**
     * Here useOesTexture stays false and splitPosition stays 0; the offset and frame values match
     * Layer's defaults.
     */
    public PatternOverlay(int viewWidth, int viewHeight, int textureIndex) {
        super(null, viewWidth, viewHeight, 0);
        offsetY = 0;
        offsetX = 0;
        frameWidth = 1f;
        frameHeight = 1f;
        this.textureIndex = textureIndex;
    }

    public static String PATTERN_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform samplerExternalOES inputImageTexture;\n"
                    + ShaderSnippets.COMMON_DECLARATIONS
                    + " uniform float splitV; \n"
                    + " uniform float isColor;\n"
                    + " uniform vec3 patternColor;\n"
                    + " vec3 patternTexel; \n"
                    + " float channelR;\n"
                    + ShaderSnippets.EXTRA_PLACEHOLDER
                    + "void main() { \n"
                    + ShaderSnippets.COORD_PLACEHOLDER
                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                    + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + ShaderSnippets.CODE_PLACEHOLDER
                    + " gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";

    /**
     * Unlike the OES shader, it computes the sample coordinates inline from sX, sY, fW and fH, so
     * getShaderSource returns it without replacing a coordinate placeholder.
     */
    public static String PATTERN_SHADER_2D =
            "precision mediump float;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform sampler2D inputImageTexture;\n"
                    + ShaderSnippets.COMMON_DECLARATIONS
                    + ShaderSnippets.EXTRA_PLACEHOLDER
                    + " uniform float splitV; \n"
                    + " uniform float isColor;\n"
                    + " uniform vec3 patternColor;\n"
                    + " vec3 patternTexel; \n"
                    + " float channelR;\n"
                    + "void main() { \n"
                    + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
                    + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"

                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                    + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + ShaderSnippets.CODE_PLACEHOLDER
                    + " gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";

    @Override
    protected String getShaderSource() {
        String shader;
        if (useOesTexture) {
            shader = PATTERN_SHADER_OES;
            // the coordinate code depends on the configured render mode
            if (Preferences.getInstance().getRenderMode() == 1)
                shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER,
                        ShaderSnippets.ALTERNATE_COORD_CODE);
            else
                shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER,
                        ShaderSnippets.DEFAULT_COORD_CODE);
            return shader;
        } else return PATTERN_SHADER_2D;
    }


    /**
     * Runs after the base call, so with the 2D shader inputImageTexture is rebound to unit 3 over
     * the textureUnit the base set. It also points inputImageTexture plus textureIndex
     * (inputImageTexture2 for index 2) at unit textureIndex.
     */
    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture" + textureIndex), textureIndex);
        if (!useOesTexture) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 3);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitPosition);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "patternColor"), patternRed, patternGreen, patternBlue);
        // Holds 1 or 0 from setColorEnabled.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isColor"), colorAmount);

    }

    public void setPatternColor(float red, float green, float blue) {
        this.patternRed = red;
        this.patternGreen = green;
        this.patternBlue = blue;
    }

    public void setColorEnabled(boolean isColor) {
        this.colorAmount = isColor ? 1f : 0f;
    }

    /**
     * Sent unchanged as splitV; it starts at 0.5 only with the one-argument constructor.
     */
    public void setSplitPosition(float pos) {
        splitPosition = pos;
    }
}
