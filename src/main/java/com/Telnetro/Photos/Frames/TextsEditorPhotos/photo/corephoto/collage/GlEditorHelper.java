/*
 * Renders the editor scene through an offscreen framebuffer. Each frame draws the base to the
 * screen, then draws it again into a framebuffer whose color texture was created while texture
 * unit 7 was active, draws every layer on top there, and finally draws that texture back to the
 * screen through a full-frame TextureOverlay that rebinds framebuffer 0. The framebuffer, its
 * texture and that overlay are rebuilt on every surface size change. Files passed to loadFiles
 * become FlipOverlay layers added on the GL thread, and a touch picks the text layer, then a
 * sticker, then the first item.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.RenderObserver;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GlEditorHelper extends PhotoEditor {

    public GlEditorHelper(EditorActivity editorActivity) {
        super(editorActivity);
    }

    @Override
    protected void createView(BaseEditorGLSurfaceView view) {
        // Any passed view is ignored; this editor always uses its own FboRenderer.
        super.createView(new FboRenderer(activity, this));
    }

    class FboRenderer extends BaseEditorGLSurfaceView implements GLSurfaceView.Renderer, RenderObserver {
        /**
         * Holds one framebuffer id; it is null until the first onSurfaceChanged, and drawFrame
         * needs it to be set.
         */
        private IntBuffer framebufferIds;
        /**
         * Texture attached as the framebuffer's color target, created while unit 7 is active, the
         * same number passed to filter.
         */
        private int backBufferTexture;
        public FboRenderer(Context context, RenderListener listener) {
            super(context, listener);
            // Sets textTextureUnit to 8, a different number from the 7 used for the back buffer
            // texture.
            textTextureUnit = 8;
        }

        @Override
        public void drawFrame() {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // step 1: render the base into the default frame buffer
            baseRenderer.draw();

            // Nothing unbinds this framebuffer until filter's setUniforms runs, so the base and
            // every layer below draw into the back buffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            //step 2: render the base into the back frame buffer
            baseRenderer.draw();

            //step 3: render all layers on top of back frame buffer
            for (Layer overlay : (List<Layer>) items) {
                overlay.draw();
            }

            // Offsets of 0 and sizes of 1 make the final pass cover the whole frame.
            filter.setOffsetX(0.0f);
            filter.setOffsetY(0.0f);
            filter.setFrameWidth(1.0f);
            filter.setFrameHeight(1.0f);
            filter.draw();
        }

        @Override
        public void loadFiles(final File[] files) {
            // The work runs on the GL thread through queueEvent, the same thread on which
            // drawFrame reads items.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (files != null) {
                        for (File file : files) {
                            // Each layer is sized to the current view and given items.size() at
                            // creation, so files loaded into an empty list get 0, 1, 2 and so on.
                            final FlipOverlay layer = new FlipOverlay(file.getAbsolutePath(), 0,
                                    (int) viewWidth, (int) viewHeight, items.size(), 1);
                            items.add(layer);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);
            // filter is recreated with the new view size, and its setUniforms binds framebuffer 0
            // first, so its draw goes to the screen rather than the back buffer.
            filter = new TextureOverlay("", 0, (int) viewWidth, (int) viewHeight,
                    7, 1) {
                @Override
                protected void setUniforms() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.setUniforms();
                }
            };

            // Each size change rebuilds the framebuffer at the new size, deleting the old one
            // and its texture first.
            if (framebufferIds != null) {
                GLES20.glDeleteFramebuffers(1, framebufferIds);
                GLES20.glDeleteTextures(1, new int[]{backBufferTexture}, 0);
            }
            //initialize buffer texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            backBufferTexture = GlUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);

            framebufferIds = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, framebufferIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, backBufferTexture, 0);

            // The completeness check is only logged; drawFrame uses the framebuffer either way.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            Logger.log("EditorGLSV", status == GLES20.GL_FRAMEBUFFER_COMPLETE ? "FBO setup successfully. " : "Error to setup FBO. ");
        }

        @Override
        public Layer findItemAt(TouchEvent e) {
            // Tries the text layer, then the sticker layer, then falls back to the first item, so
            // items must not be empty here.
            Layer overlay = textAtlas.hitTest(e);
            if (overlay == null && stickerAtlas != null) {
                overlay = stickerAtlas.hitTest(e);
            }
            if (overlay == null) {
                overlay = (Layer) items.get(0);
            }
            // Selection changes and a redraw happen only when the layer that was hit differs from
            // the current one.
            if (overlay != selectedItem) {
                selectedItem = overlay;
                Layer.select(overlay);
                requestRender();
            }
            return overlay;
        }
    }
}
