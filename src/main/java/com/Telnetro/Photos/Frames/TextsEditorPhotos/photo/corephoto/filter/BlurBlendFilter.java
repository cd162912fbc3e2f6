/*
 * Draws a photo effect with one of two shader programs, fixed at construction. In bitmap mode,
 * setTextureFiles must come before loadContent, which decodes both files at view size, uploads
 * them to units 0 and 7 and stores a centred crop rectangle per bitmap; setUniforms then passes
 * the split, blur and both rectangles. In external mode, getShaderSource splices coordinate code
 * by render mode and setUniforms passes the two deltas. Setters only store values, which reach the
 * GPU on the next setUniforms.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

/**
 * Two modes. useExternalTexture true selects the external OES texture shader with delta uniforms.
 * False selects the shader mixing two bitmaps on units 0 and 7.
 */
public class BlurBlendFilter extends TextureOverlay {

    /**
     * Bitmap-mode values, uploaded as splitV and blurV.
     */
    private float splitPosition, blurRadius;
    /**
     * External-mode values, uploaded as deltaV and deltaH.
     */
    private float deltaVertical, deltaHorizontal;
    private String textureFile1, textureFile2;
    /**
     * Crop rectangles {sX, sY, fW, fH} for the two bitmaps; the default {0,0,1,1} maps each
     * coordinate to itself. With {0.21875, 0, 0.5625, 1}, s=0.5 gives s1=0.21875+0.5*0.5625=0.5,
     * so the centre stays the centre.
     */
    private float[] sampleCoord1 = new float[]{0, 0, 1, 1}, sampleCoord2 = new float[]{0, 0, 1, 1};
    /**
     * Returned unchanged by getShaderSource, so its placeholders are not replaced in this class.
     * srcTexel reads inputImageTexture through sampleCoord1 and desTexel reads inputImageTexture7
     * through sampleCoord2, matching the bitmaps loadContent puts on units 0 and 7.
     */
    private static String blendShaderSource = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            ShaderSnippets.COMMON_DECLARATIONS +
            ShaderSnippets.EXTRA_PLACEHOLDER +
            " vec3 blurPixel(){return texel;}\n" +
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            ShaderSnippets.CODE_PLACEHOLDER +
            " gl_FragColor= vec4(texel, 1.0); \n}\n";

    /**
     * The #extension line must stay first, since GLSL ES requires extension directives before
     * other tokens and samplerExternalOES depends on it. texel and alpha are read at coordX and
     * coordY, which exist only after getShaderSource splices in the coordinate code.
     */
    private static String externalShaderSource = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n" +
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +
            " float kernel[5];\n" +
            " float channelR;\n" +
            ShaderSnippets.COMMON_DECLARATIONS +
            ShaderSnippets.EXTRA_PLACEHOLDER +
            ShaderSnippets.BLUR_FUNCTION +
            "void main() { \n" + ShaderSnippets.COORD_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            ShaderSnippets.CODE_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * Set only by the constructors, so the mode is fixed for the object's lifetime.
     */
    private boolean useExternalTexture;

    /**
     * Bitmap mode: the view size given here bounds decoding and drives computeFit.
     */
    public BlurBlendFilter(int viewWidth, int viewHeight) {
        super(null, viewWidth, viewHeight, 0);
        useExternalTexture = false;
        alphaEnabled = false;
        blendEnabled = false;
        depthEnabled = false;
    }

    /**
     * External mode; no bitmaps are loaded.
     */
    public BlurBlendFilter() {
        super("", 2, 0, 0);
        useExternalTexture = true;
        alphaEnabled = false;
        blendEnabled = false;
        depthEnabled = false;
    }

