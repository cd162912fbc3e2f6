/*
 * Shows one loaded photo as a mirrored grid through OpenGL, and lets a drag pan the part of the
 * photo that each tile samples. loadFiles, onSurfaceChanged and setOperation mark the layout
 * dirty. On the next drawFrame, updateScale sizes a sampling window from the view, the mirror
 * operation's rows and columns and the texture size, and the window's offset and size then go to
 * the filter before it draws. Touches that miss text and stickers land on emptyLayer, and dragging
 * it moves the window instead of a layer.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.DragEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.MirrorOperation;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.options.ShapeOption;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorView extends BaseEditorGLSurfaceView {
    /**
     * Window offsets captured by findItemAt at touch-down; drag deltas are added to these, not to
     * the running offsets.
     */
    private float dragStartX;
    private float dragStartY;
    protected float filterWidth;
    protected float filterHeight;
    /**
     * Cleared only once updateScale runs with a nonzero texture size.
     */
    private boolean needsLayout;
    private MirrorOperation operation;
    private float rows;
    private float columns;
    private float scaleX;
    private float scaleY;
    /**
     * Top-left of the sampled window as a fraction of the texture, held within 0 and maxOffset by
     * clampOffsets.
     */
    private float offsetX;
    private float offsetY;
    private float maxOffsetX;
    private float maxOffsetY;

    public MirrorView(Context context, RenderListener listener) {
        super(context, listener);
    }

    /**
     * The zero check runs after the max check, so a negative max offset leaves the offset at 0.
     */
    private void clampOffsets() {
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        if (offsetX < 0) {
            offsetX = 0;
        }
        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    /**
     * Runs on every frame but does work only while needsLayout is set, and it needs operation to
     * be set because rows and columns come from it. Example: a 1000x1000 view with two columns and
     * one row, and a 1000x1000 texture, gives 500x1000 tiles, a 1000x1000 fit, scales of 0.5 and
     * 1, offsets of 0.25 and 0, and max offsets of 0.5 and 0.
     */
    private void updateScale() {
        if (needsLayout) {
            filterHeight = filter.getHeight();
            filterWidth = filter.getWidth();
            // A texture that reports zero size keeps needsLayout set so the next frame tries
            // again, and it avoids dividing by zero below.
            if (filterWidth != 0 && filterHeight != 0) {
                rows = operation.getRows();
                columns = operation.getColumns();
                float tileWidth = viewWidth / columns;
                float tileHeight = viewHeight / rows;
                float fitWidth;
                float fitHeight;
                // Fit the texture's aspect ratio into one mirror tile
                if (tileHeight >= tileWidth) {
                    if ((tileHeight / tileWidth) >= (filterWidth / filterHeight)) {
                        fitHeight = tileHeight;
                        fitWidth = filterHeight * tileHeight / filterWidth;
                    } else {
                        fitWidth = tileWidth;
                        fitHeight = filterWidth * tileWidth / filterHeight;
                    }
                } else {
                    if (tileWidth / tileHeight > (filterHeight / filterWidth)) {
                        fitWidth = tileWidth;
                        fitHeight = filterWidth * tileWidth / filterHeight;
                    } else {
                        fitHeight = tileHeight;
                        fitWidth = filterHeight * tileHeight / filterWidth;
                    }
                }
                // Scale is the fraction of the texture window sampled per tile: tileWidth=500 and
                // fitWidth=1000 give 0.5.
                scaleX = tileWidth / fitWidth;
                scaleY = tileHeight / fitHeight;

                // Centres the window, so a scale of 0.5 gives an offset of 0.25 with equal margins
                // on both sides.
                offsetX = (1 - scaleX) / 2;
                offsetY = (1 - scaleY) / 2;
                maxOffsetX = 1 - scaleX;
                maxOffsetY = 1 - scaleY;
                clampOffsets();

                needsLayout = false;
                Logger.log("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY + " fW:" + scaleX + " fH:" + scaleY);
            }
        }
    }

    /**
     * A drag on emptyLayer moves the window by the finger's travel as a fraction of the view: 100
     * px on a 1000 px wide view adds 0.1 to the start offset, and clamping then keeps the window
     * inside the texture. Other layers go to the base class. Always reports the drag as handled.
     */
    @Override
    public boolean dragItem(Layer item, DragEvent drag, TouchEvent touch) {
        if (item == emptyLayer) {
            float tx = drag.getDeltaX();
            float ty = drag.getDeltaY();
            offsetX = dragStartX + tx / viewWidth;
            offsetY = dragStartY + ty / viewHeight;
            clampOffsets();
            requestRender();
        } else {
            super.dragItem(item, drag, touch);
        }
        return true;
    }

    /**
     * The cast has no check, so every dragged item must be a Layer.
     */
    @Override
    public boolean onItemDragging(Object item, DragEvent drag, TouchEvent touch) {
        return dragItem((Layer) item, drag, touch);
    }

    // Placeholder hit target used to pan the image when no layer is touched
    private TextureOverlay emptyLayer = new TextureOverlay("", 0, 0, 1) {

        // Never drawn, so it needs no buffers or program: it is built before any GL context.
        @Override
        public void initBuffers() {
        }

        @Override
        public void loadContent() {

        }

        @Override
        public void draw() {

        }

        @Override
        public void deleteTextures() {

        }

    };

    @Override
    protected void drawFrame() {
        // Clears to opaque white before anything is drawn; with no filter loaded, only this white
        // clear shows.
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (filter != null) {
            updateScale();
            // Offsets and frame size are pushed on every frame, so pans from dragItem reach the
            // filter on the next render.
            filter.setOffsetX(offsetX);
            filter.setOffsetY(offsetY);
            // Uses the same split-count pairing as the tileWidth/tileHeight step in updateScale.
            filter.setFrameHeight(scaleY * rows);
            filter.setFrameWidth(scaleX * columns);
            filter.draw();
        }
    }

    @Override
    public boolean isCaptureEnabled() {
        return false;
    }

    /**
     * Runs on the GL thread through queueEvent. Each file becomes a ShapeOption sized to the view,
     * with its array position as index. The first element of items becomes the filter, and the
     * layout is redone.
     */
    @Override
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int index = 0; index < files.length; ++index) {
                    File file = files[index];
                    // A null entry ends the whole runnable: later files are not added, and filter
                    // and needsLayout stay as they were.
                    if (file == null) {
                        return;
                    }
                    items.add(new ShapeOption(files[index].getAbsolutePath(), (int) viewWidth, (int) viewHeight, index));
                }
                filter = (TextureOverlay) items.get(0);
                needsLayout = true;
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Set before the base class handles the new size, so the next frame refits the tiles.
        needsLayout = true;
        super.onSurfaceChanged(gl, width, height);
    }

    /**
     * Tests text, then stickers if present, then falls back to the pan placeholder, so it never
     * returns null. When the hit changes, the selection is updated and a redraw is requested.
     */
    @Override
    public Layer findItemAt(TouchEvent touch) {
        // The text layer is tested first and wins when both layers are hit.
        Layer hit = textAtlas.hitTest(touch);
        if (hit == null && (stickerAtlas != null)) {
            hit = stickerAtlas.hitTest(touch);
        }
        if (hit == null) {
            dragStartX = offsetX;
            dragStartY = offsetY;
            hit = emptyLayer;
        }
        if (hit != selectedItem) {
            selectedItem = hit;
            Layer.select(selectedItem);
            requestRender();
        }
        return hit;
    }

    /**
     * Takes the first MirrorOperation in the array that differs from the current one and flags a
     * relayout. Meeting the current one does not stop the loop. All operations, mirror ones
     * included, still go to the base class.
     */
    @Override
    public void setOperation(BlendItem[] newOperations) {
        for (BlendItem op : newOperations) {
            if (op instanceof MirrorOperation) {
                if ((operation == null) || (operation != op)) {
                    needsLayout = true;
                    operation = (MirrorOperation) op;
                    break;
                }
            }
        }
        super.setOperation(newOperations);
    }
}
