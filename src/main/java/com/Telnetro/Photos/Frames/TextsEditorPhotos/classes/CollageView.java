package com.Telnetro.Photos.Frames.TextsEditorPhotos.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

/**
 * The View-based collage: the cells of one layout, each showing its photo from
 * StyleSettings.photos (or the add-image mark), over a background colour or tiled image, under a
 * frame. Its children (the sticker layer) fill it and are drawn on top. Style setters also store
 * their value in StyleSettings, so a new view built for another grid takes them over. Taps on a
 * cell go to the Listener, which is the hosting activity.
 */
public abstract class CollageView extends ViewGroup {
    public interface Listener {
        void pickImage(int index);

        void showPopupMenu(int index, Point location);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private CollageLayout layout;
    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;

    public CollageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** The layout shown for a grid number of this view's range. */
    protected abstract CollageLayout layoutFor(int gridNumber);

    public void setGridNumber(int gridNumber) {
        layout = layoutFor(gridNumber);
        setLineThickness(StyleSettings.lineThickness);
    }

    /** Gap between cells and margin at the edges, as a fraction of the view. */
    public void setLineThickness(float thickness) {
        StyleSettings.lineThickness = thickness;
        layout.setBorderWidth(thickness);
        layout.relayout();
        invalidate();
    }

    /** 0 gives square corners, 50 round cells. */
    public void setCornerRadius(float radius) {
        StyleSettings.cornerRadius = radius;
        invalidate();
    }

    public void setShadowSize(float size) {
        StyleSettings.shadowSize = size;
        invalidate();
    }

    /** An index into StyleSettings.colors; it replaces a background image. */
    public void setCustomBackgroundColorId(int id) {
        StyleSettings.backgroundColorId = id;
        StyleSettings.backgroundImageId = -1;
        backgroundBitmap = null;
        invalidate();
    }

    /** An index into StyleSettings.backgroundResIds, tiled; it replaces a background colour. */
    public void setCustomBackgroundImageId(int id) {
        StyleSettings.backgroundImageId = id;
        StyleSettings.backgroundColorId = -1;
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), StyleSettings.backgroundResIds[id]);
        invalidate();
    }

    /** Frame id 0 and up from assets; a negative id means no frame. */
    public void setCustomBorderId(int id) {
        StyleSettings.borderId = id;
        borderBitmap = id < 0 ? null
                : BitmapLoader.getInstance().loadBitmap("images/frames/s_frame_" + id + "_preview.png");
        invalidate();
    }

    public void setCustomBorderBitmap(Bitmap bitmap) {
        borderBitmap = bitmap;
        invalidate();
    }

    /** Size of the collage in pixels; the style panel then lays the view out at it. */
    public void setCanvasSize(int width, int height) {
        StyleSettings.collageWidth = width;
        StyleSettings.collageHeight = height;
    }

    public void setPhotoAt(Bitmap bitmap, int index) {
        StyleSettings.photos[index] = bitmap;
        invalidate();
    }

    /**
     * The collage with its stickers and text, scaled to fit w x h with the view's aspect, or null
     * when memory runs short.
     */
    public Bitmap renderBitmap(int w, int h) {
        float scale = Math.min((float) w / getWidth(), (float) h / getHeight());
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.round(getWidth() * scale),
                    Math.round(getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (backgroundBitmap != null) {
            paint.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, w, h, paint);
            paint.setShader(null);
        } else {
            canvas.drawColor(StyleSettings.backgroundColorId >= 0
                    ? StyleSettings.colors[StyleSettings.backgroundColorId] : Color.WHITE);
        }
        for (int i = 0; i < layout.getCellCount(); i++) {
            RectF c = layout.getCell(i);
            RectF cell = new RectF(c.left * w, c.top * h, (c.left + c.right) * w, (c.top + c.bottom) * h);
            float r = StyleSettings.cornerRadius / 50f * Math.min(cell.width(), cell.height()) / 2;
            if (StyleSettings.shadowSize > 0) {
                paint.setShadowLayer(StyleSettings.shadowSize * 2, StyleSettings.shadowSize,
                        StyleSettings.shadowSize, 0x80000000);
            }
            paint.setColor(Color.LTGRAY);
            canvas.drawRoundRect(cell, r, r, paint);
            paint.clearShadowLayer();
            Bitmap photo = StyleSettings.photos[i];
            if (photo != null) {
                // centre-crop the photo into the cell
                float s = Math.max(cell.width() / photo.getWidth(), cell.height() / photo.getHeight());
                Matrix m = new Matrix();
                m.setScale(s, s);
                m.postTranslate(cell.centerX() - photo.getWidth() * s / 2, cell.centerY() - photo.getHeight() * s / 2);
                BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(m);
                paint.setShader(shader);
                canvas.drawRoundRect(cell, r, r, paint);
                paint.setShader(null);
            } else if (StyleSettings.addImageBitmap != null) {
                Bitmap add = StyleSettings.addImageBitmap;
                float s = Math.min(1, Math.min(cell.width() / add.getWidth(), cell.height() / add.getHeight()) / 2);
                canvas.drawBitmap(add, null, new RectF(cell.centerX() - add.getWidth() * s / 2,
                        cell.centerY() - add.getHeight() * s / 2, cell.centerX() + add.getWidth() * s / 2,
                        cell.centerY() + add.getHeight() * s / 2), paint);
            }
        }
        if (borderBitmap != null) {
            canvas.drawBitmap(borderBitmap, null, new Rect(0, 0, w, h), paint);
        }
    }

    /** A tap on a cell asks for a photo when it is empty, else opens the photo's menu. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getContext() instanceof Listener) {
            Listener listener = (Listener) getContext();
            int i = layout.findCell(event.getX() / getWidth(), event.getY() / getHeight());
            if (i >= 0 && StyleSettings.photos[i] == null) {
                listener.pickImage(i);
            } else if (i >= 0) {
                listener.showPopupMenu(i, new Point((int) event.getX(), (int) event.getY()));
            }
        }
        return true;
    }
}
