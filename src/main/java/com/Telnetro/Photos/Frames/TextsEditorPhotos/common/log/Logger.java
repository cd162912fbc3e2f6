/*
 * Holds the app's shared intent and storage keys, plus small static helpers. These log to
 * Android's log, read an asset as text, resolve a content URI to a file path, store boolean
 * preferences and check connectivity. Every helper is stateless and takes the Context it needs.
 * Failures it catches are logged through logException and turned into a null or fallback result.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class Logger {
    /** Extras that hand the cropped photo's file path to the blender and overlay editors. */
    public static final String BLENDER_PATH_KEY = "blender_path";
    public static final String OVERLAY_PATH_KEY = "overlay_path";
    /** The photo path the home screen hands PIPActivity. */
    public static final String PIP_PATH_KEY = "pip_path";
    /** The gallery page a picked PIP frame came from (CategoryPIPImagesActivity's result). */
    public static final String EXTRA_CATEGORY = "category";
    /** The bundled PIP frames, offered after the downloaded ones (placeholder rings). */
    public static final int[] PIP_DRAWABLES = {R.drawable.pip_frame_0, R.drawable.pip_frame_1, R.drawable.pip_frame_2};

    /**
     * Keys under which lists are kept in Paper storage.
     */
    public static class PipStorageKeys {
        /** The Paper key of the downloaded PIP frames, newest first. */
        public static final String DOWNLOADED_PIPS = "downloaded_pips";
    }

    /**
     * Info level; debug and trace below use the debug and verbose levels.
     */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void trace(String tag, String message) {
        Log.v(tag, message);
    }

    /**
     * The whole text of an asset, or null when it can't be read.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // The delimiter "\A" matches only at the start of input, so next() returns the whole
            // stream as one token; the try closes the stream either way.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            logException(e);
            return null;
        }
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null message into the text "null"; the exception is passed too,
        // so its stack trace is logged.
        Log.e("Logger", String.valueOf(e.getMessage()), e);
    }

    /** The file path MediaStore holds for a content URI, else the URI's own path. */
    public static String getPathFromUri(Context context, Uri uri) {
        // Try-with-resources accepts a null cursor and closes the cursor only when there is one.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Falls through when there is no cursor, no row or no stored path.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            logException(e);
        }
        return uri.getPath();
    }

    /** True until the sticker panel has been opened once (pref "choose_new_sticker"). */
    public static boolean isStickerNew(Context context) {
        return getBoolean(context, "choose_new_sticker", true);
    }

    /**
     * Preferences live in a private file named after the package; putBoolean writes to the same
     * file.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
