/*
 * Editor view that shows two image files through a blur-blend filter split at a movable position.
 * splitV sets the split and blurV the blur radius, and both are read on every frame. A layout
 * update resizes the filter and reloads its content on the GL thread before reporting back.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.BlurBlendFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VerticalBlurRenderView extends BaseEditorGLSurfaceView {

    private float blurV;

    public VerticalBlurRenderView(Context context, RenderListener callback) {
        super(context, callback);
        splitV = 0.5f;
        blurV = 0.05f;
        textTextureUnit = 9;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // The filter gets the view size as it stands when the surface is created; updateLayout
        // later passes the current size through setViewSize.
        filter = new BlurBlendFilter((int)viewWidth, (int)viewHeight);
        //above filter have to be initialized before calling super.
        super.onSurfaceCreated(gl10, eglConfig);
    }

    @Override
    protected void drawFrame() {
        // The viewport is reset to the full view on each frame, and the split and radius are read
        // each time, so setter changes show on the next render; setBlurV does not request one
        // itself.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0,0,(int)viewWidth, (int)viewHeight);
        // Draw texture
        ((BlurBlendFilter) filter).setSplitPosition(splitV);
        ((BlurBlendFilter) filter).setBlurRadius(blurV);
        filter.draw();
    }
    public float getBlurV() {
        return blurV;
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;


    }

    @Override
    public void loadFiles(File[] files) {
        // Only a pair of files is taken, used as first and second texture; any other count is
        // ignored. Unlike AdjustRenderView, this runs on the calling thread.
        if(files != null && files.length == 2) {
            ((BlurBlendFilter) filter).setTextureFiles(files[0].getAbsolutePath(), files[1].getAbsolutePath());
        }
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        // On the GL thread, the size is set before the content is reloaded, and onLayoutUpdated is reported
        // only after both.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                filter.setViewSize((int)viewWidth, (int)viewHeight);
                filter.loadContent();
                callback.onLayoutUpdated();
            }
        });
    }


}
