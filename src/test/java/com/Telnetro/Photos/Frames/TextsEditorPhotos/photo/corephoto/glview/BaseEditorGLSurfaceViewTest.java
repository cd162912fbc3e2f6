/*
 * Brings an editor view up on a copied photo, with GlHost playing its GL thread. The tests check
 * that operations reach the photo layer's shader, that a capture matches the 64x64 view, that
 * selectEffect takes both a colour and a palette value, and that an empty load leaves no layers.
 * Work the view queues runs only at host.run(), so each test runs the queue before asserting on
 * what that work changes.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.PatternColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.ShadowShaderSource;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShaderSource.class)
public class BaseEditorGLSurfaceViewTest {
    private final GlHost host = new GlHost();
    private BaseEditorGLSurfaceView view;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitmapLoader.init(context);
        Preferences.init(context);
        File photo = File.createTempFile("photo", ".jpg");
        // The asset is copied out to a real file, since loadFiles takes files.
        Files.copy(context.getAssets().open("thumbs/patterns/1.jpg"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        view = new BaseEditorGLSurfaceView(context, host) {
            @Override
            public void queueEvent(Runnable r) {
                host.events.add(r);
            }
        };
        // As PhotoEditor drives it: the photo is loaded when the surface reports onStart.
        view.onSurfaceCreated(null, null);
        view.loadFiles(new File[]{photo});
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        view.onSurfaceChanged(null, 64, 64);
        // Carries out everything the calls above queued.
        host.run();
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField sees only fields declared on c itself, so the declaring class must be
        // passed: PatternColorFilter for the colour values, TextureOverlay for inputs.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void operationsReachThePhotoAndACaptureHasTheViewSize() {
        BlendItem effect = ColorPalettes.getEffects(false).get(1), frame = ColorPalettes.createFrames(20).get(3);
        ShadowShaderSource.sources.clear();
        view.setOperation(new BlendItem[]{effect, frame});
        host.run();
        assertSame(view.items.get(0), view.filter);
        // The effect's extra and the frame's shader code must meet in one caught text, so both
        // went into the same program.
        assertTrue(ShadowShaderSource.sources.keySet().stream().anyMatch(
                s -> s.contains(effect.getExtra()) && s.contains(frame.getShaderCode())));

        view.requestCapture();
        view.onDrawFrame(null);
        view.onDrawFrame(null);
        assertEquals(64, host.bitmap.getWidth());
        assertEquals(64, host.bitmap.getHeight());
    }

    @Test
    public void selectEffectTakesAColourOrAPaletteItem() throws Exception {
        view.selectEffect(0x0000FF00);
        // No host.run() comes before these asserts, so the colour is applied at once: the green
        // byte is full and red is zero, giving greenValue 1 and redValue 0.
        assertEquals(1f, (float) field(view.baseRenderer, PatternColorFilter.class, "greenValue"), 0);
        assertEquals(0f, (float) field(view.baseRenderer, PatternColorFilter.class, "redValue"), 0);

        view.selectEffect(0x01000003);
        // This value goes through the queue, so host.run() comes before inputs are read; the
        // asserts expect pattern 3 and patternValue 1.
        host.run();
        BlendItem[] inputs = (BlendItem[]) field(view.baseRenderer, TextureOverlay.class, "inputs");
        assertEquals("thumbs/patterns/3.jpg", inputs[0].getThumbPath());
        assertEquals(1f, (float) field(view.baseRenderer, PatternColorFilter.class, "patternValue"), 0);
    }

    @Test
    public void anEmptyLoadWithNoPhotoLeavesTheViewEmpty() {
        view.clearItems();
        // After clearItems() no photo is left, and an empty file array loads nothing in its place.
        view.loadFiles(new File[0]);
        host.run();
        assertTrue(view.items.isEmpty());
    }
}
