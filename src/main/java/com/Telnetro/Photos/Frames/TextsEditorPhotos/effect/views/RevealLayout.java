/*
 * A FrameLayout that can switch between showing and hiding itself.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds views that a mode button reveals and the next choice hides again.
 */
public class RevealLayout extends FrameLayout {
    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        // GONE also frees the space; an INVISIBLE layout becomes VISIBLE.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
