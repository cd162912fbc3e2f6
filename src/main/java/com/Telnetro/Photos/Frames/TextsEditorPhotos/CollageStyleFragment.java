/*
 * Builds the collage styling panel, which has four tabs (shape, background, frame, ratio), and
 * ties its seek bars and generated button rows to the shared StyleSettings.collageView.
 * onCreateView finds the views, sets the slider positions from StyleSettings values and attaches
 * listeners. onStart rebuilds the ratio, background and frame button rows and then shows the shape
 * tab. Each button click reads the integer tag of its view to choose a ratio, a background image
 * or a frame. The download button starts another activity with request code 89, and a result
 * carrying RESULT_FRAME passes an image path to loadFrameFromIntent, which loads the bitmap and
 * sets it as the border.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CollageStyleFragment
extends Fragment {
    LinearLayout bgLayout;
    Button ratioButton;
    LinearLayout shapeLayout;
    SeekBar styleColorSeekBar;
    HorizontalScrollView bgScroll;
    HorizontalScrollView ratioScroll;
    LinearLayout shapeCornerLayout;
    LinearLayout ratioLayout;
    SeekBar shadowSeekBar;
    SeekBar styleColorTmpSeekBar;
    Button patternButton;
    Button framesButton;
    HorizontalScrollView frameScroll;
    SeekBar cornerSeekBar;
    SeekBar borderSeekBar;
    LinearLayout frameLayout;
    Button shapeButton;
    /**
     * Target size for the thumbnails that onStart loads into buttons through ImageLoader. The
     * constructor sets it to 150x150.
     */
    ImageSize imageSize = null;
    /**
     * Stays 0 until onCreateView measures the display. loadFrameFromIntent uses 640 in its place
     * if it is still 0.
     */
    int screenWidth = 0;
    /**
     * Holds the ratio buttons in the order onStart adds them, so a button's tag is also its index
     * here. ratioClickListener relies on this when it highlights the chosen button.
     */
    List<ImageButton> buttons = new ArrayList<>();
    /**
     * The tag picks the frame: -2 is the download button, -1 is the default frame and 0 to 10 are
     * the asset frames. Any other tag is passed to setCustomBorderId. Any exception thrown in the
     * handler is printed and the click is ignored.
     */
    private View.OnClickListener frameClickListener = view -> {
        try {
            int tag = (Integer)view.getTag();
            // Tag -2 marks the download button
            if (tag == -2) {
                // When the device is offline, the download button does nothing.
                if (Logger.isOnline(CollageStyleFragment.this.getActivity())) {
                    Intent intent = new Intent(CollageStyleFragment.this.getActivity(), DownloadFrameActivity.class);
                    // Request code 89 is the value that onActivityResult checks before it loads a
                    // downloaded frame.
                    CollageStyleFragment.this.startActivityForResult(intent, 89);
                    Logger.log("CollageActivity", "Online_Frame_Button");
                    return;
                }
                return;
            }
            ((MainActivity) this.getActivity()).fullImagePath = "";
            StyleSettings.collageView.setCustomBorderId(tag);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    };
    /**
     * The tag is the index into StyleSettings.backgroundResIds that onStart gave the button, and
     * it goes straight to the collage view.
     */
    private View.OnClickListener bgClickListener = view -> {
        int imageId = (Integer)view.getTag();
        StyleSettings.collageView.setCustomBackgroundImageId(imageId);
    };
    /**
     * Clears the highlight on every ratio button, stores the clicked tag as the selected index,
     * highlights that button and resizes the canvas.
     */
    private View.OnClickListener ratioClickListener = view -> {
        int twoThirds;
        for (ImageButton imageButton : this.buttons) {
            imageButton.setSelected(false);
        }
        StyleSettings.selectedRatioIndex = (Integer)view.getTag();
        // Works because onStart adds the buttons in tag order, so tag i is buttons.get(i). A tag
        // outside the list would throw IndexOutOfBoundsException.
        this.buttons.get(StyleSettings.selectedRatioIndex).setSelected(true);
        switch (StyleSettings.selectedRatioIndex) {
            default: {
                break;
            }
            case 6: {
                // Ratio indices 0 to 6 set the canvas shape from StyleSettings.collageSize. With
                // collageSize 900: 1 gives 900x600, 2 gives 600x900, 3 gives 900x675, 4 gives
                // 675x900, 5 gives 900x450, 6 gives 450x900 and 0 gives 900x900. Any other index
                // leaves the size unchanged. The int casts truncate, so a collageSize of 1001 gives
                // 667 for two thirds.
                StyleSettings.collageView.setCanvasSize((int)((float)StyleSettings.collageSize / 2.0f), StyleSettings.collageSize);
                break;
            }
            case 5: {
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, (int)((float)StyleSettings.collageSize / 2.0f));
                break;
            }
            case 4: {
                StyleSettings.collageView.setCanvasSize((int)((float)StyleSettings.collageSize * 3.0f / 4.0f), StyleSettings.collageSize);
                break;
            }
            case 3: {
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, (int)((float)StyleSettings.collageSize * 3.0f / 4.0f));
                break;
            }
            case 2: {
                twoThirds = (int)((float)StyleSettings.collageSize * 2.0f / 3.0f);
                StyleSettings.collageView.setCanvasSize(twoThirds, StyleSettings.collageSize);
                break;
            }
            case 1: {
                twoThirds = (int)((float)StyleSettings.collageSize * 2.0f / 3.0f);
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, twoThirds);
                break;
            }
            case 0: {
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, StyleSettings.collageSize);
                break;
            }
        }
        // The container is rebuilt after the resize, so it takes whatever
        // StyleSettings.collageWidth and collageHeight hold at this point.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StyleSettings.collageWidth, StyleSettings.collageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        StyleSettings.collageView.setLayoutParams(layoutParams);
    };

    /**
     * Fixes the 150x150 decode size used for every thumbnail that onStart builds.
     */
    public CollageStyleFragment() {
        this.imageSize = new ImageSize(150, 150);
    }

    private void onShapeTabClick(View view) {
        this.showShapeTab();
    }

    private void onBgTabClick(View view) {
        this.showBgTab();
    }

    private void onFrameTabClick(View view) {
        this.showFrameTab();
    }

    private void onRatioTabClick(View view) {
        this.showRatioTab();
    }

    /**
     * Takes the downloaded frame's path from the result intent and loads it at screenWidth by
     * screenWidth pixels. For example, a width of 1080 gives a 1080x1080 target. A null intent is
     * ignored.
     */
    private void loadFrameFromIntent(Intent intent) {
        if (intent == null) return;
        String framePath = intent.getStringExtra("fullImagePath");
        // kept where showCollageGrid applies it again to each new collage view
        ((MainActivity) this.getActivity()).fullImagePath = framePath;
        if (this.screenWidth == 0) {
            this.screenWidth = 640;
        }
        ImageLoader.getInstance().loadImage(framePath, new ImageSize(this.screenWidth, this.screenWidth), new SimpleImageLoadingListener(){
            ProgressDialog progressDialog;

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Switches to the frame tab before the bitmap is applied, so the user sees the
                // frame panel once the download finishes.
                CollageStyleFragment.this.showFrameTab();
                StyleSettings.collageView.setCustomBorderBitmap(loadedImage);
                this.progressDialog.dismiss();
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The dialog is only created here. The other callbacks dismiss it, so they rely on
                // this having run first; otherwise progressDialog is still null.
                this.progressDialog = ProgressDialog.show(CollageStyleFragment.this.getActivity(), "Please wait", "Frame is downloading");
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                this.progressDialog.dismiss();
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                this.progressDialog.dismiss();
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only a result for request 89 with the RESULT_FRAME code loads a frame. Any other result is
     * passed to the superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && resultCode == DownloadFrameActivity.RESULT_FRAME) {
            this.loadFrameFromIntent(data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also stores the display width in pixels, which loadFrameFromIntent later uses as the
        // frame decode size.
        View view = inflater.inflate(R.layout.abm_fragment_style, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.shapeButton = (Button)view.findViewById(R.id.btn_shape);
        this.patternButton = (Button)view.findViewById(R.id.btn_pattern);
        this.framesButton = (Button)view.findViewById(R.id.btn_frames);
        this.ratioButton = (Button)view.findViewById(R.id.btn_ratio);
        this.shapeLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleShape);
        this.bgLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleBg);
        this.frameLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleFrame);
        this.ratioLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleRatio);
        this.frameScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewFrames);
        this.bgScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewBG);
        this.ratioScroll = (HorizontalScrollView)view.findViewById(R.id.horizontalScrollViewRatio);
        this.borderSeekBar = (SeekBar)view.findViewById(R.id.seekBarBorder);
        this.shadowSeekBar = (SeekBar)view.findViewById(R.id.seekBarShadow);
        this.cornerSeekBar = (SeekBar)view.findViewById(R.id.seekBarCorner);
        this.styleColorSeekBar = (SeekBar)view.findViewById(R.id.seekBarStyleColor);
        this.styleColorTmpSeekBar = (SeekBar)view.findViewById(R.id.seekBarStyleColorTmp);
        this.shapeCornerLayout = (LinearLayout)view.findViewById(R.id.linearLayoutStyleShapeCorner);
        // Free layouts (grid number 256 and up) hide the corner controls.
        if (StyleSettings.gridNumber >= 256) {
            this.shapeCornerLayout.setVisibility(View.GONE);
        } else {
            this.shapeCornerLayout.setVisibility(View.VISIBLE);
        }
        // Both color seek bars run from 0 to colors.length - 1, so their progress is a color
        // index. With 20 colors the maximum is 19.
        this.styleColorTmpSeekBar.setMax(StyleSettings.colors.length - 1);
        // The two color bars mirror each other, and the equality check on each side stops the
        // listeners from calling each other without end. Setting the tmp bar to 5 sets the main
        // bar to 5, whose listener finds tmp already at 5 and stops.
        this.styleColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (CollageStyleFragment.this.styleColorSeekBar.getProgress() == progress) return;
                CollageStyleFragment.this.styleColorSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The tmp bar gets the empty_bg drawable as its thumb.
        this.styleColorTmpSeekBar.setThumb(this.getResources().getDrawable(R.drawable.empty_bg));
        this.styleColorSeekBar.setMax(StyleSettings.colors.length - 1);
        this.styleColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the main bar applies the color index to the collage view and redraws its
                // own thumb in that color.
                StyleSettings.collageView.setCustomBackgroundColorId(progress);
                CollageStyleFragment.this.styleColorSeekBar.setThumb(StyleSettings.getColorThumb(CollageStyleFragment.this.getResources(), progress));
                if (CollageStyleFragment.this.styleColorTmpSeekBar.getProgress() == progress) return;
                CollageStyleFragment.this.styleColorTmpSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The color thumb starts at index 0, and the color bars' progress is not set here from
        // StyleSettings, unlike the three bars below.
        this.styleColorSeekBar.setThumb(StyleSettings.getColorThumb(this.getResources(), 0));
        // Progress 0 to 100 maps to a line thickness of 0 to 0.1. A lineThickness of 0.05 gives
        // progress 50, and the listener turns 50 back into 0.05. The position is set before the
        // listener is attached, so it does not write back to the collage view.
        this.borderSeekBar.setProgress((int)(StyleSettings.lineThickness / 0.1f * 100.0f));
        this.borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No collage view means there is nothing to update, so slider moves are dropped.
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setLineThickness((float)progress / 100.0f * 0.1f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 0 to 100 maps to a corner radius of 0 to 50. A radius of 20 gives progress 40.
        // The int cast truncates, so a radius of 20.3 gives 40.
        this.cornerSeekBar.setProgress((int)(StyleSettings.cornerRadius / 50.0f * 100.0f));
        this.cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setCornerRadius((float)progress / 100.0f * 50.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 0 to 100 maps to a shadow size of 0 to 5. A shadowSize of 2.5 gives progress
        // 50, and the listener maps it back the same way.
        this.shadowSeekBar.setProgress((int)(StyleSettings.shadowSize / 5.0f * 100.0f));
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setShadowSize((float)progress / 100.0f * 5.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each tab button only switches which panel is visible.
        this.shapeButton.setOnClickListener(v -> this.onShapeTabClick(v));
        this.patternButton.setOnClickListener(v -> this.onBgTabClick(v));
        this.framesButton.setOnClickListener(v -> this.onFrameTabClick(v));
        this.ratioButton.setOnClickListener(v -> this.onRatioTabClick(v));
        Logger.log("CollageActivity", "Style_Fragment");
        return view;
    }

    /**
     * Rebuilds all three button rows each time the fragment starts, emptying each row first so
     * nothing is added twice. The rows are looked up on the activity, and a row that is not found
     * is skipped.
     */
    @Override
    public void onStart() {
        int transparent = this.getResources().getColor(android.R.color.transparent);
        ImageButton downloadButton = new ImageButton(this.getActivity());
        ImageButton defaultFrameButton = new ImageButton(this.getActivity());
        super.onStart();
        // Sizes come from StyleSettings.screenWidth. A width of 1080 gives 90-pixel buttons with a
        // 9-pixel vertical margin and an 18-pixel side margin. This single params object is shared
        // by every button built below.
        int margin = StyleSettings.screenWidth / 120;
        int buttonSize = StyleSettings.screenWidth / 12;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
        // Emptied together with the ratio row, so the list matches only the buttons built now and
        // indices stay equal to tags.
        this.buttons.clear();
        LinearLayout row = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
        if (row != null) {
            row.removeAllViews();
            for (int i = 0; i < StyleSettings.ratioIcons.length; ++i) {
                ImageButton button = new ImageButton(this.getActivity());
                button.setBackgroundResource(StyleSettings.ratioIcons[i]);
                button.setLayoutParams(layoutParams);
                row.addView(button);
                button.setTag(i);
                button.setOnClickListener(this.ratioClickListener);
                this.buttons.add(button);
                // Highlights the ratio that was already chosen, so the selection survives the
                // rebuild.
                if (StyleSettings.selectedRatioIndex != i) continue;
                button.setSelected(true);
            }
        }
        if ((row = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleBgButtons)) != null) {
            row.removeAllViews();
            for (int i = 0; i < StyleSettings.backgroundResIds.length; ++i) {
                ImageButton button = new ImageButton(this.getActivity());
                ImageLoader.getInstance().displayImage("drawable://" + StyleSettings.backgroundResIds[i], button, this.imageSize);
                button.setBackgroundColor(transparent);
                button.setLayoutParams(layoutParams);
                row.addView(button);
                button.setTag(i);
                button.setOnClickListener(this.bgClickListener);
            }
        }
        // Frame row order is the download button (tag -2), then the default frame (tag -1), then
        // the asset frames 0 to 10.
        row = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
        if (row != null) {
            row.removeAllViews();
            downloadButton.setImageResource(R.drawable.download_button);
            row.addView(downloadButton);
            downloadButton.setTag(-2);
            downloadButton.setOnClickListener(this.frameClickListener);
            downloadButton.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", defaultFrameButton, this.imageSize);
            defaultFrameButton.setBackgroundColor(transparent);
            row.addView(defaultFrameButton);
            defaultFrameButton.setTag(-1);
            defaultFrameButton.setOnClickListener(this.frameClickListener);
            defaultFrameButton.setLayoutParams(layoutParams);
            // Eleven asset previews named s_frame_0 to s_frame_10. Each index is both the tag and
            // the border id that the click listener passes on.
            for (int i = 0; i < 11; ++i) {
                ImageButton button = new ImageButton(this.getActivity());
                String path = "images/frames/s_frame_" + i + "_preview.png";
                ImageLoader.getInstance().displayImage("assets://" + path, button, this.imageSize);
                button.setBackgroundColor(transparent);
                row.addView(button);
                button.setLayoutParams(layoutParams);
                button.setTag(i);
                button.setOnClickListener(this.frameClickListener);
            }
        }
        // Every start ends on the shape tab, whichever tab was open before.
        this.showShapeTab();
    }

    /**
     * Shows only the frame panel, scrolls its row back to the start and logs the tab event.
     */
    void showFrameTab() {
        this.frameLayout.setVisibility(View.VISIBLE);
        this.shapeLayout.setVisibility(View.GONE);
        this.bgLayout.setVisibility(View.GONE);
        this.ratioLayout.setVisibility(View.GONE);
        this.frameScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_Frame_Button");
    }

    /**
     * Shows only the background panel and resets its scroll to the first thumbnail.
     */
    void showBgTab() {
        this.bgLayout.setVisibility(View.VISIBLE);
        this.shapeLayout.setVisibility(View.GONE);
        this.frameLayout.setVisibility(View.GONE);
        this.ratioLayout.setVisibility(View.GONE);
        this.bgScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_BG_Button");
    }

    /**
     * Shows only the ratio panel and resets its scroll to the first ratio icon.
     */
    void showRatioTab() {
        this.ratioLayout.setVisibility(View.VISIBLE);
        this.shapeLayout.setVisibility(View.GONE);
        this.bgLayout.setVisibility(View.GONE);
        this.frameLayout.setVisibility(View.GONE);
        this.ratioScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_Ratio_Button");
    }

    /**
     * Shows only the shape panel. Unlike the other tabs, no scroll position is reset here.
     */
    void showShapeTab() {
        this.shapeLayout.setVisibility(View.VISIBLE);
        this.bgLayout.setVisibility(View.GONE);
        this.frameLayout.setVisibility(View.GONE);
        this.ratioLayout.setVisibility(View.GONE);
        Logger.log("CollageActivity", "Style_Shape_Button");
    }
}
