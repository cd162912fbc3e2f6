/*
 * run() drains the list in the order the work was queued, and work queued while it runs is run in
 * the same call, since the loop checks the list again after each event. The callback fields keep
 * the last bitmap, the last selected layer and a count of selection notices for the tests to read.
 * Queue does the same for views an activity builds, through a static list its resetter clears
 * between tests, and Gpu answers GL limit queries.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands where the editors stand: hears a view's callbacks, and plays its GL thread by running the
 * events the view queues (the test's view hands them to events). For a view an activity builds,
 * the shadows below play the GL thread instead.
 */
public class GlHost implements RenderListener {
    final List<Runnable> events = new ArrayList<>();
    Bitmap bitmap;
    Layer selected;
    int selections;

    void run() {
        while (!events.isEmpty()) {
            events.remove(0).run();
        }
    }

    void touch(BaseEditorGLSurfaceView view, float x, float y) {
        press(view, x, y);
        run();
    }

    /**
     * A down and an up at the same point, with event time 0, make a tap with no move between them.
     */
    static void press(BaseEditorGLSurfaceView view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void onStart() { }
    public void onLayoutUpdated() { }
    public void onSizeChanged(int width, int height) { }
    public void onBitmapReady(Bitmap bitmap) { this.bitmap = bitmap; }
    public void onLayerDeleted(Layer layer) { }
    /**
     * Counts every notice, including one that clears the selection to null.
     */
    public void onSelectionChanged(Layer layer) { selected = layer; selections++; }
    public void onLayerDragged(Layer layer) { }
    public void onFirstFrame() { }

    /**
     * Keeps what any GLSurfaceView queues, for run(), which plays its GL thread.
     */
    @Implements(GLSurfaceView.class)
    public static class Queue extends ShadowGLSurfaceView {
        /**
         * Static, so all GLSurfaceViews share one list; reset() empties it.
         */
        public static final List<Runnable> events = new ArrayList<>();

        @Implementation
        protected void queueEvent(Runnable r) {
            events.add(r);
        }

        @Resetter
        public static void reset() {
            events.clear();
            ShadowGLSurfaceView.reset();
        }

        public static void run() {
            while (!events.isEmpty()) {
                events.remove(0).run();
            }
        }

        /** Brings the view up as its GL thread does: surface, size, the queued events, a frame. */
        public static void start(BaseRenderView view, int width, int height) {
            // Surface first, then size, then the work those two queued, then one frame so the view
            // has drawn once.
            view.onSurfaceCreated(null, null);
            view.onSurfaceChanged(null, width, height);
            run();
            view.onDrawFrame(null);
        }

        public static void touch(BaseEditorGLSurfaceView view, float x, float y) {
            press(view, x, y);
            run();
        }
    }

    /**
     * A GPU with 16 texture units and 2048-pixel textures, so the sticker layer is built.
     */
    @Implements(GLES20.class)
    public static class Gpu extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            // Every other query, GL_MAX_TEXTURE_SIZE included, gets 2048; only params[offset] is
            // written.
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 2048;
        }
    }
}
