/*
 * Callback that receives a finished Bitmap, or notice that producing one was cancelled.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.listeners;

import android.graphics.Bitmap;

public interface BitmapListener {

    void onBitmapReady(Bitmap bitmap);

    void onCancelled();

}
