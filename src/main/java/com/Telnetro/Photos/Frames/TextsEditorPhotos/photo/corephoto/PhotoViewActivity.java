/*
 * Shows a swipeable, full-screen viewer over the .jpg files in the app's photo directory, with a
 * banner ad, share and delete buttons, and an options menu. onCreate lists the files once, wraps
 * them in a PhotoPagerAdapter and jumps to the INTENT_POSITION page. Each action handler first
 * takes the file of the pager's current page as currentFile and then works on that file. The edit
 * hooks are empty here so subclasses can fill them, and request code 1 makes every live page
 * reload its image.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.ConfirmDialog;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view.PhotoPageFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PhotoViewActivity extends FragmentActivity
        implements View.OnClickListener {
    private FrameLayout adContainer;
    private AdView adView;
    protected PhotoPagerAdapter pagerAdapter;
    /**
     * Reassigned by each action handler from the visible page, and read by the share and delete
     * paths.
     */
    protected File currentFile;
    /**
     * Snapshot of the directory listing taken in onCreate; the adapter holds the same list, so the
     * page count follows it.
     */
    protected List photoFiles;
    protected ViewPager pager;
    protected boolean afterEdit;
    /**
     * Deletion happens only after the positive button. The path is read before delete, because
     * notifyFileDeleted is given it after the file is gone. If delete returns false, nothing is
     * reported and the viewer stays open.
     */
    private void confirmDelete() {
        Message msg = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                String path = currentFile.getAbsolutePath();
                if (currentFile.delete()) {
                    BitmapLoader.notifyFileDeleted(PhotoViewActivity.this, path);
                    finish();
                }
            }
        });
        new ConfirmDialog(this, R.string.title_warning, R.string.str_message_delete,
                android.R.string.cancel, android.R.string.ok, msg)
                .show();
    }
    /**
     * Width in dp for the adaptive banner: for example, 720 px at density 2.0 gives 360 dp.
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
    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(request);
    }

    /**
     * The file is shared as a FileProvider content Uri with a read grant so the receiving app can
     * open it. The image/jpeg type matches the .jpg listing. If the chooser cannot be started, the
     * exception is caught and a message is shown.
     */
    private void sharePhoto() {

        Uri uri = FileProvider.getUriForFile(this, "com.Telnetro.Photos.Frames.TextsEditorPhotos.easyphotopicker.fileprovider", currentFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Photo"));
        } catch (Exception e) {
            e.printStackTrace();
            BitmapLoader.showMessage(PhotoViewActivity.this,
                    "No app on your device can share this photo.");
        }
    }
    /**
     * The three edit hooks do nothing here; onBtnClick calls them only after currentFile has been
     * set.
     */
    protected void onShapeEdit() {
    }

    protected void onEdit() {
    }

    protected void onAdjust() {
    }

    /**
     * Builds the same content Uri as sharePhoto but aims the intent at one package with no
     * chooser; the menu item that leads here exists only when onCreateOptionsMenu finds that
     * package installed.
     */
    protected void shareToInstagram() {

        Uri uri = FileProvider.getUriForFile(this, "com.Telnetro.Photos.Frames.TextsEditorPhotos.easyphotopicker.fileprovider", currentFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        shareIntent.setPackage("com.instagram.android");
        startActivity(shareIntent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For code 1, notifyDataSetChanged makes the adapter call getItemPosition on each live
        // page, which reloads its image; the file list itself is not re-read.
        switch (requestCode) {
            case 1:
                this.pagerAdapter.notifyDataSetChanged();
            default:
                return;
        }
    }

    /**
     * Handles the edit buttons: it returns early for a null or empty list or a null file, then
     * dispatches by view id, and unmatched ids do nothing.
     */
    public void onBtnClick(View view) {
        if (this.photoFiles == null) {
            return;
        }
        if (this.photoFiles.size() == 0) {
            return;
        }
        this.currentFile = (File) this.photoFiles.get(this.pager.getCurrentItem());
        if (this.currentFile == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_shape_edit) {
            onShapeEdit();
        } else if (id == R.id.btn_edit) {
            onEdit();
        } else if (id == R.id.btn_adjust) {
            onAdjust();
        }
    }

    /**
     * Share and delete are registered in onCreate; a null list or an empty list means the click
     * does nothing.
     */
    public void onClick(View view) {
        if (this.photoFiles != null) {
            if (this.photoFiles.size() == 0) {
                return;
            }
            this.currentFile = (File) this.photoFiles.get(this.pager.getCurrentItem());
            if (this.currentFile == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.btn_share) {
                sharePhoto();
            } else if (id == R.id.btn_delete) {
                confirmDelete();
            }
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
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

        // Bundle.getInt returns 0 when INTENT_POSITION is absent, so the first photo is shown; the
        // activity expects the intent to carry extras.
        int startPos = getIntent().getExtras().getInt(
                "INTENT_POSITION");
        this.afterEdit = getIntent().getExtras().getBoolean(
                "INTENT_IS_AFTER_EDIT", false);
        // Only files ending in .jpg in the photo directory become pages.
        this.photoFiles = BitmapLoader.listFiles(
                BitmapLoader.getInstance().getPhotoDirectory(), ".jpg");
        Log.d("file12345", "file : " + photoFiles);
        this.pager = (ViewPager) findViewById(R.id.photos_pager);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),
                this.photoFiles);
        this.pager.setAdapter(this.pagerAdapter);
        // The adapter is set before the starting page is chosen, so the position refers to the
        // listed files.
        this.pager.setCurrentItem(startPos);

        // Forces the overflow menu to show even on devices with a hardware menu key
        ViewConfiguration config = ViewConfiguration.get(this);
        try {

            // If the field cannot be found or written, the exception is swallowed and the menu
            // keeps the platform's default behavior.
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // The item is removed when the package is missing, so shareToInstagram is only reachable
        // when that package is installed.
        if (!BitmapLoader.getInstance().isPackageInstalled(
                "com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }
        return true;
    }

    /**
     * Home closes the viewer. For other items, currentFile is refreshed only when the pager index
     * is within the list; otherwise it keeps its previous value. Every item is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        int currentItem = pager.getCurrentItem();

        if (currentItem < photoFiles.size()) {

            currentFile = (File) this.photoFiles.get(currentItem);

        }

        if (item.getItemId() == R.id.instagram_btn) {
            if (currentFile == null) {
                return true;
            }
            shareToInstagram();
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates one PhotoPageFragment per file on demand, and the state adapter keeps only nearby
     * pages alive; its page-change callbacks are empty.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter
            implements ViewPager.OnPageChangeListener {
        List<File> photos;

        public PhotoPagerAdapter(FragmentManager fm, List photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        // Lets the page reload its image when the data set changes, e.g. after an edit
        @Override
        public int getItemPosition(Object object) {

            // Assumes every page object is a PhotoPageFragment, which is the only type getItem creates.
            PhotoPageFragment fragment = (PhotoPageFragment) object;
            fragment.reloadImage();

            // The default result is POSITION_UNCHANGED, so live fragments are kept and reload in
            // place instead of being recreated.
            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Each page is built from the file at its index in the shared list.
         */
        @Override
        public Fragment getItem(int position) {


            return PhotoPageFragment.newInstance(
                    photos.get(position));
        }
    }
}
