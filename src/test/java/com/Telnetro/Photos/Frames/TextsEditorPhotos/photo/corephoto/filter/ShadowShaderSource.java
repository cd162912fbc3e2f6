/*
 * Shader texts are keyed by the text itself, with the type found through the id glCreateShader
 * returned, so a text sent twice keeps one entry and the map keeps the order of first sighting.
 * All the collections are static and shared across tests, so callers clear what they read.
 * glDeleteTextures and glViewport only record; they never reach the parent shadow.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's GLES20 shadow that also keeps each shader text handed to glShaderSource, with its
 * type, the texture ids deleted and the viewports set.
 */
@Implements(GLES20.class)
public class ShadowShaderSource extends ShadowGLES20 {
    public static final Map<String, Integer> sources = new LinkedHashMap<>();
    public static final List<Integer> deleted = new ArrayList<>();
    public static final List<int[]> viewports = new ArrayList<>();
    /**
     * Maps shader id to type; filled at glCreateShader and read by glShaderSource.
     */
    private static final Map<Integer, Integer> types = new HashMap<>();

    @Implementation
    protected static int glCreateShader(int type) {
        int id = ShadowGLES20.glCreateShader(type);
        types.put(id, type);
        return id;
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.put(source, types.get(shader));
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            // Id 0 is skipped, since GL ignores it in glDeleteTextures.
            if (textures[offset + i] != 0) deleted.add(textures[offset + i]);
        }
    }

    @Implementation
    protected static void glViewport(int x, int y, int width, int height) {
        viewports.add(new int[]{x, y, width, height});
    }
}
