/*
 * Builds a collage grid editor on top of the base editor, this time driven by a CollageController
 * presenter. The add button opens the multi-photo picker capped at the controller's empty-cell
 * count, and the returned paths go to setCollageImages. Back finishes immediately once the
 * controller reports it saved and otherwise shows the quit confirmation. The casts to
 * CollageController rely on initPresenter having installed that type.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.collage.CollageController;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.ConfirmDialog;

import java.io.File;

public class MultiPickGridAltActivity extends BaseEditorActivity {
    @Override
    protected void initPresenter() {
        presenter = new CollageController(this);
    }

    /**
     * Calls save on the presenter field without casting to CollageController.
     */
    public void savePhotos() {
        presenter.save();
    }

    /**
     * The picker's maximum is the count passed in; with 2 empty cells, at most 2 photos can be
     * selected, and they return under request code 2002.
     */
    protected void pickPhotos(int numberToPick) {
        Intent intent = new Intent(this, MultiPhotoPickerBase.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", numberToPick);
        startActivityForResult(intent, 2002);
    }
    /**
     * Code 2001 replaces or adds a single File, and 2002 fills the grid from the returned path
     * array. Other codes go to the base class so that 1002 from pickImage still works. Non-OK
     * results skip both this class and the base class.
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
                    ((CollageController) this.presenter).setCollageImages(data.getStringArrayExtra("INTENT_PATHS"));
                    return;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
        }
    }

    /**
     * A saved collage skips the dialog; otherwise the screen finishes only when the dialog's arg1
     * is BUTTON_POSITIVE.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter.canExit()) {

                if (((CollageController) this.presenter).isSaved()) {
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
     * When every cell is filled, the user sees a message instead of a picker with no room.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            int picks = ((CollageController) presenter).getEmptyOverlayCount();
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
     * The add button already has its listener from the base onCreate; here it is only made
     * visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
