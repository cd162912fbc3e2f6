/*
 * Runs a photo editing screen whose editing logic lives in a PhotoEditor presenter, with an
 * adaptive banner ad hosted in a frame from the layout. onCreate inflates the layout, initializes
 * BitmapLoader and the ads SDK, loads the banner, wires six action buttons to onClick, and calls
 * initPresenter as its last step. Subclasses override initPresenter to install a different
 * presenter type. Button clicks, picked images, back presses, the D-pad centre key and
 * pause/resume are all forwarded to that presenter, so it is null until onCreate has finished.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.PhotoEditor;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.FilePathUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.ConfirmDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class BaseEditorActivity extends EditorActivity
        implements View.OnClickListener {
    /**
     * Assigned only in initPresenter; subclasses store a presenter subtype here and cast it back
     * when they need its extra methods.
     */
    protected PhotoEditor presenter;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * The adaptive banner API takes a width in dp, so the screen width in pixels is divided by
     * density; for example 1080 px at density 2.625 gives 411.4, which the int cast truncates to
     * 411 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The ad size has to be set on the AdView before loadAd is called; onCreate calls this only
     * after the AdView has been added to its container.
     */
    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(request);
    }
    /**
     * Hook called at the end of onCreate, after the layout and listeners are in place; subclasses
     * override it to choose the presenter type.
     */
    protected void initPresenter() {
        presenter = new PhotoEditor(this);
    }

    protected void pickImage() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), 1002);
    }
    /**
     * Two request codes can produce a file: 1001 carries a serialized File in the INTENT_FILE
     * extra, and 1002 carries a content Uri that FilePathUtils turns into a filesystem path. Only
     * a non-null File reaches presenter.changeOrAddImage, and any other request code does nothing
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File newImage = null;
        // Any result other than RESULT_OK leaves the editor unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            newImage = (File) data.getExtras().getSerializable("INTENT_FILE");
        } else if (requestCode == 1002) {
            Uri pickedImage = data.getData();
            if (pickedImage != null) {
                // When the Uri cannot be resolved to a path, no message is shown and the image
                // stays as it was.
                String imagePath = FilePathUtils.getPath(this, pickedImage);
                if (imagePath != null) {
                    newImage = new File(imagePath);
                }
            } else {
                BitmapLoader.showMessage(this, "Error: Uri is empty, Please email us to fix it");
            }
        }
        if (newImage != null) {
            this.presenter.changeOrAddImage(newImage);
        }
    }
    /**
     * super is not called, so back never closes the screen directly: if canExit is false the press
     * is ignored, and otherwise the screen finishes only after the dialog reports BUTTON_POSITIVE
     * in the message's arg1.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter.canExit()) {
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
     * action_add and action_reset are registered in onCreate but ignored here; subclasses that use
     * them check for them before delegating to this method.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.action_cancel) {
            this.presenter.closeEditor();
        } else if (viewId == R.id.action_done) {
            this.presenter.saveAndRender(true);
        } else if (viewId == R.id.action_change) {
            pickImage();
        } else if (viewId == R.id.action_random) {
            this.presenter.randomizeEffect();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo_editor);
        // BitmapLoader is initialized before the presenter is created in initPresenter.
        BitmapLoader.init(this);
        // The completion listener is empty, so the banner load below goes ahead without waiting
        // for initialization to finish.
        MobileAds.initialize(this,

                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
        adContainer = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        loadAd();
        LinearLayout cancel = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout done = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout change = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout random = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout add = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout reset = (LinearLayout) findViewById(R.id.action_reset);
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        change.setOnClickListener(this);
        random.setOnClickListener(this);
        add.setOnClickListener(this);
        reset.setOnClickListener(this);
        initPresenter();
    }


    /**
     * The ad view is destroyed before the activity's own teardown.
     */
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Only the D-pad centre key is consumed, and it ends the current drawing; every other key gets
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.onKeyDown(keyCode, event);
        }
        this.presenter.finishDrawing();
        return true;
    }
    /**
     * The presenter pauses before the activity does, and in onResume it resumes only after the
     * activity has resumed.
     */
    public void onPause() {
        this.presenter.pauseView();
        super.onPause();
    }
    public void onResume() {
        super.onResume();
        this.presenter.resumeView();
    }
}
