/*
 * Builds a collage grid editor on top of the base editor, with a CollageEditorHelper presenter.
 * The add button opens a multi-photo picker capped at the number of empty grid cells, and the
 * returned paths are passed to setImages. Back closes at once when the helper reports the collage
 * saved, and otherwise asks for confirmation. Every cast to CollageEditorHelper depends on
 * initPresenter having installed that type.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.CollageEditorHelper;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.ConfirmDialog;

import java.io.File;

public class MultiPickGridActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {
        presenter = new CollageEditorHelper(this);
    }
    public void savePhotos() {
        ((CollageEditorHelper) presenter).save();
    }
    /**
     * The picker's maximum is the count passed in; for example, with 3 empty cells the user can
     * choose up to 3 photos, and they come back under request code 2002.
     */
    protected void pickPhotos(int numberToPick) {
        Intent intent = new Intent(this, MultiPhotoPickerBase.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", numberToPick);
        startActivityForResult(intent, 2002);
    }
    /**
     * 2001 delivers one File in the INTENT_FILE extra, and 2002 delivers the INTENT_PATHS string
     * array from the picker. Other codes go to the base class, which still handles 1002 from
     * pickImage. A non-OK result is ignored here and never reaches the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    File file = (File) data.getExtras().getSerializable("INTENT_FILE");
                    presenter.changeOrAddImage(file);
                    return;
                case 2002:
                    ((CollageEditorHelper) this.presenter).setImages(data.getStringArrayExtra("INTENT_PATHS"));
                    return;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
        }
    }
    /**
     * Unlike the base version, a saved collage finishes at once with no dialog; an unsaved one
     * gets the same quit confirmation.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter.canExit()) {
            if (((CollageEditorHelper) this.presenter).isSaved()) {
                finish();
                return;
            }
            Message msg = Message.obtain(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    finish();
                }
            });
            new ConfirmDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, msg).show();
        }
    }
    /**
     * If no grid cell is empty, a message is shown instead of opening the picker with a maximum of
     * zero.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            int picks = ((CollageEditorHelper) this.presenter).getEmptyOverlayCount();
            if (picks > 0) {
                pickPhotos(picks);
            } else {
                BitmapLoader.showMessage(this,  getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onClick(v);
        }
    }
    /**
     * The base onCreate has already attached the click listener to action_add, so this only needs
     * to make it visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
