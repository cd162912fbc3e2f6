/*
 * Renders the background and items into an offscreen framebuffer texture, then draws that texture
 * to the screen through offscreenItem. This lets the operations given to setOperation act on the
 * whole composed image rather than on one layer. The framebuffer and its texture are rebuilt at
 * the surface size on every accepted size change. onSurfaceCreated must create offscreenItem
 * before onSurfaceChanged sizes it.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FboEditorGLSurfaceView extends BaseEditorGLSurfaceView {

    /**
     * Holds one framebuffer name; it stays null until the first accepted onSurfaceChanged.
     */
    protected IntBuffer framebuffer;
    protected TextureOverlay offscreenItem;
    /**
     * Texture unit of the offscreen texture, made active while the texture is created and given to
     * offscreenItem.
     */
    protected int textureUnit = 7;
    private int textureId;

    public FboEditorGLSurfaceView(Context context, RenderListener callback) {
        super(context, callback);
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        // Items draw into the offscreen texture; binding 0 afterwards returns drawing to the
        // screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get( 0 ) );
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

        baseRenderer.draw();

        for ( Object item: items ) {
            ((Layer)item).draw();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

        offscreenItem.draw();
    }

    /**
     * Uses FlipOverlay for each file and, unlike the base version, does not set filter.
     */
    @Override
    public void loadFiles( final File[] files ) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if ( files != null ) {
                    for ( File image: files ) {
                        FlipOverlay item = new FlipOverlay( image.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, items.size(), 1);
                        items.add( item );
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged( GL10 gl10, int width, int height) {
        // While capture is enabled only square sizes pass here, before the base class applies its
        // own shape check.
        if ( isCaptureEnabled() && ( width != height ) ) {
            return;
        }
        super.onSurfaceChanged( gl10, width, height);

        if ( framebuffer != null ) {
            // Each size change builds a framebuffer matching the new surface size. The previous
            // one and its texture are deleted first.
            GLES20.glDeleteFramebuffers( 1, framebuffer );
            GLES20.glDeleteTextures( 1, new int[]{ textureId }, 0 );
        }

        // Activates the unit before the texture is created so the texture is bound on that unit.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 + textureUnit );

        textureId = GlUtils.createEmptyTexture(width, height, GLES20.GL_RGBA );

        framebuffer = IntBuffer.allocate( 1 );

        GLES20.glGenFramebuffers( 1, framebuffer );
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, framebuffer.get( 0 ) );
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);

        // check for FBO setup errors
        Logger.log("FBOEditorBaseGLSV", GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE ? "\tFBO setup successfully. " : "\tError to setup FBO. ");

        // The screen pass covers the full surface.
        offscreenItem.setHeight( height );
        offscreenItem.setWidth( width );
        offscreenItem.setViewSize( width, height );
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
        // Created after the base setup, with an empty path and the offscreen texture unit.
        offscreenItem = new TextureOverlay("", 0, 0, textureUnit );
    }

    @Override
    public void setOperation( final BlendItem[] newOperations ) {
        Logger.log( "FBOEditorBaseGLSV", "setOperation: " );
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if ( offscreenItem != null ) {
                    offscreenItem.setInputs( newOperations );

                    requestRender();
                }
            }
        });
    }
}
