/*
 * Tracks one gesture from the first finger down to the last finger up. ACTION_DOWN asks the
 * observer which item lies under the touch; without one, everything up to the next ACTION_DOWN is
 * consumed and ignored. While an item is held, each finger-count change snapshots the touch into
 * start and asks the observer to seed drag. Each move then recomputes drag from start to current
 * and passes it on. The start, current and drag objects are reused for every event, so values read
 * from them change on the next one.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch;

import android.view.MotionEvent;

/**
 * Turns MotionEvents into drags of the item under the first finger: one finger moves it, two
 * fingers scale and rotate it. Each time the finger count changes, the observer seeds the gesture
 * again from the item (onDragStart), so the item never jumps.
 */
public class TouchManager {

    public interface RenderObserver {
        /** The item under the touch (view pixels), or null. */
        Object findItemAt(TouchEvent touch);

        /**
         * Called once per gesture, with the touch that found the item, just before the first
         * onDragStart.
         */
        void onItemTouchDown(Object item, TouchEvent touch);

        /** Applies the drag to the item; returns whether it changed. */
        boolean onItemDragging(Object item, DragEvent drag, TouchEvent touch);

        /** Seeds the drag with the item's placement through DragEvent.setTransform. */
        void onDragStart(Object item, DragEvent drag);
    }

    /**
     * Up to two fingers in view pixels: x, y is the finger or the midpoint of two.
     */
    public static class TouchEvent {
        private float x, y, dx, dy;
        private int pointers;

        /**
         * skipIndex drops the finger that is lifting in ACTION_POINTER_UP, so the gesture carries
         * on from the fingers that stay; -1 keeps them all.
         */
        void set(MotionEvent event, int skipIndex) {
            float[] xs = new float[2], ys = new float[2];
            int n = 0;
            // Only the first two remaining fingers count, so a third finger changes nothing.
            for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
                if (i != skipIndex) {
                    xs[n] = event.getX(i);
                    ys[n++] = event.getY(i);
                }
            }
            pointers = n;
            // One finger gives its own position with dx, dy 0. Two give their midpoint, and dx, dy
            // become the vector from the first finger to the second. For example, fingers at (100,
            // 200) and (300, 200) give x 200, y 200, dx 200, dy 0.
            x = n == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
            y = n == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
            dx = n == 2 ? xs[1] - xs[0] : 0;
            dy = n == 2 ? ys[1] - ys[0] : 0;
        }

        public void copyFrom(TouchEvent other) {
            x = other.x;
            y = other.y;
            dx = other.dx;
            dy = other.dy;
            pointers = other.pointers;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /** The number of fingers, 1 or 2: Layer.applyTouch moves with 1 and scales with 2. */
        public int getPointerCount() {
            return pointers;
        }
    }

    /**
     * The placement a gesture asks for: centre (view-centred pixels), scales and angle (radians).
     */
    public static class DragEvent {
        /**
         * The start fields hold the placement seeded by onDragStart, and the others the placement
         * the latest move asks for.
         */
        private float startX, startY, startScale, startScaleX, startScaleY, startAngle;
        private boolean uniformScale, xyScale, rotate;
        private float x, y, scale, scaleX, scaleY, angle;

        /**
         * Start and current values are set together, so getDeltaX and getDeltaY read 0 until the
         * next move. The three flags choose which of scale, scaleX/scaleY and angle a two-finger
         * move may change.
         */
        public void setTransform(float cx, float cy, boolean uniformScale, float scale, boolean xyScale,
                                 float scaleX, float scaleY, boolean rotate, float angle) {
            this.x = startX = cx;
            this.y = startY = cy;
            this.uniformScale = uniformScale;
            this.scale = startScale = scale;
            this.xyScale = xyScale;
            this.scaleX = startScaleX = scaleX;
            this.scaleY = startScaleY = scaleY;
            this.rotate = rotate;
            this.angle = startAngle = angle;
        }

        void update(TouchEvent start, TouchEvent now) {
            // The centre moves by how far the finger or midpoint has travelled since the last
            // snapshot. For example, seed 50, start x 100 and now x 130 give x 80.
            x = startX + now.x - start.x;
            y = startY + now.y - start.y;
            // Scale and angle change only when both the snapshot and now have two fingers. The
            // snapshot is retaken at every finger-count change, so one finger only pans.
            if (start.pointers == 2 && now.pointers == 2) {
                if (uniformScale) {
                    // Scale follows the ratio of the finger spans: spans of 100 then 150 turn a
                    // seed scale of 2 into 3.
                    scale = startScale * (float) (Math.hypot(now.dx, now.dy) / Math.hypot(start.dx, start.dy));
                }
                if (xyScale) {
                    // Each axis scales by its own span, with the divisor kept at least 1 pixel.
                    // For example, start dx 50 and now dx 100 double scaleX.
                    scaleX = startScaleX * Math.abs(now.dx) / Math.max(Math.abs(start.dx), 1);
                    scaleY = startScaleY * Math.abs(now.dy) / Math.max(Math.abs(start.dy), 1);
                }
                if (rotate) {
                    // The angle adds how far the line between the fingers has turned. Going from
                    // dx 100, dy 0 to dx 0, dy 100 adds pi/2.
                    angle = startAngle + (float) (Math.atan2(now.dy, now.dx) - Math.atan2(start.dy, start.dx));
                }
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getDeltaX() {
            return x - startX;
        }

        public float getDeltaY() {
            return y - startY;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    private final RenderObserver observer;
    private final TouchEvent start = new TouchEvent();
    private final TouchEvent current = new TouchEvent();
    private final DragEvent drag = new DragEvent();
    private Object item;

    public TouchManager(RenderObserver observer) {
        this.observer = observer;
    }

    public boolean handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // The lifting finger is still counted in an ACTION_POINTER_UP event, so its index is
        // passed to be skipped.
        current.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN chooses the item; later fingers join that item's gesture even when
            // they land elsewhere.
            item = observer.findItemAt(current);
            if (item != null) {
                observer.onItemTouchDown(item, current);
            }
        }
        if (item == null) {
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view even
            // when nothing was hit.
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Re-snapshotting here lets the next move measure from the new finger set, and
                // onDragStart reseeds drag from the item's current placement rather than its
                // placement at the first touch.
                start.copyFrom(current);
                observer.onDragStart(item, drag);
                break;
            case MotionEvent.ACTION_MOVE:
                drag.update(start, current);
                observer.onItemDragging(item, drag, current);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Forgetting the item ends the gesture; further moves are ignored until a new
                // ACTION_DOWN.
                item = null;
                break;
        }
        return true;
    }
}
