/*
 * Font entry for a picker. Only getBitmap does work, drawing a preview in the asset font; the
 * other BlendItem methods return an empty title, type 0 or null.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;

public class FontSample implements BlendItem {
    private String fontFile;
    private Context context;

    public FontSample(String fontFile, Context context) {
        this.fontFile = fontFile;
        this.context = context;
    }

    public String getFontFile() {
        return fontFile;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        // A new 120x120 bitmap on each call, owned by the caller; RGB_565 has no alpha, so the
        // preview is opaque.
        Bitmap bitmap= Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas= new Canvas(bitmap);
        TextPaint paint= new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The font is read from the fonts asset folder again on each call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
        paint.setTypeface(typeface);
        paint.setTextSize(60);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.WHITE);
        // drawPaint with white fills the whole canvas before the colour switches to black for the
        // text.
        canvas.drawPaint(paint);
        paint.setColor(Color.BLACK);
        // Text starts 20 px from the left, with its baseline at y=60 in 60 px type.
        canvas.drawText("Aa", 20, 60, paint);
        return bitmap;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
