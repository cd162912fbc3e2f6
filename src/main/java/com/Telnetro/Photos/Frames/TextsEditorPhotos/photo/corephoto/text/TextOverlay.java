/*
 * Draws a string into an alpha-only bitmap using a font from the app assets, then renders it from
 * its region of the text atlas. measure lays out and draws the text. The fragment shader reads
 * coverage from the atlas and paints textColor wherever coverage is non-zero and bgColor
 * elsewhere. Both colors come from preferences when the overlay is created.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas.SubOverlay;

public class TextOverlay extends SubOverlay {
    private Context context;
    
    private String text;
    private String fontName;

    private float textRed = 1.0f;
    private float textGreen = 1.0f;
    private float textBlue = 1.0f;

    /**
     * The coordX and coordY lines map this quad's texture coordinates into the overlay's atlas
     * region through sX, sY, fW and fH. Any non-zero alpha is drawn as solid textColor, so text
     * edges are not blended.
     */
    public static String fragmentShader=
            "precision mediump float;\n"+
                    " varying vec2 textureCoordinate;\n"+
                    " uniform sampler2D inputImageTexture;\n"+
                    " uniform vec3 textColor;\n"+
                    " uniform vec4 bgColor;\n"+
                    ShaderSnippets.COMMON_DECLARATIONS+
                    ShaderSnippets.EXTRA_PLACEHOLDER+

                    "void main() { \n"+
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"+
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
                    " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
                    " if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n"+
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    public TextOverlay(Context context, String text, String fontName, int textureUnit, int viewWidth, int viewHeight, int textureWidth, int textureHeight) {

        super("", viewWidth, viewHeight, textureUnit, textureWidth, textureHeight);

        this.context = context;
        this.text = text;
        
        setColor(Preferences.getInstance().getInt("PREF_TEXT_BG_COLOR",Color.TRANSPARENT));
        setTextColor(Preferences.getInstance().getInt("PREF_TEXT_COLOR",Color.WHITE));
        
        this.fontName = fontName;
    }

    @Override
    protected String getShaderSource() {
        return fragmentShader;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();

        int textColorHandle= GLES20.glGetUniformLocation(programId, "textColor");
        GLES20.glUniform3f(textColorHandle, textRed, textGreen, textBlue);
    }

    /**
     * Text is set at size 128 and wraps, centred, once its measured width exceeds viewWidth. The
     * bitmap adds 16 pixels on each side and 8 at top and bottom, matching translate(16, 8); for
     * example, a 500-pixel line gives a 532-wide bitmap.
     */
    @Override
    public Rect measure() {
        TextPaint paint= new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setTextSize(128);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // With the SRC transfer mode and alpha 0, drawPaint clears the whole bitmap to zero
        // coverage.
        paint.setAlpha(0);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName));

        
        float textWidth= paint.measureText(text);

        if (textWidth>viewWidth) textWidth= viewWidth;
        StaticLayout layout= new StaticLayout(text, paint, (int)textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        bitmap= Bitmap.createBitmap((int)textWidth+32, layout.getHeight()+16, Bitmap.Config.ALPHA_8);
        Canvas canvas= new Canvas(bitmap);

        canvas.drawPaint(paint);

        paint.setColor(Color.BLACK);
        // Glyphs are written with alpha 1 out of 255; the shader only tests whether alpha is above
        // zero.
        paint.setAlpha(1);

        canvas.save();
        canvas.translate(16, 8);

        layout.draw(canvas);
        canvas.restore();

        // With no clip set, these bounds cover the full bitmap, from (0,0) to its width and
        // height; placeRect then moves them.
        return canvas.getClipBounds();
    }

    public String getText() {
        return text;
    }
    
    /**
     * Font and text changes take effect only the next time measure runs.
     */
    public void setFontName(String name) {
        this.fontName= name;
    }
    
    public void setText(String text) {
        this.text= text;
    }
    
    /**
     * Only the low 24 bits are read; the alpha byte of color is ignored.
     */
    public void setTextColor(int color) {
        this.textBlue= (color & 0xff);

        int rgb= color>>8;
        this.textGreen= (rgb & 0xff);
        rgb>>=8;
        this.textRed= (rgb & 0xff);

        this.textBlue/=255.0f;
        this.textGreen/=255.0f;
        this.textRed/=255.0f;
        
    }
}
