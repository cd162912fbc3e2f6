/*
 * Checks the collage layouts that PartitionGenerator lists. For each piece count, every layout
 * must be titled by its list position and have that many cells. Each cell must lie inside the unit
 * square, overlap no other cell, and be found again by findCell at its centre. Layouts that are
 * also CollageRenderers must report the same count and draw a mask whose alpha at each cell's
 * centre is that cell's index plus one. A second test checks that a wider border shrinks cells,
 * both after relayout and for a fixed renderer that is drawn without one. Cells are read as RectF
 * values holding x, y, width and height.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.fixed.FourPhotoFixedLayout1;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.GridLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartitionGeneratorTest {
    /**
     * Mask size in pixels. It is not square, so cell fractions scale by different factors on each
     * axis when picking pixels.
     */
    private static final int W = 200, H = 300;

    @Test
    public void everyListedLayoutHasItsPieceCountOfSeparateCells() {
        // partitionsOfSize is checked only for 1 to 5 pieces, while flexiblePartitionsOfSize is
        // checked for 1 to 10.
        for (int n = 1; n <= 10; n++) {
            if (n <= 5) {
                check(PartitionGenerator.partitionsOfSize(n), n);
            }
            check(PartitionGenerator.flexiblePartitionsOfSize(n), n);
        }
    }

    @Test
    public void widerBorderInsetsCells() {
        CollageLayout grid = new GridLayout(new int[]{2, 1});
        // Both readings use the same layout object, so relayout must follow each border change
        // before getCell gives the new rectangle.
        grid.setBorderWidth(0.02f);
        grid.relayout();
        RectF thin = grid.getCell(0);
        grid.setBorderWidth(0.1f);
        grid.relayout();
        // The cell laid out with the wider border must sit strictly inside the one with the
        // thinner border.
        assertInside(grid.getCell(0), thin);

        // The mask view sets the width and draws without calling relayout.
        CollageRenderer fixed = new FourPhotoFixedLayout1();
        Bitmap mask = Bitmap.createBitmap(W, H, Bitmap.Config.ALPHA_8);
        fixed.setSize(W, H);
        fixed.setBorderWidth(0);
        thin = fixed.getCell(0);
        fixed.draw(new Canvas(mask));
        // With no border, pixel (5,5) lies in cell 0, which the mask marks with alpha 0 + 1 = 1.
        assertEquals(1, Color.alpha(mask.getPixel(5, 5)));
        fixed.setBorderWidth(0.1f);
        assertInside(fixed.getCell(0), thin);
        fixed.draw(new Canvas(mask));
        // After the border widens to 0.1, the same corner pixel falls in the border, and the
        // redraw over the same bitmap leaves alpha 0 there.
        assertEquals(0, Color.alpha(mask.getPixel(5, 5)));
    }

    /**
     * Because right and bottom hold width and height, left + right is the right edge. For example,
     * thin (0, 0, 0.5, 1) and wide (0.05, 0.05, 0.4, 0.9) pass: 0.05 > 0, and 0.45 < 0.5 on the
     * right.
     */
    private static void assertInside(RectF wide, RectF thin) {
        assertTrue(wide.left > thin.left && wide.top > thin.top);
        assertTrue(wide.left + wide.right < thin.left + thin.right);
        assertTrue(wide.top + wide.bottom < thin.top + thin.bottom);
    }

    private static void check(List list, int n) {
        assertFalse(list.isEmpty());
        List<String> shapes = new ArrayList<>();
        for (Object item : list) {
            // The default border width of the collage views
            CollageLayout layout = (CollageLayout) item;
            // The border is set and relaid out before cells are read, so the compared shapes are
            // those shown at that border.
            layout.setBorderWidth(0.02f);
            layout.relayout();
            List<String> cells = new ArrayList<>();
            for (int k = 0; k < n; k++) {
                cells.add(layout.getCell(k).toShortString());
            }
            // Sorting makes the shape independent of cell numbering, so two layouts with the same
            // rectangles in a different order still count as copies.
            Collections.sort(cells);
            shapes.add(cells.toString());
        }
        for (int i = 0; i < list.size(); i++) {
            CollageLayout layout = (CollageLayout) list.get(i);
            String name = layout.getClass().getSimpleName() + " in list " + n;
            // Titles follow list order and are numbered from 1, so the third entry must be titled
            // "Layout 3".
            assertEquals(name, "Layout " + (i + 1), layout.getTitle());
            assertEquals(name, n, layout.getCellCount());
            // Only classes whose simple name contains "Photo" are checked for duplicates; the " in
            // list n" suffix never contains that word.
            if (name.contains("Photo")) {
                int copies = Collections.frequency(shapes, shapes.get(i));
                assertEquals(name + " repeats a sibling", 1, copies);
            }
            Bitmap mask = null;
            if (layout instanceof CollageRenderer) {
                assertEquals(name, n, ((CollageRenderer) layout).getCount());
                mask = Bitmap.createBitmap(W, H, Bitmap.Config.ALPHA_8);
                ((CollageRenderer) layout).setSize(W, H);
                ((CollageRenderer) layout).draw(new Canvas(mask));
            }
            for (int k = 0; k < n; k++) {
                RectF c = corners(layout.getCell(k));
                // The right and bottom edges may pass 1 by up to 1e-5 to allow for float sums. The
                // inset in corners has already pulled every edge in.
                assertTrue(name, c.left >= 0 && c.top >= 0 && c.right <= 1 + 1e-5f
                        && c.bottom <= 1 + 1e-5f && !c.isEmpty());
                // Each cell is compared with every earlier one, so every pair is checked exactly
                // once.
                for (int j = 0; j < k; j++) {
                    RectF other = corners(layout.getCell(j));
                    assertFalse(name + " overlaps", RectF.intersects(c, other));
                }
                // findCell takes unit coordinates. The centre of cell k must map back to k, which
                // ties hit testing to the same geometry as getCell.
                assertEquals(name, k, layout.findCell(c.centerX(), c.centerY()));
                if (mask != null) {
                    // The centre is scaled to pixels. For example, a cell centred at (0.5, 0.75)
                    // is read at pixel (100, 225), and cell 2 there must have alpha 3.
                    int value = mask.getPixel((int) (c.centerX() * W), (int) (c.centerY() * H));
                    assertEquals(name, k + 1, Color.alpha(value));
                }
            }
        }
    }

    /** Cell as edges, shrunk a little so float rounding between neighbours is no overlap. */
    private static RectF corners(RectF cell) {
        // Converts (x, y, width, height) to edges. For example, (0.5, 0, 0.5, 1) becomes (0.5, 0,
        // 1, 1) and then, after the inset, (0.50001, 0.00001, 0.99999, 0.99999).
        RectF r = new RectF(cell.left, cell.top, cell.left + cell.right, cell.top + cell.bottom);
        r.inset(1e-5f, 1e-5f);
        return r;
    }
}
