/*
 * Renders the camera preview through an OpenGL ES 2 external texture. onSurfaceCreated makes the
 * texture and a SurfaceTexture bound to it, hands that to the camera if one was set, and listens
 * for new frames. Each frame triggers requestRender, and drawFrame latches the newest image and
 * draws it through the current filter. onSurfaceChanged picks a preview size for the new view size
 * and marks the layout stale, and updateFitScale then computes a centred crop that the filter
 * receives as offsets and frame size. Blend inputs reach the filter on the GL thread.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.AnimatedFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.CameraManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Contains the implementation of OpenGLES Rendering for camera layered images
 */
public class CameraRenderView extends BaseRenderView implements SurfaceTexture.OnFrameAvailableListener {


    /**
     * Chosen camera preview size, set in onSurfaceChanged; while either is 0, updateFitScale does
     * nothing.
     */
    protected float previewWidth;
    protected float previewHeight;
    protected SurfaceTexture surfaceTexture;
    protected Camera camera;

    /**
     * Output of updateFitScale: the margin on each side and the visible fraction of the preview in
     * each axis, in 0 to 1 units.
     */
    protected float offsetX;
    protected float offsetY;
    protected float fitWidth;
    protected float fitHeight;
    /**
     * Raised on each size change so the next drawn frame recomputes the fit.
     */
    protected boolean needsLayout;

    /**
     * Holds the texture name from GlUtils.createExternalTexture; element 0 backs the
     * SurfaceTexture.
     */
    protected int[] textureIds;

    protected List filters;

    public CameraRenderView(Context context, RenderListener callback) {
        super(context, callback);
        Logger.log("CameraGLSV", "CameraGLSurfaceView Start");
        filters = ColorPalettes.getPalette(0);
        // GLSurfaceView needs the client version and config chooser set before setRenderer, and
        // setRenderMode after it. The config asks for 8 bits per colour and alpha, 16-bit depth
        // and 8-bit stencil. With RENDERMODE_WHEN_DIRTY a frame is drawn only on requestRender,
        // which onFrameAvailable and requestCapture call.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Logger.log("CameraGLSV", "onSurfaceChanged Start: width " + width + " height " + height);
        super.onSurfaceChanged(gl10, width, height);
        // The preview is stopped, given the best supported size for the new view and restarted;
        // the view height is passed before the width. If any step throws, the error is only
        // printed, and previewWidth and previewHeight keep their earlier values.
        if (camera != null) {
            try {
                camera.stopPreview();
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = CameraManager.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), (int)viewHeight, (int)viewWidth);
                previewHeight = size.height;
                previewWidth = size.width;
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                camera.startPreview();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        // needsLayout is raised even without a camera, but the fit is recomputed only once a
        // preview size exists.
        needsLayout = true;
        callback.onSizeChanged(width, height);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.log("CameraGLSV", "onSurfaceChanged End");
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
        filter.draw();
    }

    // Computes the scale and offset that fit the camera preview into the view, once per layout change.
    protected void updateFitScale() {
        if(needsLayout && previewWidth != 0 && previewHeight != 0) {
            float bgDrawWidth;
            float bgDrawHeight;
            // In both branches the preview is laid out with its height across the view width, and
            // the drawn size is chosen to cover the view, so fitWidth and fitHeight are at most 1
            // and the result is a centred crop. Example: for a 1080x2160 view and a 1920x1080
            // preview, 2160/1080 = 2 is at least 1920/1080 ≈ 1.78. The drawn size is then
            // 1215x2160, giving fitWidth ≈ 0.889, fitHeight 1, offsetX ≈ 0.056 and offsetY 0.
            if(viewHeight >= viewWidth) //portrait
            {
                if((viewHeight / viewWidth) >= (previewWidth / previewHeight )){
                    bgDrawHeight = viewHeight;
                    bgDrawWidth = previewHeight * viewHeight / previewWidth;
                }else {
                    bgDrawWidth = viewWidth;
                    bgDrawHeight = previewWidth * viewWidth / previewHeight;
                }
            } else // landscape
            {
                if((viewWidth / viewHeight) > (previewHeight / previewWidth)){
                    bgDrawWidth = viewWidth;
                    bgDrawHeight = previewWidth * viewWidth / previewHeight;
                } else {
                    bgDrawHeight = viewHeight;
                    bgDrawWidth = previewHeight * viewHeight / previewWidth;
                }
            }
            fitWidth = viewWidth / bgDrawWidth;
            fitHeight = viewHeight / bgDrawHeight;
            offsetX = (1.0f - fitWidth) / 2;
            offsetY = (1.0f - fitHeight) / 2;
            //set single time.
            needsLayout = false;
            Logger.log("CameraGLSV", "sX: " + offsetX +" sY:" + offsetY +" fW:" + fitWidth + " fH:" + fitHeight);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Called when the camera has produced a frame; it only schedules a render, and latching
        // happens in drawFrame on the GL thread.
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        Logger.log("CameraGLSV", "onSurfaceCreated Start");
        // super runs first, so the texture limits are known before this view creates its own
        // objects.
        super.onSurfaceCreated(gl10, eglConfig);
        textureIds = GlUtils.createExternalTexture();
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        // The one of an earlier surface is let go before its place is taken.
        if (surfaceTexture != null)
            surfaceTexture.release();
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        // The camera is attached only here, so setCamera has to be called before the surface is
        // created for the preview to reach this texture.
        if(camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            }catch(IOException ex) {
                ex.printStackTrace();
            }
        }
        // A subclass that assigns filter before calling this method keeps its own filter, which
        // then only rebuilds its buffers for the new context; otherwise a default AnimatedFilter
        // is used.
        if (filter == null)
            filter = new AnimatedFilter();
        else
            filter.initBuffers();
        // onStart is reported after the texture, SurfaceTexture and filter are in place.
        callback.onStart();
        Logger.log("CameraGLSV", "onSurfaceCreated End");
    }

    public void setCamera(Camera camera) {this.camera = camera; }


    public void setOperation(final BlendItem[] operations) {
        Logger.log("CameraGLSV", "setOperation: ");
        // The inputs are set on the GL thread; if no filter exists yet, the operations are
        // dropped.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(filter != null)
                    filter.setInputs(operations);
            }
        });
    }
}
