/*
 * Shows the camera preview in every cell of a collage layout, over a color or pattern background
 * and under a rounded border, and captures the cells one at a time. setOperation must first supply
 * a CollageLayout as blendItems[1], because drawing, capture and the index label all read the
 * layout. Each capture of a cell before the last does three things: it reads that cell's pixels
 * into a bitmap, uploads the bitmap to the cell's own texture unit, and advances selectedIndex,
 * which drawFrame passes to SplitOverlay relative to each cell. Capturing the last cell hands the
 * whole view to the callback and frees the stored bitmaps. Texture units, texture ids and bitmaps
 * all follow cell order.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.PatternColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.RoundedBorderFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.SplitOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSurfaceView extends CameraRenderView {
    /**
     * Created in onSurfaceCreated, so it is null until the surface exists; setColorOrOperation
     * does nothing while it is null.
     */
    protected PatternColorFilter backgroundRenderer;
    protected RoundedBorderFilter borderRenderer;
    /**
     * Corner radius as a fraction of the view width, starting from the saved preference with a
     * default of 0.02; drawFrame rescales it to each cell's width.
     */
    protected float borderRadius;
    /**
     * Set only by setOperation, and read by drawing, capture and getCurIndexLabel without a null
     * check.
     */
    private CollageLayout layout;
    private SplitOverlay photoRenderer;
    /**
     * Palette entries; setColorOrOperation indexes this list with the low 24 bits of its argument.
     */
    protected List operations;
    /**
     * Cell being drawn; drawFrame's loop sets it so that updateFitScale crops for that cell.
     */
    private int currentIndex;

    /**
     * GL texture unit for each cell, filled in onSurfaceCreated; entries that are not set there
     * stay 0.
     */
    private int[] textureUnits = new int[20];
    /**
     * Texture name for each captured cell, at the same index as textureUnits; 0 means no texture
     * yet.
     */
    private int[] cellTextureIds = new int[20];
    private List bitmaps;
    /**
     * Next cell to capture, counting from 0; a new layout or resetSelectedIndex puts it back to 0.
     */
    private int selectedIndex = 0;


    public CameraGLSurfaceView(Context context, RenderListener callback) {
        super(context, callback);
        bitmaps = new CopyOnWriteArrayList();
        operations = ColorPalettes.getPalette(0);
        borderRadius = Preferences.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        backgroundRenderer = new PatternColorFilter();
        borderRenderer = new RoundedBorderFilter();

        photoRenderer = new SplitOverlay();
        filter = photoRenderer;
        // Ids of a lost context's cell textures name nothing in this one.
        cellTextureIds = new int[20];
        super.onSurfaceCreated(gl, config);
        // Reads maxTextures after the base setup: six cell units, 2 to 7, when 8 or fewer units
        // exist; otherwise eleven units, 7 to 17.
        if (maxTextures <= 8) {
            textureUnits[0] = 2;
            textureUnits[1] = 3;
            textureUnits[2] = 4;
            textureUnits[3] = 5;
            textureUnits[4] = 6;
            textureUnits[5] = 7;
        } else {
            textureUnits[0] = 7;
            textureUnits[1] = 8;
            textureUnits[2] = 9;
            textureUnits[3] = 10;
            textureUnits[4] = 11;
            textureUnits[5] = 12;
            textureUnits[6] = 13;
            textureUnits[7] = 14;
            textureUnits[8] = 15;
            textureUnits[9] = 16;
            textureUnits[10] = 17;
        }
    }

    /**
     * Binds each captured cell's texture to its unit. i counts only non-null bitmaps, so the n-th
     * stored bitmap pairs with cell n's unit and id, which matches the cells when bitmaps were
     * added from cell 0 up.
     */
    private void bindTextures() {
        int i = 0;
        Iterator iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i]);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cellTextureIds[i]);
                i += 1;
            }
        }
    }

    /**
     * Frees every stored bitmap. It is called when the last cell is captured, when a new layout
     * arrives and when the surface goes away. The copy-on-write iterator walks a snapshot of the
     * list.
     */
    private void recycleBitmaps() {
        Iterator iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // cellTextureIds is left as is; only the bitmap list is emptied.
        bitmaps.clear();
    }

    @Override
    protected void deliverCapture() {
        int x;
        int y;
        RectF cell;
        if (captureRequested) {
            // Every cell but the last is captured into a texture; the last one captures the whole view.
            if (selectedIndex != layout.getCellCount() - 1) {
                cell = layout.getCell(selectedIndex);
                // right and bottom serve as width and height fractions, and y moves the cell's top
                // edge to GL's bottom-left origin: top 0.1 and height 0.4 on a 1000 px view give y
                // = 1000 * 0.5 = 500.
                x = (int) (viewWidth * cell.left);
                y = (int) (viewHeight * (1 - cell.top - cell.bottom));
                Bitmap bitmap = readPixels(x, y, (int) (viewWidth * cell.right), (int) (viewHeight * cell.bottom));
                // The slot's texture from an earlier collage is freed before the cell takes it again.
                GLES20.glDeleteTextures(1, cellTextureIds, selectedIndex);
                cellTextureIds[selectedIndex] = GlUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnits[selectedIndex], bitmap);
                bitmaps.add(bitmap);
                captureRequested = false;
                // A null bitmap tells the callback that a cell was stored, not that a final image
                // is ready.
                callback.onBitmapReady(null);
                selectedIndex += 1;
            } else {
                // Reads the full view size rather than a single cell.
                Bitmap bitmap = readPixels(0, 0, getWidth(), getHeight());
                captureRequested = false;
                callback.onBitmapReady(bitmap);
                // selectedIndex is not reset here; resetSelectedIndex or a new layout does that.
                recycleBitmaps();
            }
        }
    }

    @Override
    public void drawFrame() {
        // The background fills the whole view; then each cell gets its own viewport, the cropped
        // camera image and the border on top.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        backgroundRenderer.draw();
        int i = 0;
        while (i < layout.getCellCount()) {
            RectF rect = layout.getCell(i);
            // Must be set before updateFitScale, which reads it.
            currentIndex = i;
            updateFitScale();
            photoRenderer.setOffsetX(offsetX);
            photoRenderer.setOffsetY(offsetY);
            photoRenderer.setFrameWidth(fitWidth);
            photoRenderer.setFrameHeight(fitHeight);
            // The value is negative for cells already captured, 0 for the cell being captured and
            // positive for cells after it.
            photoRenderer.setSplitMode(i - selectedIndex);
            photoRenderer.setSplitTextureUnit(textureUnits[i]);
            float width = viewWidth * rect.right;
            float height = viewHeight * rect.bottom;
            GLES20.glViewport((int) (rect.left * viewWidth), (int) ((1 - rect.top - rect.bottom) * viewHeight), (int) width,  (int) height);
            photoRenderer.draw();
            // The border frame is normalised to the longer side: a 500 x 250 cell gives (0.5,
            // 1.0).
            if (width > height) {
                borderRenderer.setFrameSize(height / width, 1.0f);
            } else {
                borderRenderer.setFrameSize(1.0f, width / height);
            }
            // Scales the radius from view width to cell width: 1000 * 0.02 / 500 = 0.04.
            borderRenderer.setCornerRadius((viewWidth * borderRadius) / width);
            borderRenderer.draw();
            i++;
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Gives the 1-based cell being captured with a leading space, for example " 2/4".
     */
    public String getCurIndexLabel() {
        return " " + (selectedIndex + 1) + "/" + layout.getCellCount();
    }

    @Override
    protected void updateFitScale() {
        // An index out of range leaves the previous fit and offset values in place.
        if (currentIndex < layout.getCellCount()) {
            RectF cell = layout.getCell(currentIndex);
            float cellWidth = viewWidth * cell.right;
            float cellHeight = viewHeight * cell.bottom;
            float cropHeight;
            float cropWidth;
            // Crop the preview to the aspect ratio of the current cell.
            if (cellHeight >= cellWidth) {
                cropHeight = previewHeight;
                cropWidth = previewWidth;
                if (cellHeight / cellWidth >= cropHeight / cropWidth) {
                    cropWidth = cellWidth * cropHeight / cellHeight;
                } else {
                    cropHeight = cellHeight * cropWidth / cellWidth;
                }
            } else {
                cropWidth = previewWidth;
                cropHeight = previewHeight;
                // Both branches keep the whole preview along one axis and cut the other axis to
                // the cell's ratio. With a 1280 x 720 preview and a 500 x 250 cell, 2.0 >= 1.78,
                // so cropHeight = 250 * 1280 / 500 = 640, fitHeight = 0.889 and offsetY = 0.056.
                if (!(cellWidth / cellHeight >= cropWidth / cropHeight)) {
                    cropWidth = cellWidth * cropHeight / cellHeight;
                } else {
                    cropHeight = cellHeight * cropWidth / cellWidth;
                }
            }
            fitWidth = cropWidth / previewWidth;
            fitHeight = cropHeight / previewHeight;
            // The offsets center the cropped window inside the preview.
            offsetX = (1.0f - fitWidth) / 2.0f;
            offsetY = (1.0f - fitHeight) / 2.0f;
        }
    }

    public void resetSelectedIndex() {
        selectedIndex = 0;
    }


    /**
     * Case 0 applies at once on the calling thread, while case 1 is queued onto the GL thread. Any
     * other high byte, or any call made before the surface is created, does nothing.
     */
    public void setColorOrOperation(final int colorOrIndex) {
        if (backgroundRenderer != null) {
            // The high byte selects a plain color (0) or a palette entry (1).
            switch ((colorOrIndex >> 24) & 0xFF) {
                case 0:
                    backgroundRenderer.setColor(colorOrIndex);
                    borderRenderer.setColor(colorOrIndex);
                    requestRender();
                    return;
                case 1:
                    // The low 24 bits are the palette index, so 0x01000003 picks entry 3.
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            backgroundRenderer.setInputs(new BlendItem[]{
                                    (BlendItem) operations.get(colorOrIndex & 0xFFFFFF)
                            });
                            borderRenderer.setInputs(new BlendItem[]{
                                    (BlendItem) operations.get(colorOrIndex & 0xFFFFFF)
                            });
                            requestRender();
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    public void applyBorderWidth() {
        layout.setBorderWidth(Preferences.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f));
        layout.relayout();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
    }

    @Override
    public void setOperation(final BlendItem[] blendItems) {
        // A null array or the same layout keeps the captured cells; a new layout frees them and
        // restarts at cell 0.
        if (!(blendItems == null || layout == blendItems[1])) {
            recycleBitmaps();
            selectedIndex = 0;
            layout = (CollageLayout) blendItems[1];
            applyBorderWidth();
        }
        // Before the surface exists photoRenderer is null, and the inputs are not passed on.
        if (photoRenderer != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    photoRenderer.setInputs(blendItems);
                    updateFitScale();
                    // Binds the captured cell textures again after the renderer takes its new
                    // inputs.
                    bindTextures();
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.log("CameraGLSV", "surfaceDestroyed Start");
        // Bitmaps are freed before the base class tears the surface down.
        recycleBitmaps();
        super.surfaceDestroyed(surfaceHolder);
        Logger.log("CameraGLSV", "surfaceDestroyed End");
    }
}