    /**
     * Crops the bitmap to the view's aspect ratio, centred, and returns {sX, sY, fW, fH} as
     * texture fractions. View 1080x1920 with bitmap 1000x1000: cropWidth=562.5, cropHeight=1000,
     * fW=0.5625, fH=1, sX=0.21875, sY=0.
     */
    private float[] computeFit(float bitmapWidth, float bitmapHeight) {
        float cropWidth, cropHeight;

        // Keeps the view's aspect. When the view is relatively taller than the bitmap, the full
        // height stays and the width is trimmed; otherwise the full width stays. View 1080x1920
        // with bitmap 1000x2000: 1.78 >= 2 fails, so cropHeight=1777.8, fH=0.889, sY=0.056.
        if (viewHeight >= viewWidth) {
            if (!(viewHeight / viewWidth >= bitmapHeight / bitmapWidth)) {
                cropWidth = bitmapWidth;
                cropHeight = viewHeight * bitmapWidth / viewWidth;
            } else {
                cropWidth = viewWidth * bitmapHeight / viewHeight;
                cropHeight = bitmapHeight;
            }
        } else {
            // Same rule for landscape views. View 1920x1080 with bitmap 1000x1000: 1.78 >= 1
            // holds, so cropHeight=562.5, fH=0.5625, sY=0.21875.
            if (!(viewWidth / viewHeight >= bitmapWidth / bitmapHeight)) {
                cropWidth = viewWidth * bitmapHeight / viewHeight;
                cropHeight = bitmapHeight;
            } else {
                cropWidth = bitmapWidth;
                cropHeight = viewHeight * bitmapWidth / viewWidth;
            }
        }

        float fW = cropWidth / bitmapWidth;
        float fH = cropHeight / bitmapHeight;
        // Equal margins on both sides centre the crop.
        float sX = (1 - fW) / 2;
        float sY = (1 - fH) / 2;
        Logger.debug("BlenderOverlay", "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);

        return new float[]{sX, sY, fW, fH};
    }

    @Override
    protected String getShaderSource() {
        if (useExternalTexture) {
            String shader = externalShaderSource;
            if (Preferences.getInstance().getRenderMode() == 1) {
                shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.ALTERNATE_COORD_CODE);
                // The second replace runs on the result of the first, so it also reaches a
                // coordinate-lines placeholder that the inserted snippet brings in. In both modes
                // s feeds coordY and t feeds coordX, so the texture is read with its axes swapped;
                // mode 1 also mirrors coordX.
                shader = shader.replace(ShaderSnippets.COORD_LINES_PLACEHOLDER, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                        "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            } else {
                shader = shader.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.DEFAULT_COORD_CODE);
                shader = shader.replace(ShaderSnippets.COORD_LINES_PLACEHOLDER, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                        "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
            return shader;
        }

        return blendShaderSource;
    }

    /**
     * Empty and without super, so the parent's pre-draw step is skipped.
     */
    @Override
    protected void prepareDraw() {

    }

    @Override
    protected void setUniforms() {
        // Parent uniforms go first. Locations are looked up by name on each call, and a name
        // missing from the linked program gives -1, which glUniform ignores.
        super.setUniforms();
        if (useExternalTexture) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaV"), deltaVertical);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaH"), deltaHorizontal);
        } else {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitPosition);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurV"), blurRadius);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord1"), sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord2"), sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }
    }

    public void setBlurRadius(float blurV) {
        this.blurRadius = blurV;
    }

    public void setDeltaHorizontal(float deltaH) {
        this.deltaHorizontal = deltaH;
    }

    public void setDeltaVertical(float deltaV) {
        this.deltaVertical = deltaV;
    }

    public void setTextureFiles(String textureFile1, String textureFile2) {
        this.textureFile1 = textureFile1;
        this.textureFile2 = textureFile2;
    }

    public void setSplitPosition(float splitV) {
        this.splitPosition = splitV;
    }

    @Override
    public void loadContent() {
        // External mode loads nothing here.
        if (!useExternalTexture) {
            // A null decode skips that texture and leaves its crop rectangle as it was, which is
            // the full texture on first load.
            Bitmap bitmap1 = BitmapLoader.decodeScaled(textureFile1, (int) (viewWidth), (int) (viewHeight));
            if (bitmap1 != null) {
                GlUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap1);
                sampleCoord1 = computeFit(bitmap1.getWidth(), bitmap1.getHeight());
                // Recycled straight after upload, so loadTexture must be done with the bitmap when
                // it returns.
                bitmap1.recycle();
            }

            Bitmap bitmap2 = BitmapLoader.decodeScaled(textureFile2, (int) (viewWidth), (int) (viewHeight));
            if (bitmap2 != null) {
                sampleCoord2 = computeFit(bitmap2.getWidth(), bitmap2.getHeight());
                GlUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap2);
                bitmap2.recycle();
            }
            // Runs even when both decodes returned null.
            initTextures();
        }
    }
}
