/*
 * Feeds a horizontal RecyclerView with PIP thumbnails. The downloaded images from the given list
 * come first, decoded from files in the image loader's disk cache, followed by the built-in images
 * in Logger.PIP_DRAWABLES. A tap passes only the row's position to the listener, which must apply
 * the same ordering to know what was chosen.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.listener.PipItemClickListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public class PipHorizontalAdapter extends RecyclerView.Adapter<PipHorizontalAdapter.ThumbViewHolder> {
    ArrayList<PipImage> items;
    ImageSize thumbSize;
    PipItemClickListener listener;
    /**
     * The boundary in position space: positions below it come from items, positions at or above it
     * come from the drawables.
     */
    int downloadedCount = 0;

    /**
     * downloadedCount is fixed to items.size() here; later additions to the list don't change it.
     */
    public PipHorizontalAdapter(ArrayList<PipImage> items, PipItemClickListener listener, ImageSize thumbSize) {
        this.items = items;
        this.listener = listener;
        this.thumbSize = thumbSize;
        this.downloadedCount = items.size();
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_list_main_item, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position bound at this time, which the listener maps back through the
                // list-then-drawables order.
                listener.onItemClick(holder.imageView, position);
            }
        });

        // Items from the list come first, their thumbnails loaded from the disk cache; drawables follow.
        if (downloadedCount > position) {
            String thumbUrl = items.get(position).getThumbUrl();
            // Reads the file PipGridAdapter saved under this thumbnail URL, so no network request
            // is made.
            ImageLoader.getInstance().displayImage("file://" + ImageLoader.getInstance().getDiskCache().get(thumbUrl).getAbsolutePath(), holder.imageView, thumbSize);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + Logger.PIP_DRAWABLES[position - downloadedCount], holder.imageView, thumbSize);
        }
    }

    @Override
    public int getItemCount() {
        return Logger.PIP_DRAWABLES.length + items.size();
    }

    /**
     * Caches each row's image view so binding skips findViewById.
     */
    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ThumbViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
