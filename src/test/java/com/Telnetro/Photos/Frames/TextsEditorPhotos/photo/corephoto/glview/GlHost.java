package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands where the editors stand: hears a view's callbacks, and plays its GL thread by running the
 * events the view queues (the test's view hands them to events).
 */
class GlHost implements RenderListener {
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
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        run();
    }

    public void onStart() { }
    public void onStop() { }
    public void onSizeChanged(int width, int height) { }
    public void onBitmapReady(Bitmap bitmap) { this.bitmap = bitmap; }
    public void onLayerSelected(Layer layer) { }
    public void onLayerAdded(Layer layer) { selected = layer; selections++; }
    public void onLayerRemoved(Layer layer) { }
    public void onCleared() { }
}
