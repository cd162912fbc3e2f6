/*
 * Runs the app's launcher activity as a Robolectric test and follows a chain of clicks, moving to
 * each screen a click starts. It then draws the final window into a PNG. The tap list and the
 * output path come from system properties, and each step waits and idles so delayed work settles
 * before the next view lookup.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the manifest's launcher activity under Robolectric, taps
 * the views named in -Dtap (id names, comma-separated; a tap that starts a screen moves on to it)
 * and writes a PNG of the last screen to -Dscreen (target/screen.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = Robolectric.buildActivity(launched(intent), intent).setup().get();
        // Splitting an empty property yields one empty name, which is skipped. Without -Dtap, the
        // launcher screen is drawn as it opens.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // Names are resolved as id resources of the app's own package, so they must be view id
            // names.
            int id = activity.getResources().getIdentifier(name, "id", pkg);
            activity.findViewById(id).performClick();
            // Lets delayed work (the home screen's fade-in starts from a thread after 0.5 s) and
            // animations finish.
            Thread.sleep(700);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only an intent naming a component can be built through launched. Later taps look up
            // their views in the new activity.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(launched(next), next).setup().get();
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screen", "target/screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launched(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's component by reflection, so the intent
        // must name a component.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
