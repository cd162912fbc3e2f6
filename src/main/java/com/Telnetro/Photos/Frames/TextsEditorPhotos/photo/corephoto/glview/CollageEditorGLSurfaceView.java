/*
 * Draws a collage editor frame in three steps: the base layer on screen, then the base layer,
 * every item and the selected item's outline into an offscreen framebuffer, then offscreenItem on
 * screen. Items are built from files on the GL thread, and each one gets a texture unit index
 * counting up from firstItemTextureUnit. Operation, background and layout changes are all queued
 * with queueEvent, so they reach the renderers on the GL thread.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.RandomOffsetFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.SizedBorderFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSurfaceView extends FboEditorGLSurfaceView {
    /**
     * Outline drawn around the selected item; it is created only after the base surface setup.
     */
    protected Layer outlineRenderer;
    /**
     * Set only when more than 8 texture units exist.
     */
    protected int offscreenTextureUnit;

    public CollageEditorGLSurfaceView(Context context, RenderListener callback) {
        super(context, callback);
        operations = ColorPalettes.getPalette(0);
    }


    @Override
    public void drawFrame() {
        // The base layer goes to the screen first; then the whole scene is drawn again into the
        // first framebuffer of the base's list.
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        baseRenderer.draw();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        baseRenderer.draw();

        // Items draw in list order, so later items cover earlier ones, and the outline draws right
        // after its own item.
        for (int i = 0; i < items.size(); i++) {
            Layer item = (Layer) items.get(i);
            item.draw();

            // Outline the selected item unless a capture is in progress.
            if (!captureRequested && selectedItem == item) {
                outlineRenderer.setViewHeight(viewHeight);
                outlineRenderer.setViewWidth(viewWidth);
                outlineRenderer.setCenterX(selectedItem.getCenterX());
                outlineRenderer.setCenterY(selectedItem.getCenterY());
                outlineRenderer.setUserScaleX(selectedItem.getUserScaleX());
                outlineRenderer.setUserScaleY(selectedItem.getUserScaleY());
                outlineRenderer.setRotation(selectedItem.getRotation());
                outlineRenderer.setScaleX(selectedItem.getScaleX());
                outlineRenderer.setScaleY(selectedItem.getScaleY());
                outlineRenderer.setWidth(selectedItem.getWidth());
                outlineRenderer.setHeight(selectedItem.getHeight());
                ((SizedBorderFilter) outlineRenderer).setBorderSize(10.0f);
                outlineRenderer.draw();
            }
        }
        // Switching back to the default framebuffer must come before offscreenItem draws; in the
        // other order it would draw into the offscreen buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        offscreenItem.draw();
    }

    @Override
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int index = 0; index < files.length; index++) {
                        String path = null;
                        if(files[index] != null) path = files[index].getAbsolutePath();

                        // A null file gives a null path. Each new item's index starts at
                        // firstItemTextureUnit and grows by one per item.
                        RandomOffsetFilter item =
                                new RandomOffsetFilter(path, (int) viewWidth,
                                        (int) viewHeight, items.size() + firstItemTextureUnit);
                        items.add(item);
                        // filter ends up as the first item however many files the loop adds.
                        filter = (TextureOverlay) items.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        int[] maxTextureUnits = new int[1];
        // Queried before super.onSurfaceCreated so the unit fields are set when the base class
        // runs. With 8 or fewer units, only textureUnit and firstItemTextureUnit change.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
        maxTextures = maxTextureUnits[0];
        if (maxTextures <= 8) {
            textureUnit = 3;
            firstItemTextureUnit = 4;
        } else {
            textureUnit = 7;
            textTextureUnit = 8;
            stickerTextureUnit = 9;
            offscreenTextureUnit = 10;
            firstItemTextureUnit = 11;
        }
        super.onSurfaceCreated(gl, eglConfig);
        // outlineRenderer stays null until this point.
        outlineRenderer = new SizedBorderFilter();
    }

    /**
     * Sends inputs only to offscreenItem and leaves the items unchanged.
     */
    public void setBgOperation(final BlendItem[] blendItems) {
        Logger.log("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                offscreenItem.setInputs(blendItems);
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final BlendItem[] blendItems) {
        Logger.log("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Every item receives the same inputs array.
                for (int i = 0; i < items.size(); i++) {
                    ((TextureOverlay) items.get(i)).setInputs(blendItems);
                }
                requestRender();
            }
        });
    }

    @Override
    public void updateLayout() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each item is resized to the current view and reloaded before the callback is
                // told.
                for (Layer item : (List<Layer>) items){
                    item.setViewSize((int) viewWidth, (int)viewHeight);
                    item.loadContent();
                }
                callback.onLayoutUpdated();
            }
        });
    }
}
