package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;

/**
 * Callbacks from the GL view about its surface, first frame, layout, size, captured bitmap, the
 * selected layer and layers removed or dragged.
 */
public interface RenderListener {


    void onStart();
    void onLayoutUpdated();

    void onSizeChanged(int width, int height);

    void onBitmapReady(Bitmap bitmap);
    void onLayerDeleted(Layer layer);

    void onSelectionChanged(Layer layer);

    void onLayerDragged(Layer layer);

    void onFirstFrame();
}
