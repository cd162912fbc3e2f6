/*
 * Keeps a layout's bare cell shapes and, on each relayout, rebuilds from them the bordered cells
 * that getCell copies out and findCell hit-tests. Both see only the result of the last relayout.
 * The constructor runs relayout once before any border is set, and index feeds only the title.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets;

import android.graphics.RectF;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.SimpleBlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.FrameLayout;

/**
 * A collage as a list of cells, shown in menus by thumbnail and title. getCell gives the origin in
 * left/top and the size in right/bottom, as fractions of the view measured from its top-left.
 */
public abstract class CollageLayout extends SimpleBlendItem implements FrameLayout {
    /**
     * Never changed, so a relayout never stacks one border on top of another.
     */
    private final float[][] shape;
    private final RectF[] cells;
    protected float borderWidth;
    private int index;

    /**
     * shape holds each cell as {left, top, right, bottom} fractions with no border; cells must not
     * overlap.
     */
    protected CollageLayout(float[][] shape, String thumbPath) {
        super(thumbPath, null);
        this.shape = shape;
        cells = new RectF[shape.length];
        // borderWidth is still 0 here, so cell i starts at (s[0], s[1]) with size s[2] - s[0] by
        // s[3] - s[1].
        relayout();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getCellCount() {
        return cells.length;
    }

    public RectF getCell(int i) {
        // A copy, so editing it leaves the stored cell unchanged.
        return new RectF(cells[i]);
    }

    /**
     * Returns the cell holding the point given in view fractions, or -1 for a border or gap.
     */
    public int findCell(float fx, float fy) {
        for (int i = 0; i < cells.length; i++) {
            RectF r = cells[i];
            // The ranges are half-open. With no border, x = 0.5 on a split at 0.5 goes to the
            // right cell, and x = 1 hits no cell. Cells clamped to size 0 are never hit.
            if (fx >= r.left && fx < r.left + r.right && fy >= r.top && fy < r.top + r.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gap between cells and margin at the view edges, as a fraction of the view. It takes effect
     * at the next relayout.
     */
    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void relayout() {
        // Edges scale by (1 - b) and each cell's left/top edge moves in by b: a gap of b between
        // neighbours and a margin of b at the edges. Cells too small for that get size 0.
        float b = borderWidth;
        for (int i = 0; i < shape.length; i++) {
            float[] s = shape[i];
            float left = b + s[0] * (1 - b), top = b + s[1] * (1 - b);
            cells[i] = new RectF(left, top, Math.max(0, s[2] * (1 - b) - left),
                    Math.max(0, s[3] * (1 - b) - top));
        }
    }

    @Override
    public String getTitle() {
        return "Layout " + (index + 1);
    }
}
