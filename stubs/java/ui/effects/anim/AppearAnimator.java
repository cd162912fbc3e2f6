/*
 * Stand-in for an outside animation library that can't be had here: only what the app calls,
 * a fade-in of the view.
 */
package ui.effects.anim;

import android.view.View;

public class AppearAnimator {
    private final View view;

    public AppearAnimator(View view) {
        this.view = view;
    }

    public void start() {
        view.animate().alpha(1f).setDuration(300).start();
    }
}
