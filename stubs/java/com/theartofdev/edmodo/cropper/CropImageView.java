/*
 * Stand-in for Android-Image-Cropper, which no registry here serves: the view shows the image
 * fitted inside it with a crop rectangle that a drag moves by its nearest corner.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;

public class CropImageView extends View {
    public enum Guidelines {OFF, ON_TOUCH, ON}

    /**
     * The cropped file's Uri, or the error that stopped the crop.
     */
    public static class CropResult implements Serializable {
        /**
         * The Uri is kept as a String so the result can travel as a Serializable extra. In the
         * library the activity's result is Parcelable instead.
         */
        private final String uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri == null ? null : uri.toString();
            this.error = error;
        }

        public Uri getUri() {
            return uri == null ? null : Uri.parse(uri);
        }

        public Exception getError() {
            return error;
        }
    }

    private final Paint paint = new Paint();
    private final RectF imageRect = new RectF(), cropRect = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    void setImage(Bitmap bitmap, Guidelines guidelines) {
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        cropRect.set(imageRect);
    }

    /**
     * Only the nearer vertical and the nearer horizontal edge follow a drag. They are clamped to
     * the image and kept at least 1 px from the opposite edge. The library's crop window can also
     * be dragged as a whole.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(imageRect.left, Math.min(imageRect.right, event.getX()));
        float y = Math.max(imageRect.top, Math.min(imageRect.bottom, event.getY()));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right)) {
                cropRect.left = Math.min(x, cropRect.right - 1);
            } else {
                cropRect.right = Math.max(x, cropRect.left + 1);
            }
            if (Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom)) {
                cropRect.top = Math.min(y, cropRect.bottom - 1);
            } else {
                cropRect.bottom = Math.max(y, cropRect.top + 1);
            }
        }
        touching = event.getAction() != MotionEvent.ACTION_UP;
        invalidate();
        return true;
    }

    /**
     * The part of the bitmap inside the crop rectangle.
     */
    Bitmap getCroppedImage() {
        float scale = bitmap.getWidth() / imageRect.width();
        Rect rect = new Rect(Math.round((cropRect.left - imageRect.left) * scale),
                Math.round((cropRect.top - imageRect.top) * scale),
                Math.round((cropRect.right - imageRect.left) * scale),
                Math.round((cropRect.bottom - imageRect.top) * scale));
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(cropRect, paint);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
    }
}
