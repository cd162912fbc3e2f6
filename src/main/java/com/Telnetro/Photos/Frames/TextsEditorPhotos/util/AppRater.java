/*
 * Counts calls in the package-named SharedPreferences file, the same one Preferences uses, and
 * shows a rating toast on exactly the fifth call.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

/**
 * Counts the editor's starts and, at the fifth, asks once for a rating in a toast, which never
 * holds the user up.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void checkRating(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int launches = prefs.getInt("rate_launch_count", 0) + 1;
        prefs.edit().putInt("rate_launch_count", launches).apply();
        // Equality rather than >= makes the toast show once: the count goes 1, 2, 3, 4, 5 (toast),
        // and 6 and up never match again.
        if (launches == LAUNCHES_UNTIL_PROMPT) {
            Toast.makeText(context, context.getString(R.string.rate_prompt, context.getString(R.string.app_name)),
                    Toast.LENGTH_LONG).show();
        }
    }
}
