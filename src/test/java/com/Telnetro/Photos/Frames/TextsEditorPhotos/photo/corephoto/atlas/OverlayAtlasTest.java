/*
 * Builds a text atlas and a sticker atlas for a 1080x1920 view, adds two overlays to each and
 * checks where the second one is packed in the atlas and which overlay a touch finds. A text
 * wrapped to the view's width fills a whole row, so the second text drops to a new row, while two
 * copies of one sticker share the first row. Hits go through a real TouchManager, so overlays are
 * found the way the editor finds them.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MotionEvent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerAtlas;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextAtlas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayAtlasTest {

    /** What the atlas finds under a touch at x, y, asked the way the editor asks it. */
    private static Layer hit(OverlayAtlas atlas, float x, float y) {
        // The one-slot array lets the anonymous observer hand back what hitTest returned; it stays
        // null if findItemAt is not called.
        Layer[] found = new Layer[1];
        // Only an ACTION_DOWN is sent, and the other callbacks do nothing or refuse the drag, so
        // no overlay is moved.
        new TouchManager(new TouchManager.RenderObserver() {
            public Object findItemAt(TouchManager.TouchEvent t) {
                return found[0] = atlas.hitTest(t);
            }

            public void onItemTouchDown(Object item, TouchManager.TouchEvent t) {
            }

            public boolean onItemDragging(Object item, TouchManager.DragEvent drag, TouchManager.TouchEvent t) {
                return false;
            }

            public void onDragStart(Object item, TouchManager.DragEvent drag) {
            }
        }).handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        return found[0];
    }

    @Test
    public void packsTextAndStickersAndPicksTheTopmost() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapLoader.init(context);
        Preferences.init(context);
        // GL reports no texture size here, so it is given as BaseEditorGLSurfaceView passes it on.
        TextAtlas text = new TextAtlas(7, context);
        text.resize(1080, 1920, 2048);
        String line = "A line long enough to be wrapped at the width of the view";
        text.addText(line);
        text.addText(line);
        SubOverlay a = (SubOverlay) text.overlays.get(0), b = (SubOverlay) text.overlays.get(1);
        // Each is as wide as the view, so the second no longer fits beside the first: new row.
        assertEquals(0, b.posX, 0);
        assertEquals(a.getHeight(), b.posY, 0);
        // Both texts lie over the view centre, and the one added later is the one returned.
        assertSame(b, hit(text, 540, 960));
        text.remove(b);
        assertSame(a, hit(text, 540, 960));
        // A touch a full text height below the centre is past a, and nothing else is left there.
        assertNull(hit(text, 540, 960 + a.getHeight()));

        StickerAtlas stickers = new StickerAtlas(8, context);
        stickers.resize(1080, 1920, 2048);
        stickers.addSticker("thumbs/stickers/0.png");
        stickers.addSticker("thumbs/stickers/0.png");
        SubOverlay c = (SubOverlay) stickers.overlays.get(0), d = (SubOverlay) stickers.overlays.get(1);
        // d starts where c ends, in the same row.
        assertEquals(c.getWidth(), d.posX, 0);
        assertEquals(0, d.posY, 0);
        assertSame(d, hit(stickers, 540, 960));
        // The view's top-left corner is outside both stickers.
        assertNull(hit(stickers, 0, 0));
    }
}
