/*
 * Template screen that keeps TemplateBase's behaviour and decides which collage editor class opens
 * for a chosen layout.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import android.os.Bundle;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.TemplateBase;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.layout.sets.CollageLayout;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.blend.layout.mask.CollageRenderer;

public class TemplateActivity extends TemplateBase {
    @Override
    public Class getCollageActivityClass(CollageLayout collageLayout) {
        // A layout that is also a CollageRenderer goes to PhotoCollageSBaseActivity. Any other
        // layout goes to PhotoCollageBaseActivity, and so does null, because instanceof is false
        // for null.
        return collageLayout instanceof CollageRenderer ? PhotoCollageSBaseActivity.class : PhotoCollageBaseActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
