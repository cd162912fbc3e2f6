/*
 * Initialises the process-wide libraries once, before any activity runs.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.grid;

import android.app.Application;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.paperdb.Paper;

/**
 * The application: sets up Universal Image Loader, Paper and the loaders that need a Context.
 */
public class CollegeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Universal Image Loader must be initialised before getInstance is used for loading, and
        // Paper before any book is read; Application.onCreate runs before any activity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        BitmapLoader.init(this);
        Preferences.init(this);
        Paper.init(this);
    }
}
