/*
 * Shows the .jpg files of BitmapLoader's photo directory in a grid and opens a chosen one in
 * PhotoActivity by its index in that list. onCreate initializes BitmapLoader, lists the files into
 * photoFiles and builds an adapter that reads that field directly. onResume lists the directory
 * again and redraws when the count changed or when the public static needsRefresh flag is true. An
 * INTENT_FILE extra skips the grid and opens that file at once. The slideshow menu item sends the
 * directory path to a "com.videolib.action.SEND" handler and shows a dialog instead if starting it
 * throws.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.ConfirmDialog;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {
    /**
     * Cleared in onResume after it forces a redraw even though the file count did not change.
     */
    public static boolean needsRefresh = false;
    protected BaseAdapter adapter;
    protected DisplayImageOptions displayOptions;
    protected GridView gridView;
    /**
     * Raw list of File objects in the order listFiles returns them; positions in it are the
     * indexes sent to PhotoActivity.
     */
    protected List photoFiles;

    /**
     * The adapter keeps no copy of the list: each call reads photoFiles, so replacing that field
     * and calling notifyDataSetChanged is enough to refresh the grid.
     */
    protected BaseAdapter createAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty grid rather than an exception.
                if (GalleryActivity.this.photoFiles == null) {
                    return 0;
                }
                return GalleryActivity.this.photoFiles.size();
            }

            @Override
            public Object getItem(int position) {
                // Items are not exposed through the adapter; getView reads photoFiles itself.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressLint("WrongConstant")
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                RequestBuilder<Drawable> request;
                // Reuses a recycled cell when the grid offers one and inflates item_photo only for
                // new cells.
                if (convertView == null) {
                    view = ((LayoutInflater) GalleryActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_photo, null);
                } else {
                    view = convertView;
                }
                ImageView imageView = view.findViewById(R.id.photo_iv);
                File file = (File) GalleryActivity.this.photoFiles.get(position);
                StringBuilder imagePath = new StringBuilder();
                imagePath.append("file://");
                imagePath.append(file.getAbsolutePath());
                request = Glide.with(GalleryActivity.this.getApplicationContext()).load(imagePath.toString());
                request.into(imageView);
                return view;
            }
        };
    }

    /**
     * Extension filter shared by onCreate and onResume when listing the directory.
     */
    protected String getFileExtension() {
        return ".jpg";
    }

    /**
     * Sends the list index, not the file; fromIntent travels as INTENT_IS_AFTER_EDIT and is true
     * only for the INTENT_FILE path in onCreate.
     */
    protected void openPhoto(int photoIndex, boolean fromIntent) {
        Intent displayPhotoIntent = new Intent(this, PhotoActivity.class);
        displayPhotoIntent.putExtra("INTENT_POSITION", photoIndex);
        displayPhotoIntent.putExtra("INTENT_IS_AFTER_EDIT", fromIntent);
        startActivity(displayPhotoIntent);
    }

    /**
     * Sends the whole photo directory path, not single files, wrapped in a Bundle under
     * INTENT_BUNDLE.
     */
    private void sharePhotoDirectory() {
        Intent shareIntent = new Intent("com.videolib.action.SEND");
        shareIntent.setType("text/plain");
        Bundle shareBundle = new Bundle();
        shareBundle.putString("INTENT_FILE", BitmapLoader.getInstance().getPhotoDirectory().getAbsolutePath());
        shareIntent.putExtra("INTENT_BUNDLE", shareBundle);
        startActivity(shareIntent);
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the custom action, and
     * any such exception shows the download dialog instead.
     */
    private void shareSlideshow() {
        try {
            sharePhotoDirectory();
        } catch (Exception e) {
            showDownloadDialog();
        }
    }

    private void showDownloadDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, android.R.string.cancel, R.string.btn_download, Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        }));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        BitmapLoader.init(this);
        // getActionBar() is null when the theme has no action bar, so Up is enabled only when one
        // exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.photoFiles = BitmapLoader.listFiles(BitmapLoader.getInstance().getPhotoDirectory(), getFileExtension());
        this.displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.gridView = findViewById(R.id.photo_gv);
        this.adapter = createAdapter();
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Finishing after the launch takes the gallery off the back stack, so leaving
                // PhotoActivity does not return here.
                GalleryActivity.this.openPhoto(position, false);
                GalleryActivity.this.finish();
            }
        });
        // With an INTENT_FILE extra the file's position is found by indexOf and the gallery closes
        // at once; a file missing from the list gives -1, and that is the index PhotoActivity
        // receives.
        if (getIntent().getExtras() != null) {
            File photoFile = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
            if (photoFile != null) {
                openPhoto(this.photoFiles.indexOf(photoFile), true);
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The slideshow menu is shown only when at least one photo existed when the menu was
        // built; files found later in onResume do not rebuild it.
        if (this.photoFiles != null && this.photoFiles.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home/Up item, enabled in onCreate, closes the screen.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.photo_slideshow_btn) {
                shareSlideshow();
            }
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null listing or an unchanged count keeps the old list; for example, five photos with
        // one replaced still gives 5 == 5, so only needsRefresh causes a redraw.
        List newPhotoFiles = BitmapLoader.listFiles(BitmapLoader.getInstance().getPhotoDirectory(), getFileExtension());
        if (newPhotoFiles == null || newPhotoFiles.size() == this.photoFiles.size()) {
            if (needsRefresh) {
                needsRefresh = false;
                this.adapter.notifyDataSetChanged();
            }
            return;
        }
        // A different count swaps in the new list and redraws whatever needsRefresh holds, and the
        // flag is left as it was.
        this.photoFiles = newPhotoFiles;
        this.adapter.notifyDataSetChanged();
    }
}
