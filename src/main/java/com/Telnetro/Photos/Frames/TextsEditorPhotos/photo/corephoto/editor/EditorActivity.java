/*
 * Abstract base activity for editors, holding a public, initially empty list of items.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor;

import android.app.Activity;

import java.util.ArrayList;

public abstract class EditorActivity extends Activity {

    public ArrayList<?> items = new ArrayList<>();
}
