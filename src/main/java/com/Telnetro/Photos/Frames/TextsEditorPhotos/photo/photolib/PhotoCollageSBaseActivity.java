/*
 * Collage editor on MultiPickGridAltActivity, which TemplateActivity picks when the layout is a
 * CollageRenderer. It installs a CollageGalleryMenuItem presenter. When asked for photos, it opens
 * MultiPhotoPickerActivity in multiple-pick mode, with the limit passed as
 * INTENT_MULTIPLE_PICK_MAX_NUM.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import android.content.Intent;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridAltActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.launch.menu.CollageGalleryMenuItem;

public class PhotoCollageSBaseActivity extends MultiPickGridAltActivity {
    @Override
    protected void initPresenter() {
        this.presenter = new CollageGalleryMenuItem(this);
    }

    @Override
    protected void pickPhotos(int numberToPick) {
        // This makes the same multiple-pick request as PhotoCollageBaseActivity: at most
        // numberToPick photos, with the answer returning under request code 2002.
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
