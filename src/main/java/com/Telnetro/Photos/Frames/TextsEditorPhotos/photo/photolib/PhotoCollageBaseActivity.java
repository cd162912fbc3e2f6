package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu.CollageMenuItem;

/**
 * Collage screen that TemplateActivity picks for every layout that is not a CollageRenderer.
 */
public class PhotoCollageBaseActivity extends MultiPickGridActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new CollageMenuItem(this);
    }

    @Override
    protected void pickPhotos(int numberToPick) {
        // Opens the picker in multiple-pick mode for at most numberToPick photos. The answer returns
        // under request code 2002, the same code PhotoCollageSBaseActivity uses.
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", numberToPick);
        startActivityForResult(intent, 2002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
