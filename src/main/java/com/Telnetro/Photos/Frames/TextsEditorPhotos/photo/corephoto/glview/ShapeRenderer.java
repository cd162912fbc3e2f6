/*
 * Draws each layer into an offscreen framebuffer, then draws a PatternOverlay filter to the screen
 * using splitV, which is loaded from a stored preference. loadFiles adds FlipOverlay items and
 * setOperation hands blend items to the filter, and both defer their work through queueEvent.
 * onSurfaceChanged creates a new filter for each accepted size, and while capture is enabled only
 * square surfaces are accepted.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.FlipOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.PatternOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeRenderer extends FboEditorGLSurfaceView {
    Context context;
    protected int maxLayers;
    public ShapeRenderer(final Context context, final RenderListener listener) {
        super(context,listener);
        // Falls back to 0.8 when no PREF_SHAPE_BG_TRANSPARENT value is saved.
        splitV = Preferences.getInstance().getFloat("PREF_SHAPE_BG_TRANSPARENT", 0.8f);
        textureUnit = 3;
        maxLayers = 7;
        this.context = context;
    }

    public void setShapeBackgroundColor(final int color){
        // Alpha is the top byte: 0xFF336699 gives 255 and turns the colour fill off, while
        // 0x00336699 gives 0 and sets the fill colour instead.
        final int alpha = (color >> 24) & 0xFF;
        if(alpha!=0){
            // A filter that is null or not a PatternOverlay throws here and ends at the toast.
            try {
                ((PatternOverlay)filter).setColorEnabled(false);
                return;
            }catch (final Exception e){
                // falls through to the failure toast below
            }
        }else {
            final float r,g,b;
            // Channels are divided by 255, so 0xFF maps to 1.0 and 0x80 maps to about 0.502.
            r = ((color >> 16) & 0xFF) / 255.0f;
            g = ((color >> 8) & 0xFF) / 255.0f;
            b = ((color) & 0xFF) / 255.0f;

            try{
                ((PatternOverlay)filter).setPatternColor(r, g, b);
                ((PatternOverlay)filter).setColorEnabled(true);
                return;

            }catch (final Exception e){
                // falls through to the failure toast below
            }
        }
        // If showing the toast throws, the exception is only logged.
        try{
            Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
        }catch (final Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void drawFrame() {

        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        // glClearColor affects later glClear calls, not the one just before it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);

        // Layers draw offscreen in list order, with later ones over earlier ones; rebinding 0
        // sends filter.draw() to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        for (final Layer layer : (List<Layer>) items) {
            layer.draw();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        ((PatternOverlay)filter).setSplitPosition(splitV);
        filter.draw();

    }
    @Override
      public void loadFiles(final File[] files) {
        // viewWidth and viewHeight are read when the queued runnable runs, not when loadFiles is
        // called; a null array adds nothing.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files!=null){
                    for (final File file: files) {
                        items.add(new FlipOverlay(file.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, 0, 1));
                    }
                }
            }
        });
    }
    @Override
    public void onSurfaceChanged(final  GL10 gl, final  int width, final  int height){
        // With capture enabled, a 1080x1920 surface returns early, skipping the new sizes, the new
        // filter and the superclass handler; a 1080x1080 surface goes through.
        if(isCaptureEnabled()){
            if(width == height) {
                viewWidth = width;
                viewHeight = height;
            }else{
                return;
            }
        }else {
            viewWidth = width;
            viewHeight = height;
        }

        filter = new PatternOverlay((int) viewWidth, (int) viewHeight, 1);

        super.onSurfaceChanged(gl,width,height);
    }

    @Override
    public void setOperation(final BlendItem[] operations) {
        Logger.debug("ShapeGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                 // If filter is still null, the operations are dropped, not kept for later.
                 if(filter!=null){
                     filter.setInputs(operations);
                     requestRender();
                 }
            }
        });
    }

}
