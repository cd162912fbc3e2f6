/*
 * Camera preview view that draws through a blur-blend filter, with splitV scaling the blur step.
 * It follows CameraRenderView's drawing and fit, but on every frame it also passes a horizontal
 * and a vertical step derived from splitV and the view size.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.BlurBlendFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlurRenderView extends CameraRenderView{

    public BlurRenderView(Context context, RenderListener callback) {
        super(context, callback);
        splitV = 0.2f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // A filter set here makes the parent's onSurfaceCreated call initBuffers on it instead of
        // creating an AnimatedFilter.
        filter = new BlurBlendFilter();
        //above filter have to be initialized before calling super.
        super.onSurfaceCreated(gl10, eglConfig);
    }

    @Override
    protected void drawFrame() {
        float[] surfaceMatrix = new float[16];
        // Clear the color buffer.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);
        // Draw texture
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(surfaceMatrix);
        updateFitScale();
        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(fitHeight);
        filter.setFrameWidth(fitWidth);
        ((BlurBlendFilter)filter).setDeltaHorizontal((splitV * 30.0f)/viewWidth);
        ((BlurBlendFilter)filter).setDeltaVertical((splitV * 30.0f)/viewHeight);
        filter.draw();
    }
}
