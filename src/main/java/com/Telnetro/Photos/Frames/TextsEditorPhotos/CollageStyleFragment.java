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
    ImageSize imageSize = null;
    int screenWidth = 0;
    List buttons = new ArrayList();
    private View.OnClickListener frameClickListener = view -> {
        try {
            // Every view using this listener is an ImageButton with an Integer tag. Tag -2 is the
            // download button, tag -1 is the default frame preview and tags 0 to 10 are the asset
            // previews. A failure is printed rather than thrown, so a bad tag cannot crash the
            // click.
            int n = (Integer)((ImageButton)view).getTag();
            // Tag -2 marks the download button
            if (n == -2) {
                // With no connection, the download click does nothing.
                if (Logger.isOnline(CollageStyleFragment.this.getActivity())) {
                    Intent intent = new Intent(CollageStyleFragment.this.getActivity(), DownloadFrameActivity.class);
                    CollageStyleFragment.this.startActivityForResult(intent, 89);
                    Logger.log("CollageActivity", "Online_Frame_Button");
                    return;
                }
                return;
            }
            ((MainActivity) this.getActivity()).fullImagePath = "";
            StyleSettings.collageView.setCustomBorderId(n);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    };
    private View.OnClickListener bgClickListener = view -> {
        int tmpId = (Integer)view.getTag();
        StyleSettings.collageView.setCustomBackgroundImageId(tmpId);
    };
    private View.OnClickListener ratioClickListener = view -> {
        int n;
        for (ImageButton imageButton : (List<ImageButton>)this.buttons) {
            imageButton.setSelected(false);
        }
        StyleSettings.selectedRatioIndex = (Integer)((ImageButton)view).getTag();
        ((ImageButton)this.buttons.get(StyleSettings.selectedRatioIndex)).setSelected(true);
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
                n = (int)((float)StyleSettings.collageSize * 2.0f / 3.0f);
                StyleSettings.collageView.setCanvasSize(n, StyleSettings.collageSize);
                break;
            }
            case 1: {
                n = (int)((float)StyleSettings.collageSize * 2.0f / 3.0f);
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, n);
                break;
            }
            case 0: {
                StyleSettings.collageView.setCanvasSize(StyleSettings.collageSize, StyleSettings.collageSize);
                break;
            }
        }
        // The container is rebuilt after the resize, so it takes whatever
        // StyleSettings.collageWidth and collageHeight hold at this point. 13 is
        // RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StyleSettings.collageWidth, StyleSettings.collageHeight);
        layoutParams.addRule(13, -1);
        StyleSettings.collageView.setLayoutParams(layoutParams);
    };

    public CollageStyleFragment() {
        // This 150x150 size is passed with every thumbnail load in onStart.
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

    private void loadFrameFromIntent(Intent intent) {
        if (intent == null) return;
        String string2 = intent.getStringExtra("fullImagePath");
        // kept where showCollageGrid applies it again to each new collage view
        ((MainActivity) this.getActivity()).fullImagePath = string2;
        // This falls back to 640 when onCreateView has not yet recorded the display width.
        if (this.screenWidth == 0) {
            this.screenWidth = 640;
        }
        // The frame is requested as a square of screenWidth pixels. On success it switches to the
        // frame tab and installs the bitmap as the custom border.
        ImageLoader.getInstance().loadImage(string2, new ImageSize(this.screenWidth, this.screenWidth), new SimpleImageLoadingListener(){
            ProgressDialog progressDialog;

            @Override
            public void onLoadingComplete(String string, View view, Bitmap bitmap) {
                super.onLoadingComplete(string, view, bitmap);
                CollageStyleFragment.this.showFrameTab();
                StyleSettings.collageView.setCustomBorderBitmap(bitmap);
                this.progressDialog.dismiss();
            }

            @Override
            public void onLoadingStarted(String string, View view) {
                // The dialog is only created here. The other callbacks dismiss it, so they rely on
                // this having run first; otherwise progressDialog is still null.
                this.progressDialog = ProgressDialog.show(CollageStyleFragment.this.getActivity(), "Please wait", "Frame is downloading");
                super.onLoadingStarted(string, view);
            }

            @Override
            public void onLoadingFailed(String string, View view, FailReason b_22) {
                this.progressDialog.dismiss();
                super.onLoadingFailed(string, view, b_22);
            }

            @Override
            public void onLoadingCancelled(String string, View view) {
                this.progressDialog.dismiss();
                super.onLoadingCancelled(string, view);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Request code 89 is the one used to start DownloadFrameActivity. Only result code 90
        // loads a frame.
        if (n == 89 && n2 == 90) {
            this.loadFrameFromIntent(intent);
            super.onActivityResult(n, n2, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.abm_fragment_style, viewGroup, false);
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
        // Free layouts (grid number 256 and up) hide the corner controls (8 is View.GONE, 0 is
        // View.VISIBLE).
        if (StyleSettings.gridNumber >= 256) {
            this.shapeCornerLayout.setVisibility(8);
        } else {
            this.shapeCornerLayout.setVisibility(0);
        }
        // The max is colors.length - 1, so progress is always a valid index into
        // StyleSettings.colors.
        this.styleColorTmpSeekBar.setMax(StyleSettings.colors.length - 1);
        this.styleColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                // The value is only pushed across when the two bars differ. Without this check the
                // two listeners would keep setting each other's progress back and forth.
                if (!(CollageStyleFragment.this.styleColorSeekBar.getProgress() != n)) return;
                CollageStyleFragment.this.styleColorSeekBar.setProgress(n);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The mirror bar uses an empty thumb drawable. Only styleColorSeekBar shows the colour
        // thumb.
        this.styleColorTmpSeekBar.setThumb(this.getResources().getDrawable(R.drawable.empty_bg));
        this.styleColorSeekBar.setMax(StyleSettings.colors.length - 1);
        this.styleColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                // The progress value is used directly as the background colour id.
                StyleSettings.collageView.setCustomBackgroundColorId(n);
                CollageStyleFragment.this.styleColorSeekBar.setThumb(StyleSettings.getColorThumb(CollageStyleFragment.this.getResources(), n));
                if (!(CollageStyleFragment.this.styleColorTmpSeekBar.getProgress() != n)) return;
                CollageStyleFragment.this.styleColorTmpSeekBar.setProgress(n);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The thumb always starts at colour index 0, whatever colour is currently set.
        this.styleColorSeekBar.setThumb(StyleSettings.getColorThumb(this.getResources(), 0));
        // Progress 100 maps to a line thickness of 0.1, and the listener reverses this. For
        // example, a thickness of 0.05 gives progress 50. The progress is set before the listener
        // is attached, so it does not write back to the canvas.
        this.borderSeekBar.setProgress((int)(StyleSettings.lineThickness / 0.1f * 100.0f));
        this.borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                // This returns early when no frame canvas exists yet.
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setLineThickness((float)n / 100.0f * 0.1f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 100 maps to a corner radius of 50, so a radius of 25 gives progress 50.
        this.cornerSeekBar.setProgress((int)(StyleSettings.cornerRadius / 50.0f * 100.0f));
        this.cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setCornerRadius((float)n / 100.0f * 50.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 100 maps to a shadow size of 5, so a size of 2.5 gives progress 50.
        this.shadowSeekBar.setProgress((int)(StyleSettings.shadowSize / 5.0f * 100.0f));
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                if (StyleSettings.collageView == null) return;
                StyleSettings.collageView.setShadowSize((float)n / 100.0f * 5.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.shapeButton.setOnClickListener(view2 -> this.onShapeTabClick(view2));
        this.patternButton.setOnClickListener(view2 -> this.onBgTabClick(view2));
        this.framesButton.setOnClickListener(view2 -> this.onFrameTabClick(view2));
        this.ratioButton.setOnClickListener(view2 -> this.onRatioTabClick(view2));
        Logger.log("CollageActivity", "Style_Fragment");
        return view;
    }

    @Override
    public void onStart() {
        int n = this.getResources().getColor(android.R.color.transparent);
        ImageButton imageButton = new ImageButton(this.getActivity());
        ImageButton imageButton2 = new ImageButton(this.getActivity());
        super.onStart();
        // Sizes scale with StyleSettings.screenWidth. At a width of 1080 each button is 90x90 px,
        // with margins of 18 px on the sides and 9 px above and below. Every button shares this
        // one params object.
        int n2 = StyleSettings.screenWidth / 120;
        int n3 = StyleSettings.screenWidth / 12;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(n3, n3);
        layoutParams.setMargins(n2 * 2, n2, n2 * 2, n2);
        // buttons is cleared on each start so that the indices match the newly added ratio
        // buttons.
        this.buttons.clear();
        LinearLayout linearLayout = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            for (int i = 0; i < StyleSettings.ratioIcons.length; ++i) {
                ImageButton imageButton3 = new ImageButton(this.getActivity());
                imageButton3.setBackgroundResource(StyleSettings.ratioIcons[i]);
                imageButton3.setLayoutParams(layoutParams);
                linearLayout.addView(imageButton3);
                imageButton3.setTag(i);
                imageButton3.setOnClickListener(this.ratioClickListener);
                this.buttons.add(imageButton3);
                if (StyleSettings.selectedRatioIndex != i) continue;
                imageButton3.setSelected(true);
            }
        }
        if ((linearLayout = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleBgButtons)) != null) {
            linearLayout.removeAllViews();
            for (int i = 0; i < StyleSettings.backgroundResIds.length; ++i) {
                ImageButton imageButton4 = new ImageButton(this.getActivity());
                ImageLoader.getInstance().displayImage("drawable://" + StyleSettings.backgroundResIds[i], imageButton4, this.imageSize);
                imageButton4.setBackgroundColor(n);
                imageButton4.setLayoutParams(layoutParams);
                linearLayout.addView(imageButton4);
                imageButton4.setTag(i);
                imageButton4.setOnClickListener(this.bgClickListener);
            }
        }
        linearLayout = (LinearLayout)this.getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
        if (linearLayout != null) {
            // The frame row is emptied first and then rebuilt in order: the download button, the
            // default preview, then s_frame_0 to s_frame_10.
            linearLayout.removeAllViews();
            imageButton.setImageResource(R.drawable.download_button);
            linearLayout.addView(imageButton);
            imageButton.setTag(-2);
            imageButton.setOnClickListener(this.frameClickListener);
            imageButton.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", imageButton2, this.imageSize);
            imageButton2.setBackgroundColor(n);
            linearLayout.addView(imageButton2);
            imageButton2.setTag(-1);
            imageButton2.setOnClickListener(this.frameClickListener);
            imageButton2.setLayoutParams(layoutParams);
            for (int i = 0; i < 11; ++i) {
                ImageButton imageButton5 = new ImageButton(this.getActivity());
                String path = "images/frames/s_frame_" + i + "_preview.png";
                ImageLoader.getInstance().displayImage("assets://" + path, imageButton5, this.imageSize);
                imageButton5.setBackgroundColor(n);
                linearLayout.addView(imageButton5);
                imageButton5.setLayoutParams(layoutParams);
                imageButton5.setTag(i);
                imageButton5.setOnClickListener(this.frameClickListener);
            }
        }
        // Each start returns the panel to the shape tab.
        this.showShapeTab();
    }

    /**
     * Each show method leaves exactly one of the four option layouts visible and resets its scroll
     * to the start.
     */
    void showFrameTab() {
        this.frameLayout.setVisibility(0);
        this.shapeLayout.setVisibility(8);
        this.bgLayout.setVisibility(8);
        this.ratioLayout.setVisibility(8);
        this.frameScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_Frame_Button");
    }

    void showBgTab() {
        this.bgLayout.setVisibility(0);
        this.shapeLayout.setVisibility(8);
        this.frameLayout.setVisibility(8);
        this.ratioLayout.setVisibility(8);
        this.bgScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_BG_Button");
    }

    void showRatioTab() {
        this.ratioLayout.setVisibility(0);
        this.shapeLayout.setVisibility(8);
        this.bgLayout.setVisibility(8);
        this.frameLayout.setVisibility(8);
        this.ratioScroll.scrollTo(0, 0);
        Logger.log("CollageActivity", "Style_Ratio_Button");
    }

    void showShapeTab() {
        this.shapeLayout.setVisibility(0);
        this.bgLayout.setVisibility(8);
        this.frameLayout.setVisibility(8);
        this.ratioLayout.setVisibility(8);
        Logger.log("CollageActivity", "Style_Shape_Button");
    }
}
