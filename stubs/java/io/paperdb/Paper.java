/*
 * Stand-in for Paper (io.paperdb), which no registry here serves: only the members the app calls.
 * Each key is one file of Java-serialised data in the app's files folder.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "paper");
        dir.mkdirs();
    }

    /**
     * Before init, dir is null and keys resolve against the working directory, whereas Paper
     * itself throws.
     */
    public static Book book() {
        return new Book(dir);
    }
}
