package com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class Logger {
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
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            logException(e);
            return null;
        }
    }

    public static void logException(Exception e) {
        Log.e("Logger", String.valueOf(e.getMessage()), e);
    }
}
