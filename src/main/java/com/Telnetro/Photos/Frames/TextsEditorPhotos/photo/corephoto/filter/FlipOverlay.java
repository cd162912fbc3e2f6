/*
 * Draws a textured quad like TextureOverlay, but with its own fragment shader and a different
 * transform: the vertical offset keeps the sign of centerY, and the turn is 180° minus the layer
 * angle.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.Matrix;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;

public class FlipOverlay extends TextureOverlay {

    public FlipOverlay(String source, int sourceType, int viewWidth, int viewHeight, int textureUnit, int scaleMode) {
        super(source, sourceType, viewWidth, viewHeight, textureUnit, scaleMode);
    }

    @Override
    protected void applyTransform() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            Matrix.translateM(mvpMatrix, 0,
                    2 * centerX / viewWidth,
                    2 * centerY / viewHeight,
                    0);
        }
        if (rotateEnabled) {
            // A rotation of 0 gives a 180° turn and π/2 gives 90°, so at rest the quad is upside
            // down compared with the base Layer transform.
            double rot = 180 - rotation * 180 / Math.PI;
            Matrix.setRotateM(rotationMatrix, 0, (float) rot, 0, 0, -1.0f);
            tempMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, userScaleX * scaleX, userScaleY * scaleY, 1);
        }
    }

    @Override
    protected String getShaderSource() {
        return ShaderSnippets.FLIP_FRAGMENT_SHADER;
    }
}
