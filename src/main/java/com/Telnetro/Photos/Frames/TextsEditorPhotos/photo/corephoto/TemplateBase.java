/*
 * Builds the template list in onCreate from PartitionGenerator, in a fixed order that the grid
 * positions index. The list is shown in a GridView built in code, with no layout file. Every
 * getView call builds a fresh cell, whose thumbnail is loaded synchronously from the layout's
 * thumbnail path. A tap reads the layout at that position and starts the collage activity that the
 * subclass picks for it.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The template list: the fixed layouts for 1 to 5 photos, then the flexible ones for 1 to 10, each
 * shown by its thumbnail, photo count and title. A tap opens the collage screen that
 * getCollageActivityClass names for the layout, with one empty cell per layout cell (INTENT_FILES
 * holds nulls, filled in the editor), a new file in the photo folder to save to, and the layout's
 * place among those for its photo count (INTENT_TEMPLATE_INDEX).
 */
public abstract class TemplateBase extends Activity {
    /**
     * Positions in this list are the grid positions that the click handler looks up; only onCreate
     * fills it.
     */
    protected final List<CollageLayout> templates = new ArrayList<>();

    public abstract Class getCollageActivityClass(CollageLayout collageLayout);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BitmapLoader is initialised before any cell loads a thumbnail or any tap asks for the
        // photo folder.
        BitmapLoader.init(this);
        // The fixed layouts come first, so every flexible layout sits after all of them in the
        // grid.
        templates.addAll(PartitionGenerator.allPartitionsUpTo(5));
        templates.addAll(PartitionGenerator.allFlexiblePartitions());
        GridView grid = new GridView(this);
        // AUTO_FIT with an 80dp column width lets the column count follow the screen width; for
        // example, a 360dp-wide grid fits 4 columns.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(BitmapLoader.dpToPx(this, 80));
        // Resource id 0 is never inflated, because getView is overridden and builds its own cells.
        grid.setAdapter(new ArrayAdapter<CollageLayout>(this, 0, templates) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CollageLayout layout = getItem(position);
                // convertView is not reused, so each call builds a new cell and loads its
                // thumbnail again.
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                ImageView thumb = new ImageView(getContext());
                thumb.setImageBitmap(BitmapLoader.getInstance().loadBitmap(layout.getThumbPath()));
                cell.addView(thumb, BitmapLoader.dpToPx(getContext(), 64), BitmapLoader.dpToPx(getContext(), 64));
                TextView title = new TextView(getContext());
                // Example: a 3-cell layout titled Grid shows as "3: Grid".
                title.setText(layout.getCellCount() + ": " + layout.getTitle());
                cell.addView(title);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollageLayout layout = templates.get(position);
                Intent intent = new Intent(TemplateBase.this, getCollageActivityClass(layout));
                // A File array holding cellCount nulls; its length tells the collage screen how
                // many cells there are to fill.
                intent.putExtra("INTENT_FILES", new File[layout.getCellCount()]);
                intent.putExtra("INTENT_FILE", new File(BitmapLoader.getInstance().getPhotoDirectory(), BitmapLoader.generateFileName() + ".jpg"));
                intent.putExtra("INTENT_TEMPLATE_INDEX", layout.getIndex());
                startActivity(intent);
            }
        });
        setContentView(grid);
    }
}
