/*
 * Turns the layout tables into per-cell {left, top, right, bottom} fraction arrays. fixed and
 * flexible pick a grid by photo count and layout number and parse it, while bands builds equal
 * rows or columns from a count per band. Every call builds new arrays, so callers may keep or
 * change the result without touching the tables.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets;

/**
 * Cell geometry of the layouts, as {left, top, right, bottom} fractions of the view. The named
 * layouts are drawn on a character grid: rows are split by '/', digit k marks cell k and '.' is
 * empty. Each digit must fill a rectangle; "1/23" is one wide cell above two halves.
 */
public final class LayoutShapes {
    // FIXED[n - 1][k - 1] is NPhotoFixedLayoutK; these may leave empty space.
    private static final String[][] FIXED = {
        {"1", "..../.11./.11./....", ".11.", "./1/1/.", "11./11./...", ".../.11/.11", "111/111/...",
            "..../.11./.11./.11./...."},
        {"12", "1/2", "112", "122", "1/1/2", "1/2/2", "1112", "1222", "1/1/1/2", "1/2/2/2", "1./.2",
            ".1/2.", "11./11./..2", "1../.22/.22", "1.2", "1/./2", ".1./.2.", ".12.", "1.../.222",
            "11./..2/..2", "1./1./.2", "11/11/.2", "1./22", "12/1.", "1./12", "..../.12./....",
            "...../.1.2./.....", ".1./.../.2."},
        {"123", "1/2/3", "12/13", "12/32", "11/23", "12/33", "112/113", "122/133", "11/11/23",
            "12/33/33", "1123", "1223", "1233", "1/1/2/3", "1/2/2/3", "1/2/3/3", "112/332",
            "1../.2./..3", "..1/.2./3..", "1.2/.3.", ".1./2.3", "1.2.3", "1/./2/./3", "11./..2/33.",
            ".../123/...", ".1./.2./.3.", "1.2/333", "111/2.3"},
        {"12/34", "1234", "1/2/3/4", "112/113/114", "111/111/234", "122/133/144", "123/444/444",
            "12/34/34", "12/12/34", "112/334", "122/334", "12/32/34", "1123/1144", "11/23/44",
            "1112/3444", "12/13/14", "111/234", "1.2/.../3.4", ".1./2.3/.4.", "1.../.2../..3./...4",
            "1.2./.3.4", "....../.1234./......", "..../.12./.34./....", "1.2/3.4", "12/../34",
            "1122/.33./.44.", "11/23/24", "12/13/44", "12/33/44", "11/22/34", "123/443",
            "1223/1443"},
        {"111222/334455", "112233/444555", "1.2/.3./4.5", "12/33/45", "1122/1133/4455",
            "1112/4552/4552/4333", "12/13/14/15", ".1./234/.5."}
    };
    // FLEXIBLE[n - 1][k - 1] is NPhotoFlexibleLayoutK; these tile the view, bar one-photo margins.
    private static final String[][] FLEXIBLE = {
        {"1", "..../.11./.11./....", ".11.", "./1/1/."},
        {"112", "122", "1/1/2", "1/2/2", "1112", "1/1/1/2"},
        {"12/32", "12/33", "112/113", "122/133", "11/11/23", "12/33/33", "1123", "1223", "1233",
            "1/1/2/3", "1/2/2/3", "1/2/3/3"},
        {"112/113/114", "111/111/234", "122/133/144", "123/444/444", "12/34/34", "12/12/34",
            "112/334", "122/334", "12/32/34", "1123/1144", "11/23/23/44", "1112/3444"},
        {"1122/1133/4455", "112/113/445", "1123/1145", "2311/4511", "11/11/23/45", "23/45/11/11",
            "12/32/34/54", "1223/1453", "112/113/114/115", "1111/1111/2345", "12/34/34/55",
            "1223/4553", "1112/4552/4552/4333"},
        {"112/113/456", "211/311/456", "123/145/166", "1122/3456/3456", "1234/1234/5566",
            "1123/1145/6666", "1122/1134/5634", "123/123/456", "112/344/566", "1112/3442/3442/3556",
            "1223/1453/6663", "112/113/114/115/116", "11111/11111/23456", "1223/4556"}
    };

    private LayoutShapes() {
    }

    public static float[][] fixed(int photos, int number) {
        // Both arguments are 1-based. Zero, a photo count above 5, or a number past the end of its
        // row throws ArrayIndexOutOfBoundsException; fixed(1, 9) throws because the one-photo row
        // has 8 grids.
        return parse(FIXED[photos - 1][number - 1]);
    }

    public static float[][] flexible(int photos, int number) {
        // Uses the same 1-based lookup in FLEXIBLE, whose rows reach six photos: flexible(6, 1)
        // parses "112/113/456" into six cells.
        return parse(FLEXIBLE[photos - 1][number - 1]);
    }

    /**
     * Equal bands, each split into counts[i] equal cells: rows from the top, or columns from the
     * left. The counts are read here and not kept, as PartitionGenerator reuses its array.
     */
    public static float[][] bands(int[] counts, boolean columns) {
        // n is the total cell count, so {1, 2} gives three cells. A zero count yields no cells,
        // but its band still takes a share of the view.
        int n = 0;
        for (int count : counts) {
            n += count;
        }
        float[][] cells = new float[n][];
        int k = 0;
        for (int i = 0; i < counts.length; i++) {
            for (int j = 0; j < counts[i]; j++) {
                // a0..a1 is the span of band i and b0..b1 the span of cell j inside it. As rows,
                // counts {1, 2} give the second row the cells {0, 0.5, 0.5, 1} and {0.5, 0.5, 1,
                // 1}.
                float a0 = (float) i / counts.length, a1 = (float) (i + 1) / counts.length;
                float b0 = (float) j / counts[i], b1 = (float) (j + 1) / counts[i];
                // Columns split x into bands and y into cells; rows swap the pair, so one loop
                // serves both.
                cells[k++] = columns ? new float[]{a0, b0, a1, b1} : new float[]{b0, a0, b1, a1};
            }
        }
        return cells;
    }

    private static float[][] parse(String grid) {
        String[] rows = grid.split("/");
        // The highest digit sets the cell count, so digits must run 1..n without gaps. A grid
        // holding only '1' and '3' leaves cells[1] null, and a '0' would index -1 and throw.
        int n = 0;
        for (char ch : grid.toCharArray()) {
            if (Character.isDigit(ch)) {
                n = Math.max(n, ch - '0');
            }
        }
        float[][] cells = new float[n][];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                char ch = rows[r].charAt(c);
                if (!Character.isDigit(ch)) {
                    continue;
                }
                float[] cell = cells[ch - '1'];
                // Each row is cut into its own equal columns, and the rows share the height
                // equally: in "1/23" the '1' spans {0, 0, 1, 0.5} and the '3' spans {0.5, 0.5, 1,
                // 1}.
                float left = (float) c / rows[r].length(), top = (float) r / rows.length;
                float right = (float) (c + 1) / rows[r].length();
                float bottom = (float) (r + 1) / rows.length;
                // The first square of a digit creates its box and later squares only widen it, so
                // a digit that does not fill a rectangle ends up as its bounding box.
                if (cell == null) {
                    cells[ch - '1'] = new float[]{left, top, right, bottom};
                } else {
                    cell[0] = Math.min(cell[0], left);
                    cell[1] = Math.min(cell[1], top);
                    cell[2] = Math.max(cell[2], right);
                    cell[3] = Math.max(cell[3], bottom);
                }
            }
        }
        // Slot k - 1 holds the box of digit k, with no border applied yet.
        return cells;
    }
}
