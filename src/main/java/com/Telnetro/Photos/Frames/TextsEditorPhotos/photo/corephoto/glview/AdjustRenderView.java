/*
 * Holds seven colour-adjustment values and hands them to a ColorFilter built from each loaded
 * file. loadFiles builds the filters on the GL thread and makes the first one current. The setters
 * only store values, and nothing reaches the filter until applyParameters pushes all seven at once
 * and asks for a redraw. Capture is switched off for this view.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview;

import android.content.Context;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.ColorFilter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.listener.RenderListener;

import java.io.File;

public class AdjustRenderView extends BaseEditorGLSurfaceView {

    private float brightness;
    private float contrast;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    /**
     * resetParameters runs here so the values start at 1.0 for brightness, contrast and saturation
     * and at 0 for vignette and the three shifts, before any getter is read.
     */
    public AdjustRenderView(Context context, RenderListener callback) {
        super(context, callback);
        resetParameters();
    }

    @Override
    public boolean isCaptureEnabled() {
        return false;
    }

    @Override
    public void loadFiles(File[] files) {
        // Runs on the GL thread, so the filters are created on the thread that later draws them.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files == null)
                    return;
                final int count = files.length;
                for(int i = 0; i < count; i++) {
                     // items.size() before the add is the index the new filter takes, so two files
                     // added to an empty list get 0 and 1.
                     ColorFilter item = new ColorFilter(files[i].getAbsolutePath(), (int)viewWidth, (int)viewHeight, items.size());
                    items.add(item);
                }
                // The first entry of items becomes the filter that applyParameters casts and
                // configures, even when files are appended to a list that already holds entries.
                filter = (ColorFilter) items.get(0);
            }
        });
    }

    public void resetParameters() {
        // Logs the values about to be replaced, so the log shows the state before the reset.
        Logger.log("AdjustBaseGLSV", " Adjust Parameters1: " + "contrast:"+ contrast +" brightness:" + brightness + " saturation:" + saturation + " vignette:" + vignette);
        Logger.log("AdjustBaseGLSV", " Adjust Parameters2: " + "redshift:"+ redShift +" greenshift:" + greenShift + " blueshift:" + blueShift);
        brightness = 1.0f;
        contrast = 1.0f;
        saturation = 1.0f;
        vignette = 0;
        redShift = 0;
        greenShift = 0;
        blueShift = 0;
    }

    /**
     * Passes all seven values to the current filter, in the order brightness, contrast,
     * saturation, vignette, then red, green and blue shift, and then requests a frame.
     */
    public void applyParameters() {
        ((ColorFilter) filter).setColorValues(brightness, contrast, saturation, vignette, redShift,greenShift, blueShift);
        requestRender();
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getVignette() {
        return vignette;
    }

    public float getRedShift() {
        return redShift;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public float getBlueShift() {
        return blueShift;
    }
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }
    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }
}
