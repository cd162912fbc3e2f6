/*
 * Holds one grid row's image view and progress bar, looked up once at inflation and then kept on
 * the row's tag by PipGridAdapter.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

class PipGridViewHolder {
    public ImageView imageView;
    public ProgressBar progressBar;

    public PipGridViewHolder(View view) {
        imageView = (ImageView) view.findViewById(R.id.image);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
    }
}
