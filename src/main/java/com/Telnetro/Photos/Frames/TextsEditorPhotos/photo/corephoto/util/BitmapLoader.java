package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes absolute file paths and asset paths ("textures/frames/x.png"). Every call returns a new
 * bitmap that the caller owns and may recycle; nothing is cached.
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    private static Context appContext;

    /**
     * Must run once before asset paths are read; keeps the application context.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(String path) {
        return decode(path, new BitmapFactory.Options());
    }

    /**
     * Decodes subsampled by a power of two while the result stays at least w x h, or returns null.
     */
    public static Bitmap decodeScaled(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(w, 1)
                && options.outHeight / (options.inSampleSize * 2) >= Math.max(h, 1)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : appContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
