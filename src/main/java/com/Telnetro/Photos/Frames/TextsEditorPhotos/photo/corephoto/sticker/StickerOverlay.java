/*
 * Loads a sticker image into a bitmap in measure and returns its size so the atlas can place it;
 * uploadBitmap then copies the bitmap into the shared texture at that spot and sets the user scale
 * to 2. Drawing samples only that sub-rectangle, through the sX, sY, fW and fH uniforms the base
 * class sets from the stored position and size. measure must run again before any later upload,
 * because the base upload recycles the bitmap.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker;

import android.graphics.Rect;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas.SubOverlay;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * The shader replaces fully transparent texels with bgColor.
 */
public class StickerOverlay extends SubOverlay {

    /**
     * Maps the quad's 0..1 coordinate into the sticker's sub-rectangle. Example: sX 0.25, fW 0.125
     * and s 0.5 give coordX 0.3125.
     */
    public static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform vec4 bgColor;\n" +
                    ShaderSnippets.COMMON_DECLARATIONS +
                    ShaderSnippets.EXTRA_PLACEHOLDER +

                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    " if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n" +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    public StickerOverlay(String name, int viewWidth, int viewHeight, int textureUnit, int sheetWidth, int sheetHeight) {
        super(name, viewWidth, viewHeight, textureUnit, sheetWidth, sheetHeight);
    }

    @Override
    protected String getShaderSource() {
        return fragmentShader;
    }

    @Override
    public Rect measure() {
        // Null or empty source yields null, and callers then skip the overlay.
        if (source != null && !source.equals("")) {

            // Sources containing "http" are loaded through ImageLoader instead of BitmapLoader.
            if (source.contains("http")){
                // 240x240 is only the requested size; the Rect below uses whatever size the
                // returned bitmap has.
                bitmap = ImageLoader.getInstance().loadImageSync(source, new ImageSize(240,240));

            }else{
                Logger.trace("TestFunction","StickerOverlay - "+source);
                bitmap = BitmapLoader.getInstance().loadBitmap(source);
            }
            if (bitmap != null) {
                // Only the width and height matter here; the atlas writes the chosen position into
                // left and top.
                return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        // A failed load also ends here, so an unreadable sticker is never added.
        return null;
    }

    @Override
    public void uploadBitmap(int textureId, int startX, int startY) {
        super.uploadBitmap(textureId, startX, startY);
        // Set after the base upload, which calls resetPlacement.
        userScaleX = 2.0f;
        userScaleY = 2.0f;

    }
}
