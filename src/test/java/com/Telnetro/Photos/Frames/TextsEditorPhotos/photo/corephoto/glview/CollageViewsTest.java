/*
 * Sets up a grid collage and a mask collage, each with two empty photo slots on a 64x64 view whose
 * queued work GlHost runs. Each test touches a cell and checks which layer the host was told
 * about. The grid test also reads the viewports of one drawn frame to check the cells' vertical
 * order. The mask test widens the border and touches again near a cell's old edge.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.flexible.BorderedLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.ShadowShaderSource;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PartitionGenerator;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * A touch on a collage cell selects that cell's photo layer and tells the host, as the collage
 * editors (CollageEditorHelper, CollageController) set the views up. Photo slots are empty here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShaderSource.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewsTest {
    private final GlHost host = new GlHost();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BitmapLoader.init(context);
        Preferences.init(context);
    }

    @Test
    public void gridCellUnderATouchIsSelectedAndDrawnWhereTheTouchWas() {
        CollageView view = new CollageView(context, host) {
            @Override
            public void queueEvent(Runnable r) {
                // Queued work goes to host.events, so host.run() settles the set-up and every
                // touch.
                host.events.add(r);
            }
        };
        view.onSurfaceCreated(null, null);
        view.setLayout(new BorderedLayout(new int[]{1, 1}));
        // Two null files give two slots with no photo.
        view.loadFiles(new File[]{null, null});
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        view.onSurfaceChanged(null, 64, 64);
        host.run();

        // y 48 is in the lower half of the view, where the second item's cell lies.
        host.touch(view, 32, 48);
        assertSame(view.items.get(1), host.selected);

        // GL counts viewport rows from the bottom, so the lower cell lies below the upper one.
        view.onDrawFrame(null);
        // The first frame's viewports are discarded, so only those of one full second frame are
        // compared.
        ShadowShaderSource.viewports.clear();
        view.onDrawFrame(null);
        List<int[]> cells = ShadowShaderSource.viewports;
        assertTrue(cells.get(2)[1] < cells.get(1)[1]);
    }

    @Test
    public void maskCellUnderATouchIsSelectedAndAWiderBorderMovesTheCells() {
        StencilCollageView view = new StencilCollageView(context, host) {
            @Override
            public void queueEvent(Runnable r) {
                host.events.add(r);
            }
        };
        // The first two-cell partition; its cell bounds are scaled by 64 below to give view
        // pixels.
        CollageRenderer collage = (CollageRenderer) PartitionGenerator.partitionsOfSize(2).get(0);
        view.onSurfaceCreated(null, null);
        view.loadFiles(new File[]{null, null});
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        view.onSurfaceChanged(null, 64, 64);
        view.setCollage(collage);
        host.run();

        RectF cell = collage.getCell(1);
        float y = (cell.top + cell.bottom / 2) * 64;
        host.touch(view, (cell.left + cell.right / 2) * 64, y);
        assertSame(view.items.get(1), host.selected);
        assertEquals(1, host.selections);

        // Just inside the old left edge lies in the gap once the border is wider.
        view.setBorderWidth(0.2f);
        // The wider border is applied through the queue, so host.run() comes before the next
        // touch.
        host.run();
        host.touch(view, cell.left * 64 + 1, y);
        // selected held the cell's layer before, so null shows the host was told of a change to no
        // layer.
        assertNull(host.selected);
    }
}
