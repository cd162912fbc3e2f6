/*
 * Shows a camera frame each draw: the newest frame is latched from the surface texture, fitted to
 * the view, and drawn through a PatternOverlay with a split position.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.PatternOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoEditorGLSurfaceView extends CameraRenderView {

    public VideoEditorGLSurfaceView(Context context, RenderListener callback) {
        super(context, callback);
    }

    @Override
    protected void drawFrame() {
        float[] surfaceMatrix = new float[16];

        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
        // Latches the newest camera frame into the texture; this has to run on the GL thread,
        // where drawFrame runs.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(surfaceMatrix);
        // Fit values are recomputed before the offset and frame size are passed on.
        updateFitScale();
        filter.setOffsetX( offsetX );
        filter.setOffsetY( offsetY );
        filter.setFrameHeight( fitHeight );
        filter.setFrameWidth( fitWidth );
        ((PatternOverlay)filter).setSplitPosition( splitV );
        filter.draw();
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Assigned before calling super, so filter already exists when the base onSurfaceCreated
        // runs.
        filter = new PatternOverlay( 7 );
        super.onSurfaceCreated(unused, config);
    }
}
