/*
 * Filter whose shader is driven by elapsed time. getShaderSource splices one of two coordinate
 * snippets into the time shader, chosen by the render-mode preference. setUniforms sets the
 * parent's uniforms first, then uploads the seconds since construction as iGlobalTime. Content
 * loading and texture deletion do nothing.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.GLES20;
import android.os.SystemClock;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;

public class AnimatedFilter extends TextureOverlay {
    private float globalTime;
    private final long startTime = SystemClock.elapsedRealtime();

    public AnimatedFilter() {
        super("", 2, 0, 0);
        alphaEnabled = false;
        blendEnabled = false;
        depthEnabled = false;
    }

    @Override
    protected String getShaderSource() {
        String shader = ShaderSnippets.TIME_SHADER;
        if (Preferences.getInstance().getRenderMode() == 1) {
            shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.ALTERNATE_COORD_CODE);
        } else
            shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.DEFAULT_COORD_CODE);

        return shader;
    }

    /**
     * Overrides loading with nothing and does not call super.
     */
    @Override
    public void loadContent() {

    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        // Seconds since the filter was made, so the time moves on from frame to frame.
        globalTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        // The location is looked up by name on each call; 1500 ms after construction the uniform
        // receives 1.5.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iGlobalTime"), globalTime);

    }

    @Override
    public void deleteTextures() {
    }
}
