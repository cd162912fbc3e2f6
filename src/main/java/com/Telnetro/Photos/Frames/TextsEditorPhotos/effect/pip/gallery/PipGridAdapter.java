/*
 * Shows a category's PIP images as a grid of square thumbnails and, when one is tapped, hands the
 * chosen image back to the calling activity as its result. A tap stores the image's id and URLs in
 * three adapter fields, then openOrDownload checks the image loader's disk cache for the original.
 * If the original is there, the result is returned at once. Otherwise the original and then the
 * thumbnail are fetched, the image is added to the downloaded list kept in Paper storage, and only
 * then is the result returned. Thumbnails, downloads and history all go through the one
 * ImageLoader set up in the constructor.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.CategoryPIPImagesActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.PIPActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipCategory;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;

public class PipGridAdapter extends BaseAdapter {
    /**
     * Decode size for grid thumbnails: a quarter of the screen width on each side, set in the
     * constructor.
     */
    ImageSize thumbSize;
    /**
     * Thumbnails and downloads share these options. Caching on disk is what lets openOrDownload
     * and PipHorizontalAdapter find files by URL later, and RGB_565 stores two bytes per pixel
     * instead of four.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private LayoutInflater inflater = null;
    private PipCategory category;
    private Activity activity;
    ImageLoader imageLoader;
    private int screenWidth = 0;
    /**
     * Downloaded-image history read from Paper storage. saveToHistory adds to its front and writes
     * the whole list back.
     */
    ArrayList<PipImage> items;
    /**
     * The click listener in getView sets these just before calling openOrDownload.
     * downloadThenOpen and saveToHistory read them later, so they always describe the most
     * recently tapped image.
     */
    String itemId, originalUrl, thumbUrl;


    public PipGridAdapter(Activity activity, PipCategory category) {
        this.activity = activity;
        this.category = category;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a single loader thread, thumbnails and downloads are fetched one at a time.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.activity)
                .defaultDisplayImageOptions(displayOptions)
                .threadPoolSize(1)
                .build();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        screenWidth = width;
        // For example, a 1080-pixel-wide screen gives 270 x 270 thumbnails.
        thumbSize = new ImageSize(width / 4, width / 4);
        // This is the process-wide singleton, the same instance PipHorizontalAdapter reaches
        // through ImageLoader.getInstance().
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);


        /* Already downloaded items. */
        items = Paper.book().read(Logger.PipStorageKeys.DOWNLOADED_PIPS);
        // Paper returns null for a key that has never been written, as on first run, so the
        // history starts as an empty list.
        if (items == null) items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // getView reads each row from this same list by position.
        return category.getImages().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PipGridViewHolder gridViewHolder;
        // A recycled row brings its holder along on its tag, so findViewById runs only once per
        // row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_grid, null);
            gridViewHolder = new PipGridViewHolder(convertView);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (PipGridViewHolder) convertView.getTag();
        }

        ArrayList<PipImage> images = category.getImages();

        final String itemId = images.get(position).getItemId();
        String originalUrl = images.get(position).getOriginalUrl();
        String thumbUrl = images.get(position).getThumbUrl();

        // The row's data travels on the image view's tag. The click listener reads it from there,
        // so it gets the image currently shown even after the view has been recycled for another
        // position.
        gridViewHolder.imageView.setTag(new PipImage(itemId, thumbUrl, originalUrl));

        loadThumbnail(gridViewHolder, thumbUrl);

        gridViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PipImage pipImage = (PipImage) v.getTag();

                // These fields are read asynchronously when the thumbnail download finishes. A
                // second tap before that overwrites them.
                PipGridAdapter.this.thumbUrl = pipImage.getThumbUrl();
                PipGridAdapter.this.originalUrl = pipImage.getOriginalUrl();
                PipGridAdapter.this.itemId = pipImage.getItemId();

                openOrDownload(pipImage.getOriginalUrl(), pipImage.getThumbUrl());
            }
        });
        return convertView;
    }

    /**
     * The activity must be a CategoryPIPImagesActivity, or the casts throw.
     */
    private void openOrDownload(String originalUrl, final String thumbUrl) {
        // The code relies on get returning a File here and treats a file that does not exist as
        // not yet downloaded.
        File cachedFile = imageLoader.getDiskCache().get(originalUrl);

        if (!cachedFile.exists()) {
            // The dialog stays up through both downloads. Every failure and cancel path, here and
            // in downloadThenOpen, dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(activity,
                    "Please wait...", "Fetching data from server...");

            // The options keep the original in the disk cache, where the branch below and
            // PIPActivity find it.
            imageLoader.loadImage(originalUrl, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        // Only the disk copy of the original is needed, so the decoded bitmap is
                        // freed right away.
                        if (loadedImage != null && !loadedImage.isRecycled())
                            loadedImage.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Next the thumbnail is fetched. The result is set only after that load
                    // completes.
                    downloadThenOpen(thumbUrl, progressDialog);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        } else {
            // When the original is already cached, the result is returned without updating the
            // history list.
            Intent intent = new Intent(activity, PIPActivity.class);
            intent.putExtra(Logger.EXTRA_CATEGORY,
                    ((CategoryPIPImagesActivity) activity).currentCategory);
            intent.putExtra("original_url", originalUrl);
            intent.putExtra("thumb_url", thumbUrl);
            // Setting the result before finish delivers this intent to whichever activity started
            // this one for a result.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Loads the thumbnail at link, records the tapped image in history, saves the thumbnail in the
     * disk cache and returns the tapped image's URLs as the activity result.
     */
    private void downloadThenOpen(final String link, final ProgressDialog progressDialog) {
        // No options are passed, so the default options from the constructor apply, including disk
        // caching.
        imageLoader.loadImage(link, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Any exception here is printed and swallowed, closing the dialog and leaving the
                // activity open.
                try {
                    // The image is recorded before the result is set, so the history already holds
                    // it when the activity finishes.
                    saveToHistory();
                    imageLoader.getDiskCache().save(imageUri, loadedImage);
                    if (loadedImage != null && !loadedImage.isRecycled())
                        loadedImage.recycle();

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Intent intent = new Intent(activity, PIPActivity.class);
                    intent.putExtra(Logger.EXTRA_CATEGORY,
                            ((CategoryPIPImagesActivity) activity).currentCategory);
                    // These are the fields set by the tap, not method arguments.
                    intent.putExtra("original_url", originalUrl);
                    intent.putExtra("thumb_url", thumbUrl);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Adds the last tapped image to the front of the history unless an entry with the same
     * original URL already exists, then saves the whole list. For example, history [B, A] becomes
     * [C, B, A] after tapping C, and stays unchanged after tapping A again.
     */
    private void saveToHistory() {
        boolean isPresent = false;
        for (PipImage pipImage : items)
            if (pipImage.getOriginalUrl().equals(originalUrl)) {
                isPresent = true;
                break;
            }

        if (!isPresent) {
            // Newest first, as stored.
            items.add(0, new PipImage(itemId, thumbUrl, originalUrl));

            Paper.book().write(Logger.PipStorageKeys.DOWNLOADED_PIPS, items);
        }
    }

    /**
     * Passing false stops the loader from measuring the view, so thumbSize alone sets the decode
     * size. Null options fall back to the configuration defaults.
     */
    private void loadThumbnail(PipGridViewHolder gridViewHolder, String url) {
        ImageViewAware imageAware =
                new ImageViewAware(gridViewHolder.imageView, false);
        imageLoader.displayImage(url, imageAware, null, thumbSize, null, null);
    }
}
