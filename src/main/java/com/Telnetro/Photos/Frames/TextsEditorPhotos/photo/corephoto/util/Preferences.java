/*
 * Wraps one private SharedPreferences file, named after the package, behind a process-wide
 * singleton. init must be called before getInstance, which returns null until then, and it reduces
 * any context it is given to the application context. Typed getters return the given default for
 * missing keys, and setters commit through apply. Camera screens read the camera id, flash mode
 * and timer delay here, and getRenderMode reuses the camera id.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class Preferences {
    /**
     * Null until init runs; a second init replaces it with a fresh wrapper over the same file.
     */
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Must run once, with any context of the app, before getInstance.
     */
    public static void init(Context context) {
        // Holding the application context keeps an activity passed in from being retained by the
        // singleton.
        instance = new Preferences(context.getApplicationContext());
    }

    public static Preferences getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 1 while the front camera (id 1) is in use: camera shaders then mirror coordX.
     */
    public int getRenderMode() {
        return getCameraId();
    }

    /**
     * The camera the camera screens open: 0 the back one, 1 the front one.
     */
    public int getCameraId() {
        return getInt("PREF_CAMERA_ID", 0);
    }

    public void saveCameraId(int cameraId) {
        putInt("PREF_CAMERA_ID", cameraId);
    }

    /**
     * A Camera.Parameters flash mode ("off", "auto", "on", ...).
     */
    public String getFlashMode() {
        return prefs.getString("PREF_FLASH_MODE", "off");
    }

    public void saveFlashMode(String flashMode) {
        prefs.edit().putString("PREF_FLASH_MODE", flashMode).apply();
    }

    /**
     * The self-timer's delay in seconds; 0 takes the picture at once.
     */
    public int getTimerDelay() {
        return getInt("PREF_TIMER", 0);
    }

    public void saveTimer(int seconds) {
        putInt("PREF_TIMER", seconds);
    }
}
