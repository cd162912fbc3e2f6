/*
 * GLSurfaceView renderer base that runs a fixed per-frame sequence for subclasses: drawFrame,
 * afterDraw, finishDraw, then deliverCapture. onSurfaceCreated records the GPU's texture limits,
 * and onSurfaceChanged stores the view size and viewport that subclasses and capture use.
 * onDrawFrame starts drawing only after the first-frame report and a surface size have both
 * happened. A capture request is a flag consumed on the next drawn frame, where the framebuffer is
 * read back, turned into an ARGB bitmap and passed to the listener.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseRenderView extends GLSurfaceView implements GLSurfaceView.Renderer{


    /**
     * Full runtime class name, used as a prefix in GL error checks.
     */
    protected String className;
    protected RenderListener callback;
    protected TextureOverlay filter;
    /**
     * Set by requestCapture and cleared by deliverCapture once the frame has been read.
     */
    protected boolean captureRequested;

    /**
     * Position or strength value whose meaning each subclass sets; this class only stores it.
     */
    protected float splitV;
    protected int maxTextureSize;
    protected int maxTextures;

    /**
     * Set in onSurfaceChanged and zero until then; the capture bitmap takes this size.
     */
    protected float viewWidth, viewHeight;
    protected boolean hasSurface;
    protected boolean ready;

    public BaseRenderView(Context context, RenderListener callback) {
        super(context);
        this.callback = callback;
        className = getClass().getName();
    }


    protected void drawFrame() { }
    protected void afterDraw() { }
    public void finishDraw() { }
    /**
     * If drawFrame or a hook throws, onDrawFrame skips this call, so the flag stays set and the
     * next drawn frame delivers the bitmap instead. When readPixels returns null, the listener
     * receives null.
     */
    protected void deliverCapture() {
        if (captureRequested) {
            Bitmap bitmap = readPixels(0, 0, (int)viewWidth, (int)viewHeight);
            captureRequested = false;
            callback.onBitmapReady(bitmap);
        }
    }

    // Read the current render buffer into a bitmap, flipping rows and swapping red and blue
    protected Bitmap readPixels(int x, int y, int width, int height) {
        int[] pixels = new int[width*height];
        int[] flipped = new int[width*height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        try {
            GLES20.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        }catch(GLException gle) {
            // A read failure yields null rather than a partial bitmap.
            return null;
        }
        // correct Red and Blue for processing image.
        for (int i = 0, k = 0; i < height; i++, k++) {
            for (int j = 0; j < width; j++) {
                int pixel = pixels[i * width + j];
                int blue = (pixel >> 16) & 0xff;
                int red = (pixel << 16) & 0x00ff0000;
                int swapped = (pixel & 0xff00ff00) | red | blue;
                flipped[(height - k - 1) * width + j] = swapped;
            }
        }

        return Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Only sets a flag and asks for a render; the read happens on the GL thread after the next
     * frame is drawn, so the bitmap shows that frame.
     */
    public void requestCapture() {
        this.captureRequested = true;
        requestRender();
    }

    public float getSplitV() {
        return this.splitV;
    }
    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }
    public int getMaxNumOfTextures() { return this.maxTextures; }

    public boolean isCaptureEnabled() { return true; }


    @Override
    public void onDrawFrame(GL10 gl10) {
        // The first frame only reports onFirstFrame. Drawing waits until onSurfaceChanged has set
        // hasSurface.
        if (!ready) {
            callback.onFirstFrame();
            ready = true;
            return;
        }
        if (hasSurface) {
            try {
                GlUtils.checkGlError( className + " onDrawFrame Starts.");
                drawFrame();
                afterDraw();
                finishDraw();
                deliverCapture();
            }catch(Exception exception) {
                Logger.logException(exception);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        viewWidth = (float)width;
        viewHeight = (float)height;
        hasSurface = true;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        final int[] params = new int[1];
        // The texture unit count is also saved to preferences. getMaxNumOfTextures returns 0 until
        // a surface has been created.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        maxTextures = params[0];
        Preferences.getInstance().putInt("PREF_MAX_NUM_OF_TEXTURE", maxTextures);
        // The same one-element array is reused for the second query; maxTextureSize is only stored
        // here, not saved to preferences.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0);
        maxTextureSize = params[0];
    }
}
