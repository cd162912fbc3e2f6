/*
 * Runs the collage editor screen: it builds a grid or free-form collage view sized to the display,
 * puts a sticker layer on top of it, and swaps tool panels (grid, style, text, sticker) in and out
 * of one fragment container. Shared editing state lives in static fields of StyleSettings, which
 * this activity fills in onCreate, updates as tools open and close, and clears in onDestroy. Only
 * one panel is open at a time, because most toolbar buttons return early while
 * StyleSettings.currentFragment is set. Saving renders the collage to a bitmap, writes it to the
 * gallery and offers to share it. Banner and interstitial ads load at startup, and a bottom-bar
 * button shows the interstitial.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.CollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.FreeCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.GridCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.grid.GridFragment;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.util.AppRater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements CollageView.Listener {
    /**
     * Static flag that onStop clears once no process of this package is running at foreground
     * importance.
     */
    private static boolean inForeground = false;
    /**
     * Points to the most recently created activity (set in onCreate); the text-done menu action
     * uses it as the toast context.
     */
    public static MainActivity instance = null;
    //interstitial
    InterstitialAd interstitialAd = null;

    /**
     * Both static paths are rewritten by each saveBitmap call: the app name from resources, and
     * the legacy album folder built from it.
     */
    private static String appName = "";
    private static String saveFolderPath = "";
    private static final Uri imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    Toolbar toolbar;
    public int selectedIndex;
    /**
     * Falls back to 640 when the display reports a width of 0; onCreate then sizes imageSize from
     * it.
     */
    private int displayWidth = 640;
    /**
     * Square target size (displayWidth by displayWidth) passed to ImageLoader for the frame
     * download and the synchronous photo load.
     */
    ImageSize imageSize;
    FrameLayout fragmentContainer;
    LinearLayout mainBottomBar;
    /**
     * Floating per-photo menu. Its tag carries the photo index set by showPopupMenu and read back
     * by onPopupChange and onPopupDelete.
     */
    LinearLayout popupMenuPad;
    /**
     * Pixel size of the popup_menu_bg drawable, measured once in onCreate and used to keep the
     * popup inside the screen.
     */
    int popupMenuWidth, popupMenuHeight;

    public int maxImagePixels = 921600;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Frame image path taken from the launching intent. An empty string means there is no frame,
     * so showCollageGrid skips downloadFrame.
     */
    String fullImagePath = "";



    /**
     * Writes the image to directory/name, creating the directory if needed. A non-null bitmap is
     * compressed as JPEG at quality 75; otherwise the raw source bytes are written. It then
     * inserts a MediaStore row pointing at that file path. Returns the new content Uri, or null if
     * any step throws.
     */
    private static Uri insertImage(ContentResolver contentResolver, String title, long dateTaken, String directory, String name, Bitmap bitmap, byte[] source) {

        OutputStream outputStream = null;
        String filePath = directory + "/" + name;

        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, name);
            // createNewFile returns false when the file already exists; then nothing is written,
            // but the MediaStore row below is still inserted.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (bitmap == null) {
                    outputStream.write(source);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                }
            }
            // The stream is closed before the row is inserted, so the file is fully flushed when
            // the media database points at it.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }

            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The DATA column links the gallery entry to the absolute file path rather than to a
            // stream the provider owns.
            values.put(MediaStore.Images.Media.DATA, filePath);

            return contentResolver.insert(imageContentUri, values);
        } catch (Exception e) {
            // On any failure the stream is closed if it was opened, and null tells the caller no
            // entry was created.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
            return null;
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units, which is the unit the
     * adaptive banner API expects. For example, 1080 px at density 2.75 gives (int) 392.7 = 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero, so the requested width never exceeds the real screen
        // width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs adView to exist with its ad unit id set, which onCreate does just before calling this.
     */
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Loads fullImagePath at imageSize and uses it as the border of the current collage view. The
     * progress dialog is created in onLoadingStarted, and the other callbacks dismiss it, so they
     * rely on it having run first.
     */
    private void downloadFrame() {
        // The listener is an anonymous instance per call, so each download gets its own progress
        // dialog field.
        ImageLoader.getInstance().loadImage(fullImagePath, imageSize, new SimpleImageLoadingListener() {

            ProgressDialog ringProgressDialog;

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The border goes onto whichever collage view is in StyleSettings when loading
                // completes. That can be a newer view than the one current at the call, if the
                // grid changed in between.
                StyleSettings.collageView.setCustomBorderBitmap(loadedImage);
                ringProgressDialog.dismiss();
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ringProgressDialog =
                        ProgressDialog.show(MainActivity.this, "Please wait", "Frame is downloading");
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ringProgressDialog.dismiss();
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ringProgressDialog.dismiss();
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

    // show grid collage
    // grids 0~62: grid mode, grid 256~319: collage mode
    void showCollageGrid(int index) {
        // Storing the index first lets the view-type check and the range assertions below work
        // from the static value.
        StyleSettings.gridNumber = index;
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMainWork);
        // An existing view is reused only when its type matches the mode: GridCollageView below
        // 256, FreeCollageView from 256 up. Example: going from grid 5 to grid 300 forces a new
        // FreeCollageView.
        boolean needNew = (StyleSettings.collageView == null);
        // check if we need to create a new grid view
        if (!needNew) {
            if (StyleSettings.gridNumber < 256) {
                needNew = !(StyleSettings.collageView instanceof GridCollageView);
            } else {
                needNew = !(StyleSettings.collageView instanceof FreeCollageView);
            }
        }
        if (needNew) {
            // The sticker layout is detached from the old view before that view is dropped,
            // because a view can have only one parent and is re-added to the new collage view
            // below.
            if (StyleSettings.collageView != null) {
                if (StyleSettings.stickerLayout != null) {
                    StyleSettings.collageView.removeView(StyleSettings.stickerLayout);
                }
                mainLayout.removeView(StyleSettings.collageView);
            }
            if (StyleSettings.gridNumber < 256) {
                // Grid mode accepts 0 to 62. For example, index 63 trips this assertion instead of
                // building a view.
                if (StyleSettings.gridNumber >= 63) {
                    throw new AssertionError();
                }
                StyleSettings.collageView = new GridCollageView(this);
            } else {
                // Free mode accepts 256 to 319. For example, 300 - 256 = 44 passes, while 320 -
                // 256 = 64 fails.
                if (StyleSettings.gridNumber - 256 >= 64) {
                    throw new AssertionError();
                }
                StyleSettings.collageView = new FreeCollageView(this);
            }
            // Uses the collage size computed in onCreate, centred in the work area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StyleSettings.collageWidth, StyleSettings.collageHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            StyleSettings.collageView.setLayoutParams(layoutParams);
            mainLayout.addView(StyleSettings.collageView);
            StyleSettings.collageView.setGridNumber(StyleSettings.gridNumber);

            StyleSettings.collageView.setCornerRadius(StyleSettings.cornerRadius);
            // A background colour id takes precedence; the background image id is applied only
            // when no colour is set (the colour id is negative).
            if (StyleSettings.backgroundColorId >= 0) {
                StyleSettings.collageView.setCustomBackgroundColorId(StyleSettings.backgroundColorId);
            } else if (StyleSettings.backgroundImageId >= 0) {
                StyleSettings.collageView.setCustomBackgroundImageId(StyleSettings.backgroundImageId);
            }

            // The border id is reapplied so a fresh view keeps the style chosen before the grid
            // switch.
            StyleSettings.collageView.setCustomBorderId(StyleSettings.borderId);

            // put the sticker layout back on the new view
            if (StyleSettings.stickerLayout != null) {
                StyleSettings.collageView.addView(StyleSettings.stickerLayout);
            }

        } else {
            // A reused view only changes its grid number, keeping its corner radius, background
            // and border.
            StyleSettings.collageView.setGridNumber(StyleSettings.gridNumber);
        }

        // create sticker layout if needed
        if (StyleSettings.stickerLayout == null) {
            StyleSettings.stickerLayout = new RelativeLayout(this);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StyleSettings.collageWidth, StyleSettings.collageHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            StyleSettings.stickerLayout.setLayoutParams(layoutParams);
            StyleSettings.collageView.addView(StyleSettings.stickerLayout);

        }

        // bring to front
        StyleSettings.stickerLayout.bringToFront();

        // Runs on every grid change while a frame path is set, so the frame is downloaded again
        // and applied to the current view.
        if (!fullImagePath.equals("")) {
            downloadFrame();
        }
    }


    @Override
    public void pickImage(int index) {
        // Start an activity to get an image
        try {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, index + 1024 * 4);
        } catch (Exception e) {
            try {
                // Fallback when no activity handles ACTION_PICK: it tries to view the internal
                // media images with the same request code. If that also throws, only a toast is
                // shown.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
                startActivityForResult(intent, index + 1024 * 4);
            } catch (Exception e1) {
                Toast.makeText(this, "Your phone does not have any gallery APP, please download from play store", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Removes the Temp entry under the app's external Pictures folder and logs whether it went.
     * File.delete removes only a file or an empty directory.
     */
    public void deleteTempFiles() {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            boolean deleted = file.delete();
            Log.i("MainActivity", deleted ? "deleteAllTempFiles: Deleted" : "deleteAllTempFiles: Not Deleted");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Tears down whatever tool panel is open and restores the main bottom bar. Selection is
     * cleared first. The recorded fragment is removed. The back stack is popped for the grid
     * panel, which was added with addToBackStack. Pending transactions run before the container
     * views are cleared and hidden. Any exception is logged, not thrown.
     */
    public void closeFragment() {
        try {
            StyleSettings.clearSelection();
            if (StyleSettings.currentFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(StyleSettings.currentFragment)
                        .commitAllowingStateLoss();
            }
            StyleSettings.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            // Executing the transactions now ensures the fragment is gone before removeAllViews,
            // so it does not recreate its views afterwards.
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);

            mainBottomBar.setVisibility(View.VISIBLE);
            popupMenuPad.setVisibility(View.GONE);

            // Rebuilds the toolbar menu, which returns to the main menu now that currentFragment
            // is null.
            this.invalidateOptionsMenu();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Scans the running processes for one whose name equals this package with
     * IMPORTANCE_FOREGROUND. It returns false when the list is null or nothing matches.
     */
    public boolean isAppInForeground() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The grid is applied before the panel closes, so closeFragment's selection clearing runs
     * against the new view.
     */
    public void applyGridAndClose(int index) {
        showCollageGrid(index);
        closeFragment();
    }

    /**
     * Called by the text panel once its text is on the collage (or removed): closes the panel.
     */
    public void onTextEditFinished() {
        closeFragment();
    }

    /**
     * Shows the text panel in the fragment container and hides the main bar and the popup. Unlike
     * the grid panel, it is not added to the back stack. Setting currentFragment makes
     * onCreateOptionsMenu show the text menu and blocks the other toolbar buttons.
     */
    public void openTextEditor() {
        try {
            popupMenuPad.setVisibility(View.GONE);
            mainBottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            TextEditorFragment textEditorFragment = new TextEditorFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, textEditorFragment)
                    .commitAllowingStateLoss();
            StyleSettings.currentFragment = textEditorFragment;
            // Runs the replace at once so the fragment exists before the menu is rebuilt.
            getSupportFragmentManager().executePendingTransactions();

            this.invalidateOptionsMenu();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // loading a photo from SD card
            // requestCode >= 8192: photo index = requestCode - 8192
            // requestCode 4096 ~ 8191: photo index = requestCode - 4096
            if (requestCode >= 8192) {
                // This branch needs extras on the result. It resolves the Uri to a file path,
                // loads it synchronously at imageSize, and puts it in cell requestCode - 8192.
                // Example: 8194 fills cell 2.
                Uri selectedImageUri = data.getData();
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = null;
                    String path = "file://" + Logger.getPathFromUri(this, selectedImageUri);
                    photo = ImageLoader.getInstance().loadImageSync(path, imageSize);
                    StyleSettings.collageView.setPhotoAt(photo, requestCode - 8192);
                }
            } else if (requestCode >= 4096) {
                // Gallery picks land here. Example: 4097 gives cell 1. The bitmap loads
                // asynchronously through Glide and goes into the cell when ready.
                final int index = requestCode - 4096;
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null && StyleSettings.collageView != null) {
                    Glide.with(this)
                            .asBitmap()
                            .load(selectedImageUri)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    StyleSettings.collageView.setPhotoAt(resource, index);
                                }
                            });
                    // The Uri is recorded right away, before Glide finishes, so photoUris can
                    // already point to the pick while the cell still shows its old image.
                    StyleSettings.photoUris[index] = selectedImageUri;
                } else {
                    // Reached when the result has no Uri or there is no collage view to receive
                    // it.
                    Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);

                    toast.show();
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // The action bar will be shown
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// full screen

        setContentView(R.layout.abm_activity_main);

        // add a toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);
// get a support ActionBar corresponding to this toolbar
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle("Photo Collage Editor");
        ab.setDisplayHomeAsUpEnabled(true);

        // adMob banner
        adContainer = findViewById(R.id.adView);
        // The banner view is created in code and placed in the layout container. Its ad unit id is
        // set before loadBannerAd, because an ad view cannot load without one.
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.ads_banner));

        adContainer.addView(adView);

        loadBannerAd();

        // interstitial

        AdRequest adRequest = new AdRequest.Builder().build();
        // Preloads an interstitial; the callbacks store it in interstitialAd, or clear it on
        // failure, for the bottom-bar ad button.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                    }
                });


        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra becomes an empty string, so later checks only have to compare
            // against "".
            fullImagePath = intent.getStringExtra("fullImagePath");
            if (fullImagePath == null) {
                fullImagePath = "";
            }
        }

        TextView sticker = (TextView) findViewById(R.id.imageButtonMainBottomSticker);
        // Swaps in the "new" sticker button icon when Logger.isStickerNew reports true.
        if (Logger.isStickerNew(this)) {
            sticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);
        }

        TextView ad = findViewById(R.id.imageButtonMainBottomAds);
        // If an ad is loaded it is shown, and a new load starts for the next tap. If none is
        // loaded, the tap only starts a load. interstitialAd keeps the shown ad until the next
        // load callback replaces or clears it.
        ad.setOnClickListener(view -> {

            if (interstitialAd != null) {
                interstitialAd.show(MainActivity.this);
                AdRequest nextAdRequest = new AdRequest.Builder().build();
                InterstitialAd.load(MainActivity.this,
                        getString(R.string.ads_interstitial), nextAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd loadedAd) {
                                interstitialAd = loadedAd;
                            }
                        });

            } else {
                AdRequest nextAdRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this,
                        getString(R.string.ads_interstitial), nextAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd loadedAd) {
                                interstitialAd = loadedAd;
                            }
                        });

            }

        });


        // image loading utility
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        displayWidth = dm.widthPixels;
        // Some displays can report zero width here; the 640 fallback keeps imageSize and the
        // collage size non-zero.
        if (displayWidth == 0) {
            displayWidth = 640;
        }
        imageSize = new ImageSize(displayWidth, displayWidth);

        StyleSettings.screenWidth = displayWidth;
        StyleSettings.screenHeight = dm.heightPixels;

        // load menuPopup image size
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        // Decoded only to read its dimensions for clamping the popup position in showPopupMenu.
        popupMenuWidth = bmp.getWidth();
        popupMenuHeight = bmp.getHeight();

        // collage work part size
        double size = Math.min(StyleSettings.screenHeight * 500.0f / 800, StyleSettings.screenWidth);

        if (StyleSettings.isTablet(this)) size *= 0.8;

        StyleSettings.collageWidth = StyleSettings.collageSize = (int) size;
        StyleSettings.collageHeight = StyleSettings.collageSize;

        // Shared placeholder bitmap shown in empty photo cells.
        StyleSettings.addImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);

        // create grid fragment
        GridFragment gridFragment = new GridFragment();
        // The grid panel opens on start without joining the back stack. Because currentFragment is
        // set, the toolbar buttons stay inactive until it is closed.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_continer, gridFragment)
                .commit();
        StyleSettings.currentFragment = gridFragment;
        StyleSettings.mainActivity = this;
        // The static views from any earlier instance are dropped so showCollageGrid builds fresh
        // ones on this activity.
        StyleSettings.collageView = null;
        StyleSettings.stickerLayout = null;

        // Every photo slot is emptied before the first grid is shown.
        for (int i = 0; i < StyleSettings.photos.length; i++) {
            StyleSettings.photos[i] = null;
        }
        // Builds grid 0 with the sticker layer, and starts the frame download if a path was passed
        // in.
        showCollageGrid(0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        RelativeLayout mainHelpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        if (mainHelpLayout.getVisibility() != View.VISIBLE) {
            if (StyleSettings.currentFragment != null) {
                if (StyleSettings.currentFragment.getClass().equals(CollageStyleFragment.class)) {
                    getMenuInflater().inflate(R.menu.style, menu);
                    this.getSupportActionBar().setTitle("Design Frame Style");
                } else if (StyleSettings.currentFragment.getClass().equals(TextEditorFragment.class)) {
                    getMenuInflater().inflate(R.menu.text, menu);
                    this.getSupportActionBar().setTitle("Add New Text");
                } else if (StyleSettings.currentFragment.getClass().equals(StickerFragment.class)) {
                    getMenuInflater().inflate(R.menu.sticker, menu);
                    this.getSupportActionBar().setTitle("Add Sticker");
                } else {
                    this.getSupportActionBar().setTitle("Photo Collage Editor");
                }
            } else {
                getMenuInflater().inflate(R.menu.main, menu);
                this.getSupportActionBar().setTitle("Photo Collage Editor");
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // The sticker layer is detached and all static views and references are cleared, so
        // StyleSettings keeps nothing built on this activity after it is destroyed.
        if (StyleSettings.collageView != null && StyleSettings.stickerLayout != null) {
            StyleSettings.collageView.removeView(StyleSettings.stickerLayout);
        }
        StyleSettings.editingText = null;
        StyleSettings.currentFragment = null;
        StyleSettings.mainActivity = null;
        StyleSettings.screenHeight = 0;
        StyleSettings.screenWidth = 0;
        StyleSettings.collageView = null;
        StyleSettings.stickerLayout = null;
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save: {

                onButtonSave(null);
                break;
            }
            case R.id.action_grid_clear: {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                alertDialog.setTitle("Feedback");
                alertDialog.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
                alertDialog.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto: support@mail.example"));
                            startActivity(Intent.createChooser(intent, "Send feedback"));
                        } catch (Exception ignored) {
                        }
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
                break;

            }
            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;
            case R.id.action_text_ok: {
                // The open panel is expected to be the text editor here. With no panel recorded,
                // the user gets a toast instead.
                TextEditorFragment fragment = (TextEditorFragment) StyleSettings.currentFragment;
                if (fragment != null) {
                    fragment.onDoneClick(null);
                } else {
                    Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_grid_rotate:
                onButtonRotate(null);
                break;
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        try {
            if (StyleSettings.currentFragment != null) //background fragment are open
            {
                closeFragment();
            } else {
                moveTaskToBack(false);
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }


    // Button click on main page: Change grid, Text, Sticker ...
    public void onButtonGrid(View view) {
        // Opens the grid panel, which is the only panel pushed on the back stack, and popBackStack
        // in closeFragment relies on that. Selection is cleared only after the transaction has
        // run.
        if (StyleSettings.currentFragment != null) return; // fragment is open

        try {
            popupMenuPad.setVisibility(View.GONE);
            mainBottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            GridFragment gridFragment = new GridFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, gridFragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
            StyleSettings.currentFragment = gridFragment;
            getSupportFragmentManager().executePendingTransactions();
            StyleSettings.clearSelection();

            this.invalidateOptionsMenu();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void onButtonGridItem(View view) {
        // change grid view
        // The tag must be an Integer grid index, or the cast throws.
        showCollageGrid((Integer) view.getTag());
        closeFragment();
    }


    public void onButtonHelp(View view) {
        // Help is reachable only with no panel open. Showing the overlay makes onCreateOptionsMenu
        // return an empty menu until onButtonHelpClose hides it.
        if (StyleSettings.currentFragment != null) return;
        popupMenuPad.setVisibility(View.GONE);
        RelativeLayout mainHelpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        mainHelpLayout.setVisibility(View.VISIBLE);

        this.invalidateOptionsMenu();

    }


    public void onButtonHelpClose(View view) {
        RelativeLayout mainHelpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        mainHelpLayout.setVisibility(View.GONE);

        this.invalidateOptionsMenu();
    }


    public void onButtonRandom(View view) {
        // Picks grid mode or free mode with equal odds, then an index in that mode. Example: a
        // second random value of 0.5 gives 50000 % 63 = 41 in grid mode, or 256 + 50000 % 64 = 256
        // + 16 = 272 in free mode.
        if (StyleSettings.currentFragment != null) return; // fragment is open

        int gridIndex = 0;
        int grids = 63;
        if (Math.random() < 0.5) {
            grids = 63;
            gridIndex = (int) (Math.random() * 100000) % grids;
        } else {
            grids = 64;
            gridIndex = 256 + (int) (Math.random() * 100000) % grids;
        }

        showCollageGrid(gridIndex);
        popupMenuPad.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void onButtonRotate(View view) {
        // Sends an explicit start request to a service in this package by action name. It is the
        // same request onConfigurationChanged sends.
        Intent serviceIntent = new Intent("com.zentertain.service.RotateService");
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);

    }

    public void onButtonSave(View view) {
        // Temp files are deleted before the open-panel check, so they are removed even when saving
        // is blocked.
        try {
            deleteTempFiles();
            if (StyleSettings.currentFragment != null) return; // fragment is open

            popupMenuPad.setVisibility(View.GONE);
            // Clearing the selection first keeps selection highlights out of the rendered image.
            StyleSettings.clearSelection();
            Bitmap bm = null;
            int divider = 1;


            // render at 1024, 512, 341 until a bitmap is available
            for (; !((bm != null) || divider > 3); divider++) {
                bm = StyleSettings.collageView.renderBitmap(1024 / divider, 1024 / divider);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);


            // saveBitmap recycles bm, so the bitmap must not be used after this call.
            saveBitmap(this, bm);

        } catch (final Exception e) {
            //alert the user there's been a problem
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Logger.log("CollageActivity", "MainActivity : 555" + e.getMessage());
        }
    }


    /**
     * Writes bm as a JPEG where the gallery finds it: from Q on through MediaStore under DCIM/<app
     * name>, before that under <external storage>/<app name>. Then asks whether to share it; "No"
     * toasts where it is. bm is recycled. Returns that place, folder and file name (null, after a
     * toast, when the write from Q on fails).
     */
    public static String saveBitmap(Activity activity, Bitmap bm) {
        // app name
        appName = activity.getResources().getString(R.string.app_name);

        // album path
        saveFolderPath = Environment.getExternalStorageDirectory().toString() + "/" + appName;

        long dateTaken = System.currentTimeMillis();

        // Name used on the pre-Q path, built from the capture time with an hour-minute-second
        // suffix, so saves in different seconds get different files.
        String filename = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + ".jpg";

        final Uri imageUri;
        final String savedPath;

        // From Q on, the image goes through MediaStore under DCIM/<app name>, with no direct file
        // path. The file name comes from the current time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String timestamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String name = "image_" + timestamp + ".jpg";
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            String relativePath = Environment.DIRECTORY_DCIM + File.separator + activity.getResources().getString(R.string.app_name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            // insert creates a pending gallery row; the JPEG bytes are streamed into it through
            // openOutputStream below.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = null;
            // A failed write closes the stream, tells the user and returns null, with no scan
            // broadcast or dialog.
            try {
                fos = resolver.openOutputStream(imageUri);
                // A false return from compress is turned into an exception so it takes the same
                // cleanup path as an I/O failure.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (fos != null) fos.close();
                } catch (Throwable t) {
                }
                bm.recycle();
                Toast.makeText(activity, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
                return null;
            }
            bm.recycle();
            savedPath = relativePath + File.separator + name;

        } else {
            ContentResolver resolver = activity.getContentResolver();

            // Before Q, the file is written directly into the app album folder on external
            // storage, and a MediaStore row is added for it.
            imageUri = insertImage(resolver, filename, dateTaken, saveFolderPath, filename, bm, null);

            bm.recycle();
            savedPath = saveFolderPath + File.separator + filename;
        }

        // Asks the media scanner to index the new image so it shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        activity.getApplicationContext().sendBroadcast(intent);

        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.share_dialog_title)
                .setMessage(R.string.share_dialog_message)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // Shares the content Uri returned by the insert, not the file path.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/jpeg");
                        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
                        Logger.log("CollageActivity", "Collage_Share");

                    }
                })
                .setNegativeButton(R.string.share_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The toast reports the relative DCIM path on Q and later, or the full
                        // folder path before that.
                        Toast.makeText(activity, "Your Image is saved at " + savedPath, Toast.LENGTH_LONG).show();
                        Logger.log("CollageActivity", "Collage_Save");
                    }
                })
                .create();
        alertDialog.show();
        return savedPath;
    }


    public void onButtonSticker(View view) {
        // Opens the sticker panel without a back-stack entry; its OK action goes through
        // closeFragment.
        if (StyleSettings.currentFragment != null) return; // fragment is open

        try {
            popupMenuPad.setVisibility(View.GONE);
            mainBottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            StickerFragment fragment = new StickerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            StyleSettings.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
            StyleSettings.clearSelection();

            this.invalidateOptionsMenu();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void onButtonStickerOK(View view) {
        closeFragment();
    }


    public void onButtonStyle(View view) {
        // Opens the style panel. Setting currentFragment switches the toolbar to the style menu,
        // whose OK action closes the panel.
        if (StyleSettings.currentFragment != null) return; // fragment is open

        try {
            popupMenuPad.setVisibility(View.GONE);
            mainBottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            CollageStyleFragment collageStyleFragment = new CollageStyleFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, collageStyleFragment)
                    .commitAllowingStateLoss();
            StyleSettings.currentFragment = collageStyleFragment;
            getSupportFragmentManager().executePendingTransactions();
            StyleSettings.clearSelection();

            this.invalidateOptionsMenu();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void onButtonStyleOK(View view) {
        closeFragment();
    }


    public void onButtonText(View view) {
        if (StyleSettings.currentFragment != null) return; // fragment is open

        // Clearing editingText means the text panel opens for a new text rather than editing an
        // existing one.
        StyleSettings.editingText = null;
        openTextEditor();
    }


    // show popup menu at position (x, y)
    @Override
    public void showPopupMenu(int index, Point location) {
        popupMenuPad.setVisibility(View.VISIBLE);
        // The photo index is stored on the popup so the change and delete handlers know which cell
        // to act on.
        popupMenuPad.setTag(index);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int x = Math.min(StyleSettings.collageView.getLeft() + location.x, StyleSettings.screenWidth - popupMenuWidth);

        int y = Math.min(StyleSettings.collageView.getTop() + location.y, StyleSettings.screenHeight - popupMenuHeight);
        layoutParams.setMargins(x, y, 0, 0);
        popupMenuPad.setLayoutParams(layoutParams);
    }


    public void onPopupCancel(View view) {
        popupMenuPad.setVisibility(View.GONE);
    }


    /**
     * Opens the picker for the cell stored in the popup tag, ignoring indices outside the photo
     * array.
     */
    public void onPopupChange(View view) {
        popupMenuPad.setVisibility(View.GONE);
        int index = (Integer) popupMenuPad.getTag();
        if (index >= 0 && index < StyleSettings.photos.length) {
            pickImage(index);
        }
    }


    public void onPopupDelete(View view) {
        popupMenuPad.setVisibility(View.GONE);

        // Empties the cell and forgets its Uri; out-of-range indices are ignored.
        int index = (Integer) popupMenuPad.getTag();
        if (index >= 0 && index < StyleSettings.photos.length) {
            StyleSettings.collageView.setPhotoAt(null, index);
            StyleSettings.photoUris[index] = null;

        }
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Track whether the hardware keyboard is shown
        switch (newConfig.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:
                StyleSettings.keyboardVisible = true;
                break;
            case Configuration.KEYBOARDHIDDEN_YES:
                StyleSettings.keyboardVisible = false;
                break;
            default:
                break;
        }

        // notify the rotate service
        Intent serviceIntent = new Intent("com.zentertain.service.RotateService");
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);
    }


    @Override
    protected void onStart() {

        super.onStart();


        // These views are fetched on every start. Handlers that use them, such as closeFragment
        // and showPopupMenu, rely on onStart having run.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        mainBottomBar = (LinearLayout) findViewById(R.id.linearLayoutMainBottom);
        popupMenuPad = (LinearLayout) findViewById(R.id.linearLayoutMenuPad);
        // The popup starts hidden each time the activity becomes visible.
        popupMenuPad.setVisibility(View.GONE);

        AppRater.checkRating(getApplicationContext());
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when no process of this package is still in the foreground, for
        // example when another activity of the app has not taken over.
        if (!isAppInForeground()) {
            inForeground = false;
        }
    }
}
