/*
 * Creates GL textures and compiles shaders through GLES20. Every texture comes from createTexture,
 * which generates an id, binds it to the requested target on the active unit and sets linear
 * filtering and edge clamping. It leaves that texture bound, so the upload that follows targets
 * it. loadTexture selects the unit first, while createEmptyTexture and createExternalTexture use
 * whichever unit is already active. Failures come back as -1 for textures or 0 for shaders, and
 * checkGlError throws instead.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Texture and shader helpers; all of them need a current GL context.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";

    /**
     * Uploads the bitmap now into a new texture, left bound on the given unit (GL_TEXTURE0 + n),
     * so the caller may recycle the bitmap right after. Returns the id, or -1 on failure.
     */
    public static int loadTexture(int glUnit, Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        // The unit has to be active before createTexture binds, or the texture would end up bound
        // on whatever unit was last selected.
        GLES20.glActiveTexture(glUnit);
        int id = createTexture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Any pending error here counts as a failed upload.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            // The fresh id is deleted so a failed upload doesn't keep an unusable texture alive.
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            return -1;
        }
        return id;
    }

    /**
     * Allocates a w x h texture of format (GL_RGBA or GL_ALPHA) on the active unit.
     */
    public static int createEmptyTexture(int width, int height, int format) {
        int id = createTexture(GLES20.GL_TEXTURE_2D);
        // Null data allocates storage with no content. Format is passed as both internal and pixel
        // format, as GLES 2 requires them to match.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, null);
        return id;
    }

    /**
     * [0] is a new external (OES) texture, as a SurfaceTexture needs.
     */
    public static int[] createExternalTexture() {
        return new int[]{createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)};
    }

    private static int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        // GLES defaults to a mipmapped min filter, which would leave a texture without mipmaps
        // incomplete. Linear filtering and CLAMP_TO_EDGE also let non-power-of-two sizes sample,
        // and both are among the few settings external OES textures accept.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Compiles one shader; returns its id, or 0 with the log written when compiling fails.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // On failure the shader is deleted and 0 is returned; 0 is never a valid shader id, so
        // callers can test for it.
        if (status[0] == GLES20.GL_FALSE) {
            // The source goes into the log with the info log, so error line numbers can be matched
            // to it.
            Log.e(TAG, "Compile error\n" + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Throws when GL reports an error, naming the step.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // The message carries the step name and the numeric GL error code.
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
