/*
 * Starts either the camera app or a gallery pick for an activity, then turns the later result into
 * a File for a Listeners.Listener. The result arrives in a separate onActivityResult call,
 * possibly after the activity was recreated. For that reason the caller's type tag and the
 * camera's target path are saved in a private SharedPreferences file when the request starts, and
 * handleResult reads them back.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.picker.image.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.base.Listeners;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.FilePathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Takes a photo with the camera app or picks one from the gallery. The result comes back through
 * the activity's onActivityResult, which hands it to handleResult as a file.
 */
public class ImagePicker {
    public enum ImageSource {GALLERY, DOCUMENTS, CAMERA}

    /**
     * Distinct request codes let handleResult tell which flow a result belongs to and ignore any
     * others.
     */
    public static final int REQUEST_CAMERA = 9068, REQUEST_GALLERY = 4972, REQUEST_DOCUMENTS = 2924;
    /**
     * Must match a FileProvider declared for this authority, or getUriForFile throws for the
     * capture file.
     */
    private static final String AUTHORITY =
            "com.Telnetro.Photos.Frames.TextsEditorPhotos.easyphotopicker.fileprovider";
    private static final String KEY_CAMERA_FILE = "camera_file", KEY_TYPE = "type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("image_picker", Context.MODE_PRIVATE);
    }

    public static void startCameraCapture(Activity activity, int type) {
        // A timestamp keeps each capture's file name distinct; only the latest path is remembered.
        File file = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putString(KEY_CAMERA_FILE, file.getPath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startGalleryPick(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    public static boolean canHandleGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The file the last camera capture was asked to write, or null if none was started.
     */
    public static File getCameraFile(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity,
                                    Listeners.Listener listener) {
        // Request codes other than these three map to null and are dropped, so every activity
        // result can be passed through here.
        ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA
                : requestCode == REQUEST_GALLERY ? ImageSource.GALLERY
                : requestCode == REQUEST_DOCUMENTS ? ImageSource.DOCUMENTS : null;
        if (source == null) {
            return;
        }
        // Falls back to 0 when no request stored a type.
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            listener.onPickCancelled(source, type);
            return;
        }
        try {
            // A camera result uses the saved path and ignores data. A gallery or documents result
            // resolves or copies data's Uri, and a null path from FilePathUtils makes the File
            // constructor throw, which reaches onPickError.
            File file = source == ImageSource.CAMERA ? getCameraFile(activity)
                    : new File(FilePathUtils.getPath(activity, data.getData()));
            // A camera app may return OK without writing the file, which this turns into an error.
            if (file == null || !file.exists()) {
                throw new IOException("No picture was written");
            }
            listener.onPicked(Collections.singletonList(file), source, type);
        } catch (Exception e) {
            listener.onPickError(e, source, type);
        }
    }
}
