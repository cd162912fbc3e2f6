/*
 * Draws its texture through a shader that keeps a pixel only when its alpha is at least about the
 * threshold given to setValue, and discards the rest. The shader samples at sX + s*fW and sY +
 * t*fH, so a sub-rectangle of the texture can fill the whole quad. The mask bitmap from
 * setMaskBitmap is uploaded to this filter's texture unit by loadContent, and setUniforms sends
 * the threshold as iValue on each draw.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;

public class AlphaMaskFilter extends TextureOverlay
{
    /**
     * A fragment survives when iValue - alpha < 0.00195. For example, with iValue 0.5 an alpha of
     * 0.499 is kept and 0.49 is discarded, while iValue 0 keeps every pixel.
     */
    public static String maskShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float iValue;\n" + ShaderSnippets.COMMON_DECLARATIONS + ShaderSnippets.EXTRA_PLACEHOLDER + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + ShaderSnippets.CODE_PLACEHOLDER + " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n}\n";
    private Bitmap maskBitmap;
    private float value;

    public AlphaMaskFilter(int textureUnit)
    {
        // Passes an empty source and zero view sizes, so setViewSize must set real sizes before
        // drawing.
        super("", 0, 0, textureUnit);
    }

    @Override
    public void setViewSize(int newViewWidth, int newViewHeight)
    {
        // The drawn size is made equal to the view, so the mask covers the view with no aspect
        // fitting, and the superclass version is not called.
        viewWidth = newViewWidth;
        viewHeight = newViewHeight;
        width = viewWidth;
        height = viewHeight;
    }

    @Override
    protected String getShaderSource()
    {
        return maskShader;
    }

    @Override
    protected void setUniforms()
    {
        super.setUniforms();
        // The uniform location is looked up by name on every draw.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iValue"), value);
    }

    public void setValue(float value)
    {
        this.value = value;
    }

    public void setMaskBitmap(Bitmap bitmap)
    {
        maskBitmap = bitmap;
    }

    @Override
    public void loadContent()
    {
        // Without a mask bitmap nothing is uploaded.
        if (maskBitmap != null)
            GlUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, maskBitmap);
    }
}
