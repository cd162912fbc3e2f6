/*
 * Draws a photo-editing scene with OpenGL ES 2: a background color or pattern, a list of image
 * layers, a sticker layer and a text layer, with a border around the selected sticker or text.
 * Touches go to a TouchManager, which calls back into findItemAt to pick a layer, then onDragStart
 * to seed the drag from that layer's transform, then onItemDragging to apply each move. Rendering
 * happens only on request, so every change that should show calls requestRender. Work that touches
 * GL objects or the layer lists is mostly posted with queueEvent so it runs on the GL thread.
 * onSurfaceCreated builds the renderers and buffers, and onSurfaceChanged sizes the text and
 * sticker layers and re-lays out the items.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.TextureOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.BorderFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.PatternColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerAtlas;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextAtlas;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.DragEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.TouchEvent;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseEditorGLSurfaceView extends BaseRenderView implements TouchManager.RenderObserver {

    /**
     * Built with this view as its observer; every MotionEvent from onTouchEvent goes to it.
     */
    private TouchManager touchManager = new TouchManager(this);
    /**
     * Reused for every drag and refilled through copyFrom, so no event object is allocated per
     * move; dragItem reads the pointer count from it.
     */
    private TouchEvent touchInfo = new TouchEvent();
    /**
     * Takes the values 0, 1 and 2 via cycleMode, so bits 0 and 1 are never both set.
     * seedDragFromItem uses bit 1 to pick the averaged scale or the per-axis scales, and passes bit
     * 0 with the rotation.
     */
    private int mode = 1;

    /**
     * Holds Layer objects in draw order: index 0 is drawn first (bottom), the last index is drawn
     * last and is hit-tested first in findItemAt.
     */
    protected List items = new ArrayList<>();

    /**
     * Set by findItemAt and cleared by clearSelection and removeItem; the sticker and text draw
     * hooks outline it when it is of their type.
     */
    protected Layer selectedItem;

    /**
     * Created as a BorderFilter in onSurfaceCreated, which the draw hooks rely on when they cast
     * it.
     */
    protected Layer selectionRenderer;
    protected int textTextureUnit = 7;
    protected int stickerTextureUnit = 8;
    protected TextAtlas textAtlas;
    protected StickerAtlas stickerAtlas;
    protected int firstItemTextureUnit = 0;
    /**
     * Indexed by the low 24 bits of a code passed to selectEffect.
     */
    protected List operations = ColorPalettes.getPalette( 0 );
    /**
     * Background renderer, created in onSurfaceCreated and drawn before any item.
     */
    protected PatternColorFilter baseRenderer;


    /**
     * Requests a GLES 2 context with 8 bits per RGBA channel, a 16-bit depth buffer and an 8-bit
     * stencil buffer, and redraws only when requestRender is called.
     */
    public BaseEditorGLSurfaceView(Context context, RenderListener callback) {
        super(context, callback);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the calling thread, not through queueEvent, and asks for no redraw.
     */
    public void removeSticker( Layer layer ) {
        stickerAtlas.remove( layer );
    }

    public void removeText( Layer layer ) {
        textAtlas.remove( layer );
    }

    /**
     * Empty hook called from onItemTouchDown; subclasses can override it to react to a press on a
     * layer.
     */
    public void onItemDown( Layer item, TouchEvent touch ) {
    }

    /**
     * The item applies the drag using the current mode and pointer count. The listener hears of
     * every drag, but a redraw is requested only when the item reports a change.
     */
    public boolean dragItem(Layer item, DragEvent drag, TouchEvent touch) {
        touchInfo.copyFrom(touch);
        boolean changed = item.applyTouch(drag, mode, touchInfo.getPointerCount());
        callback.onLayerDragged(item);
        if (changed) {
            requestRender();
        }
        return changed;
    }

    /**
     * Swaps draw order; Collections.swap throws IndexOutOfBoundsException if either position is
     * outside the list.
     */
    public void swapItems(int posA, int posB) {
        Collections.swap(items, posA, posB);
        requestRender();
    }

    /**
     * Steps mode 1 to 2 to 0 and back to 1; the new mode takes effect at the next drag start.
     */
    public void cycleMode() {
        mode = (mode + 1) % 3;
        requestRender();
    }

    /**
     * Example: code 0x01000003 has type 1 and picks operations entry 3; a type 0 code is passed
     * whole to setColor. Any other type is ignored.
     */
    public void selectEffect( final int code ) {
        // the top byte tells a plain color (0) from a palette operation (1)
        final int type = ( code >> 24 ) & 0xFF;
        if ( type == 0x00 ) {
            baseRenderer.setColor( code );
            requestRender();
        }
        else if ( type == 0x01 ) {
            // Only the palette path is queued to the GL thread; the plain color is set on the
            // calling thread.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    baseRenderer.setInputs( new BlendItem[] {
                            (BlendItem) operations.get( code & 0x00FFFFFF )
                    } );

                    requestRender();
                }
            });
        }


    }

    /**
     * Items arrive as Object from TouchManager and are the Layers that findItemAt returned.
     */
    @Override
    public void onItemTouchDown(Object item, TouchEvent touch) {
        onItemDown( (Layer)item, touch );
    }

    @Override
    public boolean onItemDragging(Object item, DragEvent drag, TouchEvent touch) {
        return dragItem( (Layer)item, drag, touch );
    }

    @Override
    public void onDragStart(Object item, DragEvent drag) {
        seedDragFromItem( (Layer)item, drag );
    }

    /**
     * Depth testing is off, so only the color buffer is cleared. Items are drawn in list order,
     * each over the ones before it.
     */
    @Override
    protected void drawFrame() {
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

        //render background
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        baseRenderer.draw();

        for ( Object item: items ) {
            ((Layer)item).draw();
        }
    }

    /**
     * Draws the sticker layer, then the selection border if the selected item is a sticker. The
     * border is left out while captureRequested is set, so it does not show in a capture.
     */
    @Override
    protected void afterDraw() {
        if ( stickerAtlas != null ) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            stickerAtlas.drawAll();
            if ( !captureRequested ) {
                Layer item = selectedItem;
                if ( item != null && item instanceof StickerOverlay) {

                    // Copies the selected item's size, center, scales and rotation onto the border
                    // renderer so the border covers the item exactly.
                    selectionRenderer.setViewHeight(viewHeight);
                    selectionRenderer.setViewWidth(viewWidth);
                    selectionRenderer.setCenterX(item.getCenterX());
                    selectionRenderer.setCenterY(item.getCenterY());
                    selectionRenderer.setUserScaleX(item.getUserScaleX());
                    selectionRenderer.setUserScaleY(item.getUserScaleY());
                    selectionRenderer.setRotation(item.getRotation());
                    selectionRenderer.setScaleX(item.getScaleX());
                    selectionRenderer.setScaleY(item.getScaleY());

                    selectionRenderer.setWidth(item.getWidth());
                    selectionRenderer.setHeight(item.getHeight());

                    ((BorderFilter)selectionRenderer).setBorderSize( 10 );

                    selectionRenderer.draw();
                }
            }
        }
    }

    /**
     * Same steps as afterDraw, for the text layer and a selected TextOverlay.
     */
    @Override
    public void finishDraw() {
        if ( textAtlas != null ) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            textAtlas.drawAll();
            if ( !captureRequested ) {
                Layer item = selectedItem;
                if ( item != null && item instanceof TextOverlay) {

                    selectionRenderer.setViewHeight(viewHeight);
                    selectionRenderer.setViewWidth(viewWidth);
                    selectionRenderer.setCenterX(item.getCenterX());
                    selectionRenderer.setCenterY(item.getCenterY());
                    selectionRenderer.setUserScaleX(item.getUserScaleX());
                    selectionRenderer.setUserScaleY(item.getUserScaleY());
                    selectionRenderer.setRotation(item.getRotation());
                    selectionRenderer.setScaleX(item.getScaleX());
                    selectionRenderer.setScaleY(item.getScaleY());

                    selectionRenderer.setWidth(item.getWidth());
                    selectionRenderer.setHeight(item.getHeight());

                    ((BorderFilter)selectionRenderer).setBorderSize( 10 );

                    selectionRenderer.draw();
                }
            }
        }
    }

    /**
     * Runs on the GL thread. Each file is appended with the current list size as an argument, so
     * loading two files into an empty list passes 0, then 1. The first item becomes filter, the
     * target of setOperation. A null array is ignored, and no redraw is requested.
     */
    public void loadFiles( final File[] files ) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if ( files != null ) {
                    for ( File image: files ) {
                        TextureOverlay item = new TextureOverlay( image.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, items.size(), 1);
                        items.add( item );
                    }
                    if ( !items.isEmpty() ) {
                        filter = (TextureOverlay) items.get(0);
                    }
                }
            }
        });
    }

    /**
     * Queued to the GL thread, where the sticker is added and a redraw is requested.
     */
    public void addSticker( final String path ) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.i("EditorBaseGLSV", "run: path = " + path );
                stickerAtlas.addSticker(path);
                requestRender();
            }
        });
    }

    public void addText(final String text) {
        try {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (text != null) {
                        // Creates the text layer if a text arrives before onSurfaceChanged has
                        // built it. A null text is ignored.
                        if (textAtlas == null) {
                            // Resets the unit to 7 before the atlas is built, so the text layer
                            // uses unit 7 whatever the field held before.
                            textTextureUnit = 7;
                            initTextAtlas();
                        }
                        textAtlas.addText(text);
                        requestRender();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The font name is set on the calling thread; the layout that uses it runs later on the GL
     * thread, with no redraw requested.
     */
    public void setLayerFont( final TextOverlay overlay, String fontName ) {
        overlay.setFontName(fontName);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                textAtlas.layoutItem(overlay);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // With capture enabled, only sizes of the view's chosen shape are accepted: square until
        // a resolution sets its width and height (MATCH_PARENT on both reads as square). Any
        // other size, as that of the whole parent before the first frame, is dropped entirely.
        ViewGroup.LayoutParams shape = getLayoutParams();
        // Compares aspect ratios by cross-multiplying in long, so no division or int overflow
        // occurs. With MATCH_PARENT (-1, -1), 1080x1080 gives -1080 == -1080 and is accepted,
        // while 1080x1920 gives -1080 != -1920 and is dropped.
        if ( isCaptureEnabled() && ( (long) width * shape.height != (long) height * shape.width ) ) {
            return;
        }
        super.onSurfaceChanged(gl10, width, height);
        callback.onSizeChanged(width, height);

        // The text layer is always built. The sticker layer is only built when more than 8
        // textures are available, so stickerAtlas stays null otherwise and is null-checked wherever
        // it is used.
        initTextAtlas();
        // Only queues the re-layout; since this runs on the GL thread, the queued work runs after
        // this method returns.
        updateLayout();

        if ( maxTextures > 8 ) {
            initStickerAtlas();
        }

        requestRender();
    }

    /**
     * Culling on, depth test off, and standard alpha blending, so layers with transparency are
     * composited over what is already drawn. initAllBuffers rebuilds buffers for items that
     * already exist when a context is created. onStart is reported last, after the renderers
     * exist.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        baseRenderer = new PatternColorFilter();
        selectionRenderer = new BorderFilter();

        initAllBuffers();

        callback.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns whatever the touch manager returns, which tells Android whether the event was
        // consumed.
        return touchManager.handleTouch(event);
    }

    /**
     * Runs on the calling thread with no redraw; the selection is kept.
     */
    public void clearItems() {
        items.clear();
    }

    public void clearSelection() {
        selectedItem = null;
    }


    /**
     * Priority order is text, then sticker, then items from top to bottom. Items are tested in
     * coordinates centered on the view, so in a 1000x800 view a touch at (600, 300) is tested as
     * (100, -100). A miss returns null and deselects. Only a real change of selection notifies the
     * listener and redraws.
     */
    @Override
    public Layer findItemAt( TouchEvent touch ) {
        Layer item;

            item = textAtlas != null ? textAtlas.hitTest( touch ) : null;
            if ( item == null && stickerAtlas != null ) {
                item = stickerAtlas.hitTest( touch );
            }
            if ( item == null ) {
                // Walks from the last index down so the topmost drawn item wins; item is reset to
                // null after each miss so a full miss leaves null.
                for ( int index = items.size(); --index >= 0; ) {
                    item = (Layer) items.get( index );
                    if ( item.containsPoint( touch.getX() - ( viewWidth / 2f ), touch.getY() - ( viewHeight / 2f ) ) ) {
                        break;
                    }
                    item = null;
                }
            }
        if ( item != selectedItem ) {
            selectedItem = item;
            callback.onSelectionChanged( item );
            requestRender();
        }
        return item;
    }

    /**
     * Mode 0 enables the averaged scale only, mode 1 enables the averaged scale and rotation, and
     * mode 2 enables the per-axis scales only. With user scales 1.0 and 2.0 the averaged scale is
     * 1.5.
     */
    public void seedDragFromItem( Layer item, DragEvent drag ) {
        drag.setTransform(
                item.getCenterX(),
                item.getCenterY(),
                ( mode & 0x02 ) == 0,
                ( item.getUserScaleX() + item.getUserScaleY() ) / 2,
                ( mode & 0x02 ) != 0,
                item.getUserScaleX(),
                item.getUserScaleY(),
                ( mode & 0x01 ) != 0,
                item.getRotation()
        );
    }


    /**
     * Applies to filter, the first loaded item, on the GL thread; nothing happens while filter or
     * newOperations is null.
     */
    public void setOperation( final BlendItem[] newOperations ) {
        Logger.log( "EditorBaseGLSV", "setOperation: " );
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null && newOperations != null) {
                    filter.setInputs(newOperations);
                    requestRender();
                }
            }
        });
    }

    protected void initAllBuffers() {
        for (Object item : items) {
            // Every item must be a TextureOverlay, or the cast throws ClassCastException.
            TextureOverlay overlay = (TextureOverlay) item;
            overlay.initBuffers();
        }
        if ( textAtlas != null ) {
            textAtlas.initAllBuffers();
        }
        if ( stickerAtlas != null ) {
            stickerAtlas.initAllBuffers();
        }
    }

    /**
     * Moves a listed item to the end so it is drawn last and hit first; a redraw is requested even
     * if the item was not in the list.
     */
    public void bringToFront(Layer item) {
        if ( items.remove( item ) ) {
            items.add( items.size(), item );
        }
        requestRender();
    }

    protected void updateLayout() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Object item : items) {
                    Layer layer = (Layer) item;
                    // Runs on the GL thread. onLayoutUpdated fires only after every item has its new size.
                    layer.setViewSize( (int)viewWidth, (int)viewHeight);
                    // Content is reloaded after the new view size is set, so it loads at that
                    // size.
                    layer.loadContent();
                }
                callback.onLayoutUpdated();
            }
        });
    }

    /**
     * The atlas is created once and reused; each call resizes it to the current view and texture
     * limit and lays out its contents again.
     */
    protected void initStickerAtlas() {
        if (stickerAtlas == null) {
            stickerAtlas = new StickerAtlas( stickerTextureUnit, getContext() );
        }
        stickerAtlas.resize((int) viewWidth, (int) viewHeight, maxTextureSize);
        stickerAtlas.layoutAll();
    }

    protected void initTextAtlas() {
        if (textAtlas == null) {
            textAtlas = new TextAtlas( textTextureUnit, getContext() );
        }
        textAtlas.resize( (int) viewWidth, (int) viewHeight, maxTextureSize);
        textAtlas.layoutAll();
    }

    /**
     * Moves a listed item to index 0 so it is drawn first, under all others.
     */
    public void sendToBack(Layer item) {
        if ( items.remove( item ) ) {
            items.add( 0, item );
        }
        requestRender();
    }

    /**
     * With a non-empty list, the listener hears of the deletion and the selection is cleared even
     * if the item was not listed. With an empty list, only a redraw is requested.
     */
    public void removeItem(Layer item) {
        if (items != null && items.size() > 0) {
            items.remove( item );
            callback.onLayerDeleted( item );
            selectedItem = null;
            callback.onSelectionChanged(selectedItem);
        }
        requestRender();
    }
}
