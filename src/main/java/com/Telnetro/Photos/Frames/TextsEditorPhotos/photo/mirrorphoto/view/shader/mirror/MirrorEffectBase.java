/*
 * Shared state for the mirror shader snippets. rows and columns give the tile grid that MirrorView
 * fits the texture into. coordMode chooses which variant getShaderCode returns, and hasEffect
 * decides whether the effect call is appended. Subclasses set thumbName, from which getThumbPath
 * builds the asset path: "lrmirror" gives thumbs/mirrors/lrmirror.jpg.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror;

import android.graphics.Bitmap;

public abstract class MirrorEffectBase implements MirrorOperation {
    protected int index;
    protected int rows;
    protected int columns;
    protected String thumbName;
    protected boolean coordMode;
    protected boolean hasEffect;

    public MirrorEffectBase(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getTitle() {
        // The title is M- plus the index from setIndex, for example M-3.
        return "M-" + index;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getColumns() {
        return columns;
    }

    public void setEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/mirrors/" + thumbName + ".jpg";
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void setCoordMode(boolean enabled) {
        coordMode = enabled;
    }

    @Override
    public int getRows() {
        return rows;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
