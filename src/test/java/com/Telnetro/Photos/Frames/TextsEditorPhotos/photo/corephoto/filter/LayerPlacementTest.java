/*
 * Drives a layer through TouchManager with synthetic one- and two-finger MotionEvents and checks
 * the centre, scale and rotation it ends up with. Each gesture begins with ACTION_DOWN, where
 * onDragStart gives the drag the layer's current centre, scale and rotation, so later moves act
 * relative to them. A second test checks that a square collage photo in a tall view gets scale
 * factors in inverse ratio to the view's sides.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.RandomOffsetFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.DragEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerPlacementTest {

    /** A touch of up to two fingers, given as x, y pairs in view pixels. */
    static MotionEvent event(int action, float... xy) {
        // An odd count of values drops the last one; pointer ids run 0, 1 in the order of the
        // pairs.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fingersMoveScaleAndRotateTheLayerUnderThem() {
        // A 200x100 layer at its own size, centred in a 1000x1000 view.
        TextureOverlay layer = new TextureOverlay("", 0, 1000, 1000, 0, 2);
        layer.setWidth(200);
        layer.setHeight(100);
        layer.setViewSize(1000, 1000);
        // Wired as BaseEditorGLSurfaceView does in its default mode (one scale, with rotation).
        TouchManager touch = new TouchManager(new TouchManager.RenderObserver() {
            public Object findItemAt(TouchEvent t) {
                // Subtracting 500 puts view pixels in the frame the layer's centre and
                // containsPoint use, measured from the view centre: the first touch at 500, 500
                // becomes 0, 0, which is on the layer.
                return layer.containsPoint(t.getX() - 500, t.getY() - 500) ? layer : null;
            }

            public void onItemTouchDown(Object item, TouchEvent t) {
            }

            public boolean onItemDragging(Object item, DragEvent drag, TouchEvent t) {
                return layer.applyTouch(drag, 1, t.getPointerCount());
            }

            public void onDragStart(Object item, DragEvent drag) {
                drag.setTransform(layer.getCenterX(), layer.getCenterY(), true, layer.getUserScaleX(), false,
                        layer.getUserScaleX(), layer.getUserScaleY(), true, layer.getRotation());
            }
        });

        touch.handleTouch(event(MotionEvent.ACTION_DOWN, 500, 500));
        touch.handleTouch(event(MotionEvent.ACTION_MOVE, 800, 600));
        touch.handleTouch(event(MotionEvent.ACTION_UP, 800, 600));
        // The finger moved 300 right and 100 down, and the centre moved the same way, from 0, 0 to
        // 300, 100.
        assertEquals(300, layer.getCenterX(), 0.01);
        assertEquals(100, layer.getCenterY(), 0.01);
        // The layer now spans x 200 to 400 and y 50 to 150, so 390, 140 is inside and the old
        // centre is not.
        assertTrue(layer.containsPoint(390, 140));
        assertFalse(layer.containsPoint(0, 0));

        // Grabbed at its new place; a drag that would leave less than 80 px in view is refused.
        touch.handleTouch(event(MotionEvent.ACTION_DOWN, 800, 600));
        // The finger lands on layer point 300, 100; a move 1000 to the right would put the centre
        // at 1300, with the whole 200-wide layer past the view's right edge at 500, so the move is
        // not applied.
        touch.handleTouch(event(MotionEvent.ACTION_MOVE, 1800, 600));
        assertEquals(300, layer.getCenterX(), 0.01);

        // A second finger 100 px to the right moves to 200 px below: twice the size, a quarter turn.
        touch.handleTouch(event(MotionEvent.ACTION_DOWN, 800, 600));
        touch.handleTouch(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 800, 600, 900, 600));
        // The line between the fingers goes from 100, 0 to 0, 200: its length doubles, giving
        // scale 2, and its direction turns from 0 to π/2. The first finger does not move, and the
        // centre stays at 300.
        touch.handleTouch(event(MotionEvent.ACTION_MOVE, 800, 600, 800, 800));
        assertEquals(2, layer.getUserScaleX(), 0.01);
        assertEquals(Math.PI / 2, layer.getRotation(), 0.01);
        assertEquals(300, layer.getCenterX(), 0.01);
        assertTrue(layer.containsPoint(490, 100));

        // Turned once more, a little past a half turn in all: it settles on the half turn.
        touch.handleTouch(event(MotionEvent.ACTION_DOWN, 800, 600));
        touch.handleTouch(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 800, 600, 900, 600));
        // The line turns from 100, 0 to -3, 100, about 1.60 rad or 0.03 past a quarter turn, so
        // the raw total is about 3.17; with a tolerance of 0.01, the rotation must have snapped to
        // π.
        touch.handleTouch(event(MotionEvent.ACTION_MOVE, 800, 600, 797, 700));
        assertEquals(Math.PI, layer.getRotation(), 0.01);
    }

    @Test
    public void freeCollagePhotoKeepsItsAspectInATallView() {
        RandomOffsetFilter photo = new RandomOffsetFilter("", 900, 1800, 0);
        photo.setWidth(300);
        photo.setHeight(300);
        photo.setViewSize(900, 1800);
        // In a 900x1800 view, equal on-screen sides need scaleX times 900 to equal scaleY times
        // 1800, so scaleX comes out at twice scaleY.
        assertEquals(photo.getScaleX() * 900, photo.getScaleY() * 1800, 0.01);
    }
}
