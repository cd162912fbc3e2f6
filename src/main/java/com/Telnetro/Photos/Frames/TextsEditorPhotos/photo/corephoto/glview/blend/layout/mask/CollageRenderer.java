/*
 * Paints a collage layout into an alpha mask. setSize gives the pixel size, draw fills each cell
 * with its one-based position as alpha, and highlight strokes a frame of a higher alpha around one
 * cell. CollageLayout holds the cells as fractions, and toPixels scales them to the size set last,
 * so setSize has to run before draw or highlight. One Paint serves both fill and stroke, so draw
 * and highlight each set its style and colour before drawing.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;

/**
 * A layout drawn as an ALPHA_8 mask for the stencil collage: cell k, counted from 1, gets alpha k
 * and everything else 0. At most 5 cells, so cell values stay below the highlight value.
 */
public class CollageRenderer extends CollageLayout {
    /** Mask value of the selection frame; StencilCollageView draws value 10 as the highlight. */
    private static final int HIGHLIGHT = 10;
    private final Paint paint = new Paint();
    /**
     * Both stay 0 until setSize runs, and until then every cell maps to an empty rectangle.
     */
    private int width, height;

    protected CollageRenderer(float[][] shape) {
        super(shape, "thumbs/layouts/fixed.png");
        // SRC without anti-aliasing writes the alpha as given, so mask values stay exact.
        paint.setAntiAlias(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * The mask view never calls relayout, so the width applies at once.
     */
    @Override
    public void setBorderWidth(float width) {
        super.setBorderWidth(width);
        // Relayout runs right after the superclass stores the width, so the next getCell already
        // reflects it.
        relayout();
    }

    /**
     * Mask size in pixels; draw and highlight scale the cells to it.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getCount() {
        return getCellCount();
    }

    public void draw(Canvas canvas) {
        // SRC replaces pixels instead of blending, so the whole mask is reset to alpha 0 and old
        // cell values or an earlier highlight are gone.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < getCellCount(); i++) {
            // Alpha i + 1 leaves 0 free for the background: three cells fill the mask with 1, 2
            // and 3.
            paint.setColor(Color.argb(i + 1, 0, 0, 0));
            canvas.drawRect(toPixels(i), paint);
        }
    }

    /**
     * Marks the cell at index with a frame just inside its edge, so its photo stays visible.
     */
    public void highlight(Canvas canvas, int index) {
        RectF rect = toPixels(index);
        // The frame is a fortieth of the shorter side but at least 2 px. A 400 x 200 cell gets a 5
        // px stroke, and a 60 x 60 cell gets 2 px, because 1.5 is raised to 2.
        float stroke = Math.max(2, Math.min(rect.width(), rect.height()) / 40);
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole frame inside the cell.
        rect.inset(stroke / 2, stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(HIGHLIGHT, 0, 0, 0));
        canvas.drawRect(rect, paint);
    }

    private RectF toPixels(int index) {
        RectF cell = getCell(index);
        // Right and bottom from getCell are used as width and height and added to left and top.
        // For example, cell (0.5, 0, 0.5, 1) in a 400 x 300 mask becomes (200, 0, 400, 300).
        return new RectF(cell.left * width, cell.top * height, (cell.left + cell.right) * width,
                (cell.top + cell.bottom) * height);
    }
}
