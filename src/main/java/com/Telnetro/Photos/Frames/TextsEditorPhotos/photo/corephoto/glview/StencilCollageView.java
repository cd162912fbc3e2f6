/*
 * Draws a collage whose cells are free-form shapes drawn as a mask instead of rectangles. A
 * CollageRenderer paints the cells into an 8-bit alpha bitmap in which each pixel holds its
 * 1-based cell number; that bitmap is uploaded as a mask texture and is also copied into
 * maskBuffer for touch hit tests. drawFrame turns the mask into stencil levels and then draws item
 * i-1 only where the stencil equals i. setCollage has to run before setBorderWidth, drawBorderMark
 * or a cell hit test, since it creates the bitmap, canvas and buffer they use, and until it runs
 * stencilCount stays 0, so only the background is drawn.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.AlphaMaskFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.BitmapColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.PatternColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StencilCollageView extends BaseEditorGLSurfaceView {
    protected float borderWidth;
    /**
     * Texture unit for the mask bitmap, set to 2 in onSurfaceCreated.
     */
    protected int maskTextureUnit;
    /**
     * Number of cell levels in the mask, taken from the collage in setCollage; drawFrame loops
     * over 1 to this value.
     */
    private int stencilCount;
    protected AlphaMaskFilter maskRenderer;
    protected PatternColorFilter fillRenderer;
    /**
     * CPU copy of the mask with one byte per pixel, read by findItemAt to find the cell under a
     * touch.
     */
    private ByteBuffer maskBuffer;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private CollageRenderer collageRenderer;
    /**
     * Index of the selected cell in items, or -1 for none.
     */
    protected int selectedIndex;

    public StencilCollageView(Context context, RenderListener callback) {
        super(context, callback);

        borderWidth = Preferences.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);

        operations = ColorPalettes.getPalette(0);
        selectedIndex = -1;
    }

    @Override
    public void swapItems(int posA, int posB) {
        // Only the list order changes; since every item covers the full view, the swap just
        // changes which stencil level each photo is drawn in.
        Collections.swap(items, posA, posB);
    }

    public void clearCellSelection() {
        // The mask is redrawn only when a cell was actually selected.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            drawBorderMark();
        }
    }

    private void drawBorderMark() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int)viewWidth;
                int height = (int)viewHeight;

                Logger.log("CollageSGLSV", "drawBorderMark-> width:" + width + " height:" + height);

                // The plain cells are redrawn before the highlight so that a previous highlight is
                // painted over; maskBuffer is left as it was, so hit tests still read the plain
                // cell numbers.
                collageRenderer.draw(maskCanvas);
                if (selectedIndex != -1) {
                    collageRenderer.highlight(maskCanvas, selectedIndex);
                }

                maskRenderer.setViewSize(width, height);
                maskRenderer.setMaskBitmap(maskBitmap);
                maskRenderer.loadContent();
                requestRender();
            }
        });
    }

    public void setOverlayPaths(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int pos = 0;
                for (Layer item : (List<Layer>) items) {
                    // Empty slots are filled in list order until the paths run out.
                    if (item.getSource() == null && pos < paths.length) {
                        item.setSource(paths[pos]);
                        item.loadContent();
                        pos++;
                    }
                }
            }
        });
    }

    public boolean isAllEmpty() {
        return getNumOfEmptyOverlays() == items.size();
    }

    public void setBorderWidth(final float value) {
        borderWidth = value;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;

                // The new width changes the cell shapes, so both the GPU mask and the CPU copy are
                // rebuilt.
                collageRenderer.setBorderWidth(value);
                collageRenderer.draw(maskCanvas);
                // Hit-testing reads the new cells.
                maskBuffer.rewind();
                // copyPixelsToBuffer writes from the buffer's position and moves it forward, so
                // without the rewind the copy would start where the previous copy ended.
                maskBitmap.copyPixelsToBuffer(maskBuffer);
                maskRenderer.setViewSize(width, height);
                maskRenderer.setMaskBitmap(maskBitmap);
                maskRenderer.loadContent();
                requestRender();
            }
        });
    }

    public void loadFileToSelected(final File file) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // selectedIndex is read when the event runs on the GL thread, so a selection
                // change made before then decides which cell gets the file.
                if (selectedIndex >= 0 && selectedIndex < items.size()) {
                    Layer item = (Layer) items.get(selectedIndex);
                    if (item != null) {
                        item.setSource(file.getAbsolutePath());
                        item.loadContent();
                    }
                }
            }
        });
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The background is drawn before the stencil test is enabled, so it shows wherever no cell
        // ends up being drawn.
        baseRenderer.draw();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // Colour and depth writes are switched off so that the mask passes change only the stencil
        // buffer.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        // Write each cell's mask level into the stencil buffer
        for (int i = 1; i <= stencilCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // Level i is given as i/256, so the mask pass for cell 3 gets 3/256 and writes stencil
            // value 3.
            maskRenderer.setValue((float)i / 256);
            maskRenderer.draw();
        }
        if (selectedIndex != -1 && !captureRequested) {
            // The highlight writes reference 10 over the selected cell's pixels, and the red fill
            // below tests for the same 10.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            maskRenderer.setValue(1.0f / 256 * 10);
            maskRenderer.draw();
        }

        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        // Each level is first filled grey, then with the item's background colour, then with its
        // photo if it has one; levels with no matching item stay grey.
        for (int i = 1; i <= stencilCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            fillRenderer.setColor(Color.GRAY);
            fillRenderer.draw();
            // Level i belongs to item i-1, the same mapping findItemAt uses.
            if (i-1 < items.size()) {
                BitmapColorFilter item = (BitmapColorFilter)items.get(i-1);
                fillRenderer.setColor(item.getBackgroundColor());
                fillRenderer.draw();
                if (item.getSource() != null) {
                    item.draw();
                }
            }
        }
        if (selectedIndex != -1 && !captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            fillRenderer.setColor(Color.RED);
            fillRenderer.draw();
        }

        // Disabled again so that later drawing on this surface is not clipped by the stencil.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getNumOfEmptyOverlays() {
        int result = 0;

        // An item counts as empty when it has no source path.
        for (Layer item : (List<Layer>) items) {
            if (item.getSource() == null)
                result++;
        }

        return result;
    }

    @Override
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null)
                            path = files[i].getAbsolutePath();
                        int textureUnit = firstItemTextureUnit + i;
                        // Every item takes the full view size, since the stencil clips it to its
                        // cell shape, and takes texture unit firstItemTextureUnit + i.
                        BitmapColorFilter item = new BitmapColorFilter(path, (int) viewWidth, (int) viewHeight, textureUnit);
                        items.add(item);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] maxTextureUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
        maxTextures = maxTextureUnits[0];
        textTextureUnit = 1;
        maskTextureUnit = 2;
        // Texture indices: the text layer uses 1, and the sticker layer uses 4 when it exists.
        // Items start at firstItemTextureUnit, which is 4 or 5.
        int itemTextureUnit = 4;
        // A sticker layer is only used when more than 8 texture units are available
        if (maxTextures > 8) {
            stickerTextureUnit = 4;
            itemTextureUnit = 5;
        }
        firstItemTextureUnit = itemTextureUnit;
        // The mask renderer is bound to the mask unit and created here, before the base setup
        // runs.
        maskRenderer = new AlphaMaskFilter(maskTextureUnit);

        fillRenderer = new PatternColorFilter();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public Layer findItemAt(TouchEvent touch) {
        // Text layers are tested first, then stickers; a hit on either clears any cell selection.
        Layer result = textAtlas.hitTest(touch);
        if (result == null && stickerAtlas != null) {
            result = stickerAtlas.hitTest(touch);
        }
        if (result != null) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                drawBorderMark();
            }
        } else {
            int x = (int)touch.getX();
            int y = (int)touch.getY();

            // Each mask pixel holds the 1-based index of its cell, 0 outside any cell
            byte maskByte = maskBuffer.get(x + y * (int)viewWidth);
            // The mask 0xFF reads the byte as unsigned, from 0 to 255.
            int cellNumber = ((int)maskByte) & 0xFF;
            // Zero means outside every cell, and numbers above the item count have no photo, so
            // both leave nothing selected.
            if (cellNumber > 0 && cellNumber <=  items.size()) {
                result = (Layer) items.get(cellNumber - 1);
                // The mask is redrawn only when the selected cell changes, so repeated touches in
                // one cell cost no redraw.
                if (selectedIndex != cellNumber - 1) {
                    selectedIndex = cellNumber - 1;
                    drawBorderMark();
                }

            } else if (selectedIndex != -1) {
                selectedIndex = -1;
                drawBorderMark();
            }
        }
        // The callback and redraw happen only when the hit differs from the current selection, and
        // the item is given its cell index first.
        if (result != selectedItem) {
            selectedItem = result;
            if (selectedItem instanceof BitmapColorFilter) {
                ((BitmapColorFilter)selectedItem).setCellIndex(selectedIndex);
            }
            callback.onSelectionChanged(selectedItem);
            requestRender();
        }
        return result;
    }

    public void setCollage(final CollageRenderer collage) {
        // Assigned at once so later calls see the new collage, while the bitmap and buffer are
        // built on the GL thread.
        collageRenderer = collage;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int)viewWidth;
                int height = (int)viewHeight;

                // ALPHA_8 stores one byte per pixel, which is what lets maskBuffer be exactly
                // width times height bytes.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);
                // Border width and size are set before drawing, so the first mask already has the
                // right shapes.
                collage.setBorderWidth(borderWidth);
                collage.setSize(width, height);
                collage.draw(maskCanvas);
                if (selectedIndex != -1) {
                    collage.highlight(maskCanvas, selectedIndex);
                }
                maskRenderer.setViewSize(width, height);
                maskRenderer.setMaskBitmap(maskBitmap);
                maskRenderer.loadContent();

                // Allocated after the bitmap has been drawn and uploaded, so its copy matches the
                // mask the GPU uses.
                maskBuffer = ByteBuffer.allocate(width * height);
                maskBitmap.copyPixelsToBuffer(maskBuffer);
                stencilCount = collage.getCount();
            }
        });
    }
}
