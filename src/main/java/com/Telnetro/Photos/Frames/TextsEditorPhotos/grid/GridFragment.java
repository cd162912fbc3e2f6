/*
 * Builds the layout picker in code as two horizontally scrolling rows of square thumbnails, one
 * for grid layouts and one for free layouts. Each thumbnail is drawn from the layout's cell
 * rectangles. Every button carries its layout's number as its tag, and clicks are passed on with
 * the button itself.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.MainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.FreeCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.GridCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;

import java.util.List;

/**
 * The grid panel: a row of the grids 0..62 and a row of the free layouts 256..319, each an
 * ImageButton tagged with its number that calls MainActivity.onButtonGridItem.
 */
public class GridFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        // Grid tags start at 0 and free tags at 256, so one handler can tell the two kinds apart
        // by number.
        rows.addView(row(GridCollageView.LAYOUTS, 0));
        rows.addView(row(FreeCollageView.LAYOUTS, 256));
        return rows;
    }

    /**
     * first is added to each list index to form the tag.
     */
    private View row(List layouts, int first) {
        HorizontalScrollView scroll = new HorizontalScrollView(getActivity());
        LinearLayout row = new LinearLayout(getActivity());
        scroll.addView(row);
        // An eighth of the screen width, so eight thumbnails fill the width.
        int size = StyleSettings.screenWidth / 8;
        for (int i = 0; i < layouts.size(); i++) {
            ImageButton button = new ImageButton(getActivity());
            button.setImageBitmap(thumb((CollageLayout) layouts.get(i), size));
            // e.g. the fourth free layout, index 3, is tagged 259.
            button.setTag(first + i);
            // The host must be a MainActivity, or this cast fails on click.
            button.setOnClickListener(v -> ((MainActivity) getActivity()).onButtonGridItem(v));
            row.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        return scroll;
    }

    /** The layout's cells as dark rectangles. */
    private static Bitmap thumb(CollageLayout layout, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < layout.getCellCount(); i++) {
            RectF c = layout.getCell(i);
            // The cell's right and bottom are used as width and height, all as fractions of the
            // side: (0.5, 0, 0.5, 1) at size 100 gives 50..100 across and 0..100 down.
            RectF cell = new RectF(c.left * size, c.top * size, (c.left + c.right) * size, (c.top + c.bottom) * size);
            // One pixel off each edge leaves a two-pixel gap between neighbouring cells.
            cell.inset(1, 1);
            canvas.drawRect(cell, paint);
        }
        return bitmap;
    }
}
