/*
 * Draws a photo collage on a GL surface in three passes: a background, then each photo layer
 * inside its layout cell with a fill colour and a rounded border, then a selection frame around
 * the touched cell. Cell rectangles come from the current CollageLayout as fractions of the view,
 * with left and top as the position and right and bottom holding width and height. Items are
 * matched to cells by list position, so swapItems and updateLayout keep the two in step. Work that
 * touches layer content is queued to the GL thread, while touch handling sets curIndex, which
 * drawFrame and loadFileToCurrent read.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.GridLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.AspectFitFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.BorderFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.PatternColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.RoundedBorderFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("unused")
public class CollageView extends BaseEditorGLSurfaceView {
    /**
     * Gap between cells, handed to the layout through setBorderWidth; starts at 0.02 unless a
     * saved preference overrides it.
     */
    protected float borderWidth;
    /**
     * Corner radius as a fraction of the view width; drawFrame rescales it to each cell's width.
     */
    protected float borderRadius;
    protected RoundedBorderFilter borderRenderer;
    protected PatternColorFilter fillRenderer;
    /**
     * Starts as a one-cell GridLayout until setLayout supplies a BorderedLayout.
     */
    protected CollageLayout layout;
    /**
     * Index of the selected cell, or -1 for none; drawFrame outlines this cell.
     */
    protected int curIndex;

    public CollageView(Context context, RenderListener callback) {
        super(context, callback);
        borderWidth = Preferences.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        borderRadius = Preferences.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
        layout = new GridLayout(new int[]{1});

        operations = ColorPalettes.getPalette(0);

        curIndex = -1;
    }

    @Override
    public void onItemDown(Layer item, TouchEvent touch) {

    }

    @Override
    public void swapItems(int posA, int posB) {
        // Swapping list positions moves each photo into the other's cell, and updateLayout then
        // resizes and reloads both to fit their new cells.
        Collections.swap(items, posA, posB);
        updateLayout();
    }

    @Override
    public void selectEffect(final int code) {
        // The top byte picks the kind of effect and the low 24 bits carry the value, so 0x01000003
        // selects palette entry 3.
        final int type = (code >> 24) & 255;
        if (type == 0) {
            // For type 0 the whole code is passed on as the colour of both the background and the
            // borders.
            baseRenderer.setColor(code);
            borderRenderer.setColor(code);
            requestRender();
        } else if (type == 1) {
            // Inputs are replaced on the GL thread; an index outside the palette, or an entry that
            // is not a BlendItem, throws and is ignored, so nothing changes.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        baseRenderer.setInputs(new BlendItem[]{
                                (BlendItem) operations.get(code & 0xFFFFFF)
                        });
                        borderRenderer.setInputs(new BlendItem[]{
                                (BlendItem) operations.get(code & 0xFFFFFF)
                        });
                        requestRender();
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    public void setOverlayPaths(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int pos = 0;
                // Empty slots are filled in list order until the paths run out; with sources [a,
                // null, null] and paths [x], only the second slot gets x.
                for (Layer item : (List<Layer>) items) {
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
        // Also true when there are no items, since 0 equals 0.
        return getNumOfEmptyOverlays() == items.size();
    }

    public void refreshOverlays() {
        if (items != null) {
            // Every item must be an AspectFitFilter, or the cast throws.
            for (Layer item : (List<Layer>) items) {
                ((AspectFitFilter)item).resetToCenter();
            }
        }
    }

    public void loadFileToCurrent(final File file) {
        if (curIndex >= 0 && curIndex < items.size()) {
            // The cell checked here, not whatever a later touch selects before the event runs.
            final int index = curIndex;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Layer item = (Layer) items.get(index);
                    if (item != null) {
                        item.setSource(file.getAbsolutePath());
                        item.loadContent();
                    }
                }
            });
        }
    }

    public void layoutOverlays() {
        // Runs only when there is exactly one item per cell; cell.right and cell.bottom are width
        // and height fractions, so 0.5 of a 1080 px view gives 540 px.
        if (items != null && items.size() == layout.getCellCount()) {
            for (int i = 0; i < layout.getCellCount(); i++) {
                RectF cell = layout.getCell(i);
                ((Layer) items.get(i)).setViewSize((int)(viewWidth * cell.right), (int)(viewHeight * cell.bottom));
            }
        }
    }

    @Override
    public void onItemTouchDown(Object item, TouchEvent touch) {
        onItemDown((Layer)item, touch);
    }

    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The background fills the whole view first; cells drawn after it cover it, leaving it
        // visible only in the gaps.
        baseRenderer.draw();

        for (int i = 0; i < items.size(); i++) {
            AspectFitFilter item = (AspectFitFilter)items.get(i);

            // Item i always goes into cell i, so the list order decides where each photo is shown.
            RectF cell = layout.getCell(i);
            float w = cell.right * viewWidth;
            float h = cell.bottom * viewHeight;

            if (w > 0 && h > 0) {
                // GL puts the viewport origin at the bottom left while cell.top counts from the
                // top, so y is 1 - top - height; a cell with top 0 and height 0.5 on a 1000 px
                // view starts at y 500.
                GLES20.glViewport((int) (cell.left* viewWidth), (int) ((1 - cell.top - cell.bottom) * viewHeight), (int) w, (int) h);

                // Before the photo, the cell is filled with the item's own background colour,
                // which shows wherever the fitted image does not reach.
                fillRenderer.setColor(item.getBackgroundColor());

                fillRenderer.draw();

                item.draw();

                // The shorter side becomes the fraction: a 600 by 300 cell gives a frame size of
                // (0.5, 1).
                if (w >  h) {
                    borderRenderer.setFrameSize(h /w, 1.0f);
                } else {
                    borderRenderer.setFrameSize(1.0f, w /h);
                }

                // Converts the view-relative radius to the cell's width, so 0.02 on a 1000 px view
                // in a 500 px cell becomes 0.04 and every cell gets the same corner size in
                // pixels.
                borderRenderer.setCornerRadius(borderRadius * viewWidth/ w);

                borderRenderer.draw();
            }
        }

        // The selection frame is left out while a capture is requested, so it never appears in the
        // saved image.
        if (!captureRequested && curIndex >= 0) {
            RectF cell = layout.getCell(curIndex);
            float w = cell.right * viewWidth;
            float h = cell.bottom * viewHeight;

            if (w > 0 && h > 0) {
                // Selection frame extends 10 px beyond the cell on every side
                GLES20.glViewport((int) (cell.left* viewWidth) - 10, (int) ((1 - cell.top - cell.bottom) * viewHeight) - 10, (int) w+20, (int) h+20);

                selectionRenderer.setViewHeight(viewHeight);
                selectionRenderer.setViewWidth(viewWidth);
                selectionRenderer.setWidth(w);
                selectionRenderer.setHeight(h);
                selectionRenderer.setCenterX(0);
                selectionRenderer.setCenterY(0);
                selectionRenderer.setUserScaleX(1.0f);
                selectionRenderer.setUserScaleY(1.0f);
                selectionRenderer.setRotation(0);
                selectionRenderer.setScaleX(1.0f);
                selectionRenderer.setScaleY(1.0f);
                ((BorderFilter)selectionRenderer).setBorderSize(9);
                selectionRenderer.draw();
            }
        }
    }

    public float getBorderRadius() {
        return borderRadius;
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

    /**
     * A null file makes an item with no source, an empty slot. Texture indices start at
     * firstItemTextureUnit, and item i gets the size of cell i.
     */
    @Override
    public void loadFiles(final File[] files) {
        // Items are created on the GL thread because each one takes a texture unit; files[i]
        // becomes item i, with texture unit firstItemTextureUnit + i and the size of cell i.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null)
                            path = files[i].getAbsolutePath();
                        int textureUnit = firstItemTextureUnit + i;
                        RectF cell = layout.getCell(i);
                        AspectFitFilter item = new AspectFitFilter(path, (int) (viewWidth * cell.right), (int) (viewHeight * cell.bottom), textureUnit);
                        items.add(item);
                        // The base filter is always the list's first item, whatever files are
                        // loaded.
                        CollageView.this.filter = (TextureOverlay)items.get(0);
                    }
                }
            }
        });
    }

    /**
     * Texture indices: the text layer uses 1, and the sticker layer uses 2 when it exists. Collage
     * items start at firstItemTextureUnit, which is 2 or 3.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The count of fragment texture units decides whether a sticker layer gets a unit of its
        // own.
        int[] maxTextureUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
        maxTextures = maxTextureUnits[0];
        textTextureUnit = 1;
        int itemTextureUnit = 2;
        // A sticker layer is only used when more than 8 texture units are available
        if (maxTextures > 8) {
            stickerTextureUnit = 2;
            itemTextureUnit = 3;
        }
        firstItemTextureUnit = itemTextureUnit;
        // The border and fill renderers are created here, before the base setup runs.
        borderRenderer = new RoundedBorderFilter();

        fillRenderer = new PatternColorFilter();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public Layer findItemAt(TouchEvent touch) {
        // Reset first, so a hit on a text or sticker layer leaves no cell selected.
        curIndex = -1;
        // Text layers are tested first, then stickers, and cells only when neither is hit.
        Layer result = textAtlas.hitTest(touch);
        if (result == null && stickerAtlas != null) {
            result = stickerAtlas.hitTest(touch);
        }
        if (result == null) {
            // Touch coordinates are divided by the view size because layout cells are stored as
            // fractions.
            curIndex = layout.findCell(touch.getX() / viewWidth, touch.getY()/ viewHeight);
            if (curIndex >= 0) {
                result = (Layer) items.get(curIndex);
            }
        }
        // The callback and redraw happen only when the hit differs from the current selection, and
        // the item is given its cell index first.
        if (result != selectedItem) {
            selectedItem = result;
            if (selectedItem instanceof AspectFitFilter) {
                ((AspectFitFilter)selectedItem).setCellIndex(curIndex);
            }
            callback.onSelectionChanged(selectedItem);
            requestRender();
        }
        return result;
    }

    public void setBorderRadius(float value) {
        // Only stored; the next drawFrame picks it up, since no render is requested here.
        borderRadius = value;
    }

    public void setBorderWidth(float value) {
        borderWidth = value;

        // The layout is rebuilt at once, but items keep their old sizes until updateLayout runs.
        layout.setBorderWidth(borderWidth);
        layout.relayout();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setLayout(BlendItem item) {
        // The item must be a BorderedLayout, or the cast throws; it takes the current border width
        // before its cells are computed.
        layout = (BorderedLayout)item;
        layout.setBorderWidth(borderWidth);
        layout.relayout();
    }

    @Override
    public void updateLayout() {
        // Queued so that resizing and reloading run on the GL thread after any earlier queued
        // loads.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;

                // Each item is re-sized to the cell at its list position and reloaded; onLayoutUpdated is
                // called once all are done.
                for (Layer item : (List<Layer>) items) {
                    RectF cell = layout.getCell(i);
                    item.setViewSize((int) (viewWidth * cell.right), (int) (viewHeight * cell.bottom));
                    item.loadContent();
                    i++;
                }
                callback.onLayoutUpdated();
            }
        });
    }
}
