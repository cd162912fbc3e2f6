/*
 * Resolves a content or file Uri to a readable path: file: Uris pass through untouched, and any
 * other Uri is streamed through the ContentResolver into a new file in the cache folder.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image's Uri into a file path the editors can load.
 */
public class FilePathUtils {
    /**
     * A file: Uri gives its own path; any other is copied into the cache folder, whose copy's path
     * is returned. Null when the Uri can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each call makes a new copy in the app cache folder, and nothing here deletes older
        // copies.
        File copy = new File(context.getCacheDir(), "picked_" + BitmapLoader.generateFileName() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at end of stream (or 0), and writes only the n bytes each
            // read filled.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
