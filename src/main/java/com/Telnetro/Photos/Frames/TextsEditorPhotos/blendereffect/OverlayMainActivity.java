package com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

/**
 * Overlay editor: the cropped photo (path under Logger.OVERLAY_PATH_KEY) with a see-through
 * texture picked from the strip drawn over it, then text and save as in BlenderMainActivity.
 */
public class OverlayMainActivity extends BlenderMainActivity {
    private static final int[] OVERLAYS = {R.drawable.overlay_0, R.drawable.overlay_1,
            R.drawable.overlay_2, R.drawable.overlay_3};

    @Override
    String pathKey() {
        return Logger.OVERLAY_PATH_KEY;
    }

    @Override
    int[] choices() {
        return OVERLAYS;
    }

    @Override
    void setHost(boolean host) {
        StyleSettings.overlayActivity = host ? this : null;
    }

    /** The texture stretched over the whole photo. */
    @Override
    Bitmap compose(Bitmap photo, Bitmap picture) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(picture, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return result;
    }
}
