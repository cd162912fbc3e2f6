/*
 * Packs overlay bitmaps into one shared OpenGL texture and keeps the list of overlays that sample
 * it. resize must run first, because placement and uploads use the texture it creates and its
 * size. placeRect fills the texture row by row. layoutAll and layoutItem measure overlays, place
 * them and upload each bitmap into its slot. drawAll draws in list order and hitTest searches in
 * reverse, so the last overlay is drawn on top and is also picked first.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.atlas;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.util.GlUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class OverlayAtlas {
    protected int textureUnit;
    protected int textureFormat;

    protected int textureWidth;
    protected int textureHeight;
    protected int width;
    protected int height;

    protected int textureId;
    /**
     * cursorX is the next free column in the current row and cursorY is that row's top; rowHeight
     * is the tallest rect placed in the row so far.
     */
    protected int cursorX;
    protected int cursorY;
    protected int rowHeight;

    protected Context context;

    protected List overlays;

    public OverlayAtlas(int textureUnit, Context context) {
        this.textureUnit= textureUnit;
        this.context=context;
        this.overlays= new ArrayList();
    }

    /**
     * Returns false when rect fits neither after the cursor nor in a new row below. For example,
     * in a 1024 texture with cursorX 900, cursorY 0 and rowHeight 80, a 200x50 rect fails the
     * first test and lands at (0,80), leaving cursorX 200, cursorY 80 and rowHeight 50.
     */
    protected boolean placeRect(Rect rect) {
        int rWidth= rect.width();
        int rHeight= rect.height();

        if (textureWidth-cursorX>=rWidth && textureHeight-cursorY>=rHeight) {
            rect.left= cursorX;
            rect.top= cursorY;

            cursorX+= rWidth;

            if (rHeight>rowHeight) {
                rowHeight= rHeight;
            }

            return true;
        } else {
            // Try next line
            if (textureWidth>=rWidth && textureHeight-cursorY-rowHeight>=rHeight) {
                rect.left= 0;
                rect.top= cursorY+rowHeight;

                cursorX= rWidth;

                cursorY+= rowHeight;
                rowHeight= rHeight;
                return true;
            }
        }

        return false;
    }

    public void drawAll() {
        Iterator iter= overlays.iterator();

        while(iter.hasNext()) {
            Layer layer= (Layer)iter.next();
            layer.draw();
        }
    }

    public Layer hitTest(TouchEvent touchEvent) {
        if (overlays==null) return null;
        
        ListIterator iter= overlays.listIterator(overlays.size());
        Layer layer;

        while(iter.hasPrevious()) {
            layer= (Layer)iter.previous();

            // Touch points are shifted by half the view size, so containsPoint receives
            // coordinates measured from the view centre.
            if (layer.containsPoint(touchEvent.getX()-width/2, touchEvent.getY()-height/2)) {
                return layer;
            }
        }

        return null;
    }

    public void initAllBuffers() {
        Iterator iter= overlays.iterator();

        while(iter.hasNext()) {
            TextureOverlay subOverlay= (TextureOverlay)iter.next();
            subOverlay.initBuffers();
        }
    }

    /**
     * Each side uses half of atlasSize unless that is smaller than either view side. For example,
     * atlasSize 2048 with a 1080x1920 view gives 1024 < 1080, so 2048 is used.
     */
    public void resize(int width, int height, int atlasSize) {
        textureWidth= textureHeight= atlasSize/2;

        if (textureWidth<width || textureHeight<height) {
            textureWidth= textureHeight= atlasSize;
        }

        this.width= width;
        this.height= height;

        if (textureId!=0) {
            // Delete the previous texture
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0+textureUnit);

        textureId= GlUtils.createEmptyTexture(textureWidth, textureHeight, textureFormat);
        cursorX= 0;
        cursorY= 0;
    }

    /**
     * Each overlay is measured again because uploadBitmap recycles its bitmap. Overlays that
     * measure to null or no longer fit are skipped but stay in the list.
     */
    public void layoutAll() {
        cursorX= 0;
        cursorY= 0;
        rowHeight= 0;

        Iterator iter= overlays.iterator();

        while(iter.hasNext()) {
            SubOverlay overlay= (SubOverlay)iter.next();
            Rect rect= overlay.measure();

            if (rect!=null) {
                overlay.setViewHeight(this.height);
                overlay.setViewWidth(this.width);

                if (placeRect(rect)) {
                    overlay.uploadBitmap(textureId, rect.left, rect.top);
                }
            }
        }
    }

    public void layoutItem(TextOverlay overlay) {
        Rect rect= overlay.measure();

        if (rect!=null) {
            if (placeRect(rect)) {
                overlay.uploadBitmap(textureId, rect.left, rect.top);
            } else {
                // Try layoutAll
                layoutAll();
            }
        }
    }

    public void remove(Layer overlay) {
        overlays.remove(overlay);
    }
}
