package com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log;

import android.util.Log;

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

    public static void logException(Exception e) {
        Log.e("Logger", String.valueOf(e.getMessage()), e);
    }
}
