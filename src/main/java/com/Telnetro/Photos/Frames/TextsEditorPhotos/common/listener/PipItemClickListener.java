/*
 * A callback for taps on the PIP frame strip, receiving the tapped view and its position.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.common.listener;

import android.widget.ImageView;

/**
 * Told which entry of the PIP frame strip (PipHorizontalAdapter) was tapped.
 */
public interface PipItemClickListener {
    void onItemClick(ImageView imageView, int position);
}
