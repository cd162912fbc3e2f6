/*
 * Draws a block of multi-line text and sizes the view to fit it, with padding of a quarter of the
 * text size on every side. Setters store a style value and call invalidate. Those that change the
 * size (text and font) also call requestLayout so that onMeasure runs again. onMeasure and onDraw
 * split the text on newlines in the same way, so the measured height and the drawn lines agree.
 * The active flag adds a cyan frame, and a click either selects this item or hands it to an editor
 * through the shared StyleSettings fields.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

/**
 * A text item: lines of text in a colour with its own alpha, a shadow, a font from
 * StyleSettings.fontFiles and an optional background texture, centred in its parent. While it
 * responds it can be dragged; a click selects it, and a click on the selected item opens it in
 * the text panel.
 */
public class TextItemView extends android.view.View {
    /**
     * Shared by measuring and drawing; onDraw resets its colour, alpha and shadow on every pass,
     * so only size and typeface carry over between draws.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strokes the selection frame, 2dp wide in pixels.
     */
    private final Paint framePaint = new Paint();
    private String text;
    private int fontNum;
    private int textColor = StyleSettings.colors[0];
    /**
     * Kept as 0..1 and scaled to 0..255 when drawn.
     */
    private float textAlpha = 1;
    private int shadowColor = StyleSettings.colors[0];
    private float shadowSize;
    private float shadowAlpha = 1;
    /**
     * -1 means no texture; kept next to backgroundBitmap so callers can read the index back.
     */
    private int textBackground = -1;
    private Bitmap backgroundBitmap;
    /**
     * When true, onDraw adds the frame, and a click opens the editor instead of selecting.
     */
    private boolean active;

    public TextItemView(Context context, String text, int fontNum) {
        super(context);
        this.text = text;
        // 32sp in pixels, e.g. 64px at a scaled density of 2; padding and shadow offset are
        // derived from this size.
        textPaint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.CYAN);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in a RelativeLayout parent, while the view's own size comes from onMeasure.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
        // Called last, after the paints are set up, because it triggers layout and redraw.
        setFont(fontNum);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public int getFontNum() {
        return fontNum;
    }

    /** Font 0 is the default typeface in bold. */
    public void setFont(int fontNum) {
        this.fontNum = fontNum;
        // Any other number indexes StyleSettings.fontFiles and loads that file from assets/fonts
        // again on every call.
        textPaint.setTypeface(fontNum == 0 ? Typeface.DEFAULT_BOLD
                : Typeface.createFromAsset(getContext().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(float alpha) {
        textAlpha = alpha;
        invalidate();
    }

    public float getMyAlpha() {
        return getAlpha();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    /** -1..1: the shadow's offset to the upper left or lower right; 0 is none. */
    public void setShadowSize(float size) {
        shadowSize = size;
        invalidate();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
        invalidate();
    }

    public int getTextBackground() {
        return textBackground;
    }

    /** Texture images/ground/ground_i_preview.png behind the text; -1 is none. */
    public void setTextBackground(int index) {
        textBackground = index;
        // The texture is loaded once here, not on every draw.
        backgroundBitmap = index < 0 ? null
                : BitmapLoader.getInstance().loadBitmap("images/ground/ground_" + index + "_preview.png");
        invalidate();
    }

    /** Whether the item takes touches: dragging, and clicks that select or edit it. */
    public void setResponsive(boolean responsive) {
        // Passing false removes both listeners and clickability, so the item ignores touches.
        setOnTouchListener(responsive ? new MoveTouchListener() : null);
        setOnClickListener(responsive ? v -> onItemClick() : null);
        setClickable(responsive);
    }

    private void onItemClick() {
        BlenderMainActivity blender = StyleSettings.blenderActivity != null ? StyleSettings.blenderActivity
                : StyleSettings.overlayActivity;
        // Editing needs the item to be active already, no fragment open and a host that can open
        // the editor; MainActivity is preferred over the blender activities.
        if (active && StyleSettings.currentFragment == null && (StyleSettings.mainActivity != null || blender != null)) {
            // Set before the editor opens so the editor knows which item to change.
            StyleSettings.editingText = this;
            if (StyleSettings.mainActivity != null) {
                StyleSettings.mainActivity.openTextEditor();
            } else {
                blender.openTextEditor();
            }
        } else {
            // The selection is cleared first and this item is activated after, so it ends as the
            // one selected.
            StyleSettings.clearSelection();
            setActive(true);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    private int padding() {
        // A quarter of the text size, e.g. 64px text gives 16px on each side.
        return (int) (textPaint.getTextSize() / 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit -1 keeps trailing empty lines, so "a\n" gives two lines and a newline typed at
        // the end adds height at once.
        String[] lines = text.split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        // Width is the widest line plus both paddings; height is one font spacing per line plus
        // both paddings, e.g. two lines at spacing 75 with padding 16 give 182. The measure specs
        // are not consulted.
        setMeasuredDimension((int) width + 2 * padding(),
                (int) (lines.length * textPaint.getFontSpacing()) + 2 * padding());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            // Stretched over the whole view, padding included.
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        textPaint.setColor(textColor);
        // Comes after setColor, because setColor also replaces the paint's alpha with the colour's
        // own.
        textPaint.setAlpha((int) (textAlpha * 255));
        // Size -1..1 times an eighth of the text size, e.g. 0.5 at 64px gives a 4px offset down
        // and right; a negative size moves the shadow up and left.
        float offset = shadowSize * textPaint.getTextSize() / 8;
        if (shadowSize != 0) {
            // The blur radius equals the size of the offset, and the shadow colour's own alpha is
            // replaced by shadowAlpha.
            textPaint.setShadowLayer(Math.abs(offset), offset, offset,
                    Color.argb((int) (shadowAlpha * 255), Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
        } else {
            // Cleared explicitly because the paint would otherwise keep a shadow layer from an
            // earlier draw.
            textPaint.clearShadowLayer();
        }
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        float y = padding() - textPaint.ascent();
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, padding(), y, textPaint);
            y += textPaint.getFontSpacing();
        }
        if (active) {
            // Inset by one pixel so the stroke, centred on the rectangle, stays mostly inside the
            // view.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
