/*
 * Reads image file paths from the MediaStore into paths and shows them in a GridView. An inline
 * adapter draws each thumbnail with Glide and ticks its box when the path is in ticked. Taps go to
 * toggle, which edits ticked and redraws the grid, and onOkClick turns ticked into the result.
 * Loading needs the read-images permission: it runs at once in onCreate when the permission is
 * already held, otherwise from onRequestPermissionsResult after a grant, and after a refusal the
 * grid stays empty.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's photos, newest first. A tap ticks or unticks a photo, up to
 * INTENT_MULTIPLE_PICK_MAX_NUM; OK returns the ticked paths, in the order ticked, as the String[]
 * INTENT_PATHS (nothing when none is ticked).
 */
public class MultiPhotoPickerBase extends Activity {
    /**
     * Android 13 (API 33) split media access, so newer devices need READ_MEDIA_IMAGES and older
     * ones READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Photo paths in grid order, newest first; only loadPhotos fills this list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Ticked paths in the order they were ticked; toggle keeps the list free of duplicates and no
     * longer than maxNum.
     */
    private final List<String> ticked = new ArrayList<>();
    private int maxNum;
    private BaseAdapter adapter;

    /**
     * Called once the grid is set up; subclasses may change it.
     */
    protected void configurePicker() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_picker);
        // Without the extra there is no practical limit; a value of 0 or less refuses every tick,
        // because size 0 is already at the limit.
        maxNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", Integer.MAX_VALUE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressLint("InflateParams")
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled, so the check box is always reset from ticked rather than
                // left in a reused cell's old state.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_picker_photo, null);
                Glide.with(getApplicationContext()).load("file://" + paths.get(position))
                        .into((ImageView) view.findViewById(R.id.photo_iv));
                ((CheckBox) view.findViewById(R.id.picker_cb)).setChecked(ticked.contains(paths.get(position)));
                return view;
            }
        };
        GridView grid = findViewById(R.id.picker_gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(paths.get(position));
            }
        });
        // Subclasses run before any photos load, so the grid they see here is still empty.
        configurePicker();
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // The callback ignores the request code and reads only the first grant result.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array or a denial leaves the grid empty, and the request is not
        // repeated.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Only the DATA column, the file path, is read, with the most recently added images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // remove returns true when the path was ticked, so one call both detects and undoes an
        // untick; only a new tick is checked against maxNum. Example: with maxNum 2 and two paths
        // ticked, a third tap shows the limit message and changes nothing, while tapping a ticked
        // path frees a slot.
        if (!ticked.remove(path)) {
            if (ticked.size() >= maxNum) {
                BitmapLoader.showMessage(this, getString(R.string.str_picker_max, maxNum));
                return;
            }
            ticked.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    public void onOkClick(View view) {
        // When nothing is ticked no result is set, so the caller gets RESULT_CANCELED with no
        // data.
        if (!ticked.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("INTENT_PATHS", ticked.toArray(new String[0])));
        }
        finish();
    }
}
