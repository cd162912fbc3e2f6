/*
 * Draws a layer as a textured full-view quad with OpenGL ES 2.0, using Layer's placement.
 * setInputs uploads each blend item's images to texture units, splices the items' code into the
 * fragment shader that getShaderSource supplies, and links the program. draw then uses that
 * program, sets blend state, binds the same textures in the same order, sets sampler and offset
 * uniforms and draws two triangles with the Layer matrix. The constructor and the methods issue GL
 * calls, so they need a current GL context on the calling thread.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TextureOverlay extends Layer {
    /**
     * Clip-space corners of a square that fills the view before the matrix applies; INDICES joins
     * them as triangles 0-1-2 and 0-2-3.
     */
    private static float QUAD_VERTICES[] = { // in counterclockwise order:
            -1, 1, // top left
            -1, -1, // bottom left
            1, -1, // bottom right
            1, 1 // top right
    };
    protected BlendItem[] inputs;
    protected int textureUnit;
    /**
     * Ids of uploaded blend textures in upload order, with room for 50; textureCount says how many
     * deleteTextures frees.
     */
    private int[] textureIds;
    private int textureCount;
    private final short INDICES[] = {0, 1, 2, 0, 2, 3};
    private ShortBuffer indexBuffer;
    protected int programId;
    /**
     * GL state prepareDraw applies before each draw: blending, with source alpha or without, and
     * the depth test.
     */
    protected boolean alphaEnabled = true, blendEnabled = true, depthEnabled = false;

    private FloatBuffer vertexBuffer;
    private int positionHandle;
    private int mvpMatrixHandle;


    /**
     * 4 bytes per float times 2 coordinates gives 8 bytes per vertex.
     */
    private final int VERTEX_STRIDE = Float.SIZE / Byte.SIZE * 2;

    /**
     * Uses sourceType 0 (decode scaled to the view) and scaleMode 1 (cover the view).
     */
    public TextureOverlay(String source, int viewWidth, int viewHeight, int textureUnit) {
        this(source, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    public TextureOverlay(String source, int sourceType, int viewWidth, int viewHeight, int textureUnit, int scaleMode) {
        super(source, sourceType, viewWidth, viewHeight, scaleMode);
        this.textureUnit = textureUnit;
        textureIds = new int[50];
        initBuffers();
    }


    protected String getShaderSource() {
        return ShaderSnippets.DEFAULT_FRAGMENT_SHADER;
    }


    /**
     * The GL pointer calls need direct buffers in native order. The closing setInputs builds the
     * first program; during construction inputs is still null, so that program has no blend code
     * or textures.
     */
    public void initBuffers() {
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(QUAD_VERTICES.length * Float.SIZE / Byte.SIZE);
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        vertexBuffer.put(QUAD_VERTICES);
        vertexBuffer.position(0);

        ByteBuffer indexBytes = ByteBuffer.allocateDirect(INDICES.length * Short.SIZE / Byte.SIZE);
        indexBytes.order(ByteOrder.nativeOrder());
        indexBuffer = indexBytes.asShortBuffer();
        indexBuffer.put(INDICES);
        indexBuffer.position(0);
        setInputs(inputs);
    }

    /**
     * Frees the previous textures, then uploads one texture per param of each item to unit type +
     * index; an item of type 1 with two params fills units 1 and 2. If an upload returns -1, the
     * method returns before building a program and programId keeps its old value. A link failure
     * is logged and leaves programId 0.
     */
    public void setInputs(BlendItem[] inputs) {
        this.inputs = inputs;
        deleteTextures();
        textureCount = 0;
        StringBuilder extraCode = new StringBuilder();
        StringBuilder shaderCode = new StringBuilder();
        if (inputs != null) {
            for (BlendItem input : inputs) {
                if (input.getExtra() != null)
                    extraCode.append(input.getExtra());
                if (input.getShaderCode() != null)
                    shaderCode.append(input.getShaderCode());
                if (input.getParams() != null) {
                    int unit = input.getType();
                    int i = 0;
                    for (String src : input.getParams()) {
                        Bitmap bitmap = null;
                        if (input.getThumbPath().contains("http")) bitmap = ImageLoader.getInstance().loadImageSync(src);
                        else bitmap = BitmapLoader.getInstance().loadBitmap(src);
                        int texId = GlUtils.loadTexture(unit + i++ + GLES20.GL_TEXTURE0, bitmap);
                        if (texId == -1)
                            return;
                        textureIds[textureCount++] = texId;
                        bitmap.recycle();
                    }
                }
            }
        }
        String shader = getShaderSource()
                .replace(ShaderSnippets.EXTRA_PLACEHOLDER, extraCode.toString())
                .replace(ShaderSnippets.CODE_PLACEHOLDER, shaderCode.toString());

        int vertexShader = GlUtils.loadShader(GLES20.GL_VERTEX_SHADER,
                ShaderSnippets.VERTEX_SHADER);
        int fragmentShader = GlUtils
                .loadShader(GLES20.GL_FRAGMENT_SHADER, shader);

        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        // The program keeps its attached shaders; these only drop the names.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String error = GLES20.glGetProgramInfoLog(programId);
            Log.e("OpenGLOverlay", "Linking Error\n\tLog: " + error);
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    /**
     * Frees only the first textureCount ids, so the first call frees nothing.
     */
    public void deleteTextures() {
        GLES20.glDeleteTextures(textureCount, textureIds, 0);
    }


    /**
     * Uploads the inputs' textures again and rebuilds the program.
     */
    public void initTextures() {
        setInputs(inputs);
    }

    /**
     * With alphaEnabled false the source replaces the target (ONE, ZERO); with it true the quad is
     * mixed in by its alpha.
     */
    protected void prepareDraw() {
        if (blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            if (alphaEnabled)
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            else
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        if (depthEnabled)
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        else
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Walks the inputs in the same order as setInputs, so textureIndex lands on the id uploaded
     * for each param and unit. Uniforms that the current shader lacks get location -1, which GL
     * ignores. The program must be in use, as draw arranges.
     */
    protected void setUniforms() {
        // bind the blend textures to their texture units
        if (inputs != null) {
            int textureIndex = 0;
            for (BlendItem input : inputs) {
                if (input.getParams() != null) {
                    int unit = input.getType();
                    int i = 0;
                    for (String src : input.getParams()) {
                        GLES20.glActiveTexture(i + unit + GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[textureIndex]);
                        i++;
                        textureIndex++;
                    }
                }
            }
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);

        // Each fixed sampler N reads unit N, so a blend texture reaches inputImageTextureN only
        // when it was uploaded to unit N.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture1"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture2"), 2);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture3"), 3);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture4"), 4);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture5"), 5);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture6"), 6);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture7"), 7);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sX"), offsetX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sY"), offsetY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fW"), frameWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fH"), frameHeight);
    }

    /**
     * glUniform calls act on the program in use, so glUseProgram comes first, and applyTransform
     * must run before the matrix upload. Any exception is logged and the rest of this draw is
     * skipped.
     */
    @Override
    public void draw() {
        try {
            GLES20.glUseProgram(programId);
            GlUtils.checkGlError("OpenGLOverlay->draw() Start");
            prepareDraw();

            setUniforms();

            positionHandle = GLES20.glGetAttribLocation(programId,
                    "vPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT,
                    false, VERTEX_STRIDE, vertexBuffer);

            mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");

            applyTransform();


            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
            // Six indices give the two triangles of the quad.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDICES.length,
                    GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            GLES20.glDisableVertexAttribArray(positionHandle);

            GlUtils.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A sourceType other than 0 or 1 loads nothing. Only a loaded bitmap sets width and height and
     * fills textureUnit, yet fitting and placement run in every case, so empty content ends
     * centred at scale 1.
     */
    @Override
    public void loadContent() {
        Bitmap bitmap = null;
        if (source != null && !"".equals(source)) {
            // 0: decode scaled to the view size, 1: load the source as is
            switch (sourceType) {
                case 0:
                    bitmap = BitmapLoader.decodeScaled(source, (int) viewWidth, (int) viewHeight);
                    break;
                case 1:
                    bitmap = BitmapLoader.getInstance().loadBitmap(source);
                    break;
            }
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                GlUtils.loadTexture(textureUnit + GLES20.GL_TEXTURE0, bitmap);
                bitmap.recycle();
            }
        }
        // Fitting must come before placement so the bounds use the fitted size.
        applyScaleMode();
        resetPlacement();

    }
}
