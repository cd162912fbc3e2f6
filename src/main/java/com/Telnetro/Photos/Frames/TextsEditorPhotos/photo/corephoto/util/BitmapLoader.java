/*
 * Loads bitmaps from the file system or the app's assets, choosing the source by whether the path
 * starts with a slash, and groups file, display, media-scan and package helpers around that. Asset
 * reads, getPhotoDirectory and isPackageInstalled go through the application context that init
 * stores, so init has to run before them. Helpers that take a Context don't need it. A path that
 * can't be opened or decoded comes back as null rather than an exception, so callers test for
 * null.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Decodes absolute file paths and asset paths ("textures/frames/x.png"). Every call returns a new
 * bitmap that the caller owns and may recycle; nothing is cached.
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    /**
     * The application context is kept rather than an activity, so the static field doesn't hold a
     * screen alive.
     */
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
        // Full-size decode with default options.
        return decode(path, new BitmapFactory.Options());
    }

    /**
     * Decodes subsampled by a power of two while the result stays at least w x h, or returns null.
     */
    public static Bitmap decodeScaled(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while the next size still leaves at least w x h. A 4000 x 3000
        // file asked for 1000 x 700 stops at 4 (1000 x 750), because 8 would give 500 wide. If the
        // bounds couldn't be read, the loop doesn't run and the second decode returns null as
        // well. Math.max keeps a 0 request from doubling forever.
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(w, 1)
                && options.outHeight / (options.inSampleSize * 2) >= Math.max(h, 1)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // A leading slash means an absolute file and anything else an asset path;
        // try-with-resources closes either stream.
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : appContext.getAssets().open(path)) {
            // With inJustDecodeBounds set, this returns null and only fills the options; otherwise
            // null means the data couldn't be decoded.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing file or asset gives null, the same as undecodable data.
            return null;
        }
    }

    /**
     * The folder the editors and cameras save to and the gallery lists: the app's own pictures
     * folder, which needs no storage permission.
     */
    public File getPhotoDirectory() {
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Creates the folder and its parents on first use; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap to file as a JPEG.
     */
    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 95 of 100; the stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /**
     * A new photo's name, without extension, from the time: 20240131_235959_123.
     */
    public static String generateFileName() {
        // Millisecond resolution keeps two saves in one second apart, and Locale.US keeps ASCII
        // digits whatever the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * The bitmap turned clockwise by degrees; the same bitmap when degrees is 0.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise in Android's y-down coordinates. With filtering on, the
        // new bitmap is smoothed, and its width and height swap for 90 or 270.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The files in dir whose names end with ext, in name order.
     */
    public static List<File> listFiles(File dir, String ext) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when dir isn't a readable folder, and the list then stays empty.
        File[] all = dir.listFiles();
        if (all != null) {
            // Files in one folder compare by path, which comes down to their names.
            Arrays.sort(all);
            for (File file : all) {
                if (file.getName().endsWith(ext)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static Bitmap decodeBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder's subsample factor; 2 halves each side.
        options.inSampleSize = sampleSize;
        return decode(path, options);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets the media store drop its entry for a deleted file.
     */
    public static void notifyFileDeleted(Context context, String path) {
        // Scanning a path that no longer exists makes the media store drop its record; the MIME
        // types and callback are left null.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always found, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // A lookup that succeeds means the package is installed; its info is discarded.
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
