/*
 * Builds a text-styling screen in which typing goes into a transparent EditText whose watcher
 * copies each change into a TextItemView preview inside the fragment's main layout. Five tool
 * buttons switch between the keyboard and the font, colour, shadow and background panels. Seek
 * bars, font buttons and background buttons write straight into the preview and read the shared
 * StyleSettings tables for colours and fonts. When StyleSettings.editingText is set, its style is
 * copied into the preview at creation. onDoneClick swaps the old item in
 * StyleSettings.stickerLayout for the preview, hides the keyboard and notifies the first non-null
 * activity reference in StyleSettings.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.TextItemView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import me.relex.circleindicator.CircleIndicator;

/**
 * Screen for writing and styling one text item: a hidden EditText feeds a TextItemView preview,
 * and "done" moves that preview onto the picture in StyleSettings.stickerLayout.
 */
public class TextEditorFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Holds the preview while editing; onDoneClick takes the preview out of it before moving it
     * onto the sticker layout.
     */
    RelativeLayout mainLayout;
    ImageButton typeButton;
    ImageButton fontButton;
    ImageButton colorButton;
    ImageButton shadowButton;
    ImageButton bgButton;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout shadowLayout;
    LinearLayout bgLayout;
    LinearLayout bgButtonsLayout;
    ViewPager viewPager;
    CircleIndicator pagerIndicator;
    SeekBar colorBar;
    /**
     * These bars copy their progress into colorBar and shadowColorBar, so the visible bars and
     * their listeners do the actual styling.
     */
    SeekBar colorTmpBar;
    SeekBar colorOpacityBar;
    SeekBar shadowColorBar;
    SeekBar shadowColorTmpBar;
    SeekBar shadowOffsetBar;
    SeekBar bgOpacityBar;
    EditText editText;
    /**
     * Created near the end of onCreateView, after every listener is attached, so any listener
     * callback before that point would find it null.
     */
    TextItemView textView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // attaches it.
        View v = inflater.inflate(R.layout.abm_fragment_text, container, false);

        typeButton = (ImageButton) v.findViewById(R.id.imageButtonTextType);
        fontButton = (ImageButton) v.findViewById(R.id.imageButtonTextFont);
        colorButton = (ImageButton) v.findViewById(R.id.imageButtonTextColor);
        shadowButton = (ImageButton) v.findViewById(R.id.imageButtonTextShadow);
        bgButton = (ImageButton) v.findViewById(R.id.imageButtonTextBg);

        fontLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextFont);
        colorLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextColor);
        shadowLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextShadow);
        bgLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextBg);
        bgButtonsLayout = (LinearLayout) v.findViewById(R.id.linearLayoutTextBgButtons);

        viewPager = (ViewPager) v.findViewById(R.id.viewPagerTextFont);
        pagerIndicator = (CircleIndicator) v.findViewById(R.id.pagerIndicatorTextFont);

        colorBar = (SeekBar) v.findViewById(R.id.seekBarTextColor);
        colorOpacityBar = (SeekBar) v.findViewById(R.id.seekBarTextColorOpacity);
        shadowColorBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowColor);
        shadowOffsetBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowOffset);
        bgOpacityBar = (SeekBar) v.findViewById(R.id.seekBarTextBgOpacity);

        colorTmpBar = (SeekBar) v.findViewById(R.id.seekBarTextColorTmp);
        shadowColorTmpBar = (SeekBar) v.findViewById(R.id.seekBarTextShadowColorTmp);
        // The hidden tmp bars share the colour bars' range, so a progress value copied from one
        // bar to the other is always a valid index into StyleSettings.colors.
        colorTmpBar.setMax(StyleSettings.colors.length - 1);
        shadowColorTmpBar.setMax(StyleSettings.colors.length - 1);

        // Forwards tmp-bar moves to colorBar, whose listener then recolours the preview; for
        // example, progress 3 here sets colorBar to 3 and the text to colors[3]. The inequality
        // check skips a redundant set when both bars already agree.
        colorTmpBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (colorBar.getProgress() != progress) {
                    colorBar.setProgress(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same forwarding for the shadow colour: progress n here becomes shadowColorBar progress n
        // and shadow colour colors[n].
        shadowColorTmpBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (shadowColorBar.getProgress() != progress) {
                    shadowColorBar.setProgress(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Both tmp bars get the empty_bg drawable as their thumb instead of the default.
        colorTmpBar.setThumb(this.getResources().getDrawable(R.drawable.empty_bg));
        shadowColorTmpBar.setThumb(this.getResources().getDrawable(R.drawable.empty_bg));

        colorBar.setMax(StyleSettings.colors.length - 1);
        shadowColorBar.setMax(StyleSettings.colors.length - 1);

        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress stays within 0..colors.length-1 because the max was set to colors.length -
                // 1.
                textView.setTextColor(StyleSettings.colors[progress]);
                // The thumb is swapped for each new index, so it always comes from getColorThumb
                // for the colour currently applied.
                colorBar.setThumb(StyleSettings.getColorThumb(getResources(), progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Gives the bar an index-0 thumb before any change has fired the listener.
        colorBar.setThumb(StyleSettings.getColorThumb(getResources(), 0));

        // Progress is set before the listener is attached, so no callback reaches the preview,
        // which does not exist yet.
        colorOpacityBar.setProgress(colorOpacityBar.getMax());
        colorOpacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The float cast keeps the ratio fractional: with a max of 100, progress 40 gives
                // text alpha 0.4 rather than the 0 that integer division would give.
                textView.setTextAlpha((float) (progress) / colorOpacityBar.getMax());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Uses the same index-to-colour lookup as colorBar, so the same 0..colors.length-1 range
        // applies here.
        shadowColorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setShadowColor(StyleSettings.colors[progress]);
                shadowColorBar.setThumb(StyleSettings.getColorThumb(getResources(), progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shadowColorBar.setThumb(StyleSettings.getColorThumb(getResources(), 0));

        // The midpoint maps to a shadow size of 0; this is also set before the listener exists, so
        // no callback runs.
        shadowOffsetBar.setProgress(shadowOffsetBar.getMax() / 2);
        // Worked values with a max of 100: progress 0 gives 1, progress 50 gives 0, and progress
        // 100 gives -1.
        shadowOffsetBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // maps the progress to the range [1, -1]
                textView.setShadowSize(-1f * (2 * (float) (progress) / shadowOffsetBar.getMax() - 1));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Also set before its listener is attached, so the not-yet-created preview is never
        // touched.
        bgOpacityBar.setProgress(colorOpacityBar.getMax());
        bgOpacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales progress over the bar's own max in the same way as the text-opacity bar,
                // but passes it to setAlpha instead of setTextAlpha.
                textView.setAlpha((float) (progress) / bgOpacityBar.getMax());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        editText = (EditText) v.findViewById(R.id.edittextText);
        // Only onTextChanged acts, and it copies the whole current text into the preview on every
        // edit, so preview and field never differ.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                textView.setText(s.toString());
            }
        });
        // At alpha 0 the field stays in the layout and can still hold focus and take keyboard
        // input, while only the preview is seen.
        editText.setAlpha(0);

        // The Integer tags 0 to 4 are the tool numbers that toolListener casts back and passes to
        // selectTool, so each tag must match a case in its switch.
        typeButton.setSelected(true);
        typeButton.setOnClickListener(toolListener);
        typeButton.setTag(0);
        fontButton.setOnClickListener(toolListener);
        fontButton.setTag(1);
        colorButton.setOnClickListener(toolListener);
        colorButton.setTag(2);
        shadowButton.setOnClickListener(toolListener);
        shadowButton.setTag(3);
        bgButton.setOnClickListener(toolListener);
        bgButton.setTag(4);

        // The adapter is set before linking the indicator, which reads its pages from the pager.
        viewPager.setAdapter(new FontPagerAdapter(getActivity()));
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setBackgroundColor(getResources().getColor(R.color.color_title));
        pagerIndicator.setWeightSum(0);

        // Fills bgButtonsLayout with the background choices before the editor is shown.
        addGroundButtons();

        mainLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutMainText);
        // The preview starts with empty text and 0, is added to mainLayout, and is set
        // non-responsive while it is in the editor; onDoneClick turns responsive back on once it
        // sits on the picture.
        textView = new TextItemView(getActivity(), "", 0);
        mainLayout.addView(textView);
        textView.setResponsive(false);

        // Editing an existing item: setText on editText already fires the watcher, which sets the
        // preview text, and each remaining style value is then copied from the old item.
        if (StyleSettings.editingText != null) {
            editText.setText(StyleSettings.editingText.getText());
            textView.setText(StyleSettings.editingText.getText());
            textView.setFont(StyleSettings.editingText.getFontNum());
            textView.setTextAlpha(StyleSettings.editingText.getTextAlpha());
            textView.setAlpha(StyleSettings.editingText.getMyAlpha());
            textView.setTextColor(StyleSettings.editingText.getTextColor());
            textView.setShadowAlpha(StyleSettings.editingText.getShadowAlpha());
            textView.setShadowSize(StyleSettings.editingText.getShadowSize());
            textView.setShadowColor(StyleSettings.editingText.getShadowColor());
            textView.setTextBackground(StyleSettings.editingText.getTextBackground());
        }

        // Starts on the typing tool, which hides every panel, shows the keyboard and focuses the
        // hidden field.
        selectTool(0);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks for the soft keyboard unless StyleSettings.keyboardVisible is set.
        if (!StyleSettings.keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Button height is a twelfth of the screen height and width keeps a 190:94 ratio; for example,
     * a 1920 screen gives 160 by 323 (integer division) and margins of 32 and 16. Each of the 9
     * buttons loads its preview asset synchronously at an 80 by 80 target size, and its tag is the
     * background index.
     */
    void addGroundButtons() {
        int size = StyleSettings.screenHeight / 12;
        int width = size * 190 / 94;

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width, size);
        // The params already hold width and height, so reusing size here only changes the margin
        // unit, a tenth of the button height.
        size /= 10;
        buttonParams.setMargins(size * 2, size, size * 2, size);
        for (int i = 0; i < 9; i++) {
            ImageButton button = new ImageButton(getActivity());
            String path = "images/ground/ground" + "_" + i + "_preview" + ".png";
            button.setBackgroundDrawable(new BitmapDrawable(ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(80, 80))));
            this.bgButtonsLayout.addView(button);
            // Every button shares the same LayoutParams object, so they all end up the same size
            // and margins.
            button.setLayoutParams(buttonParams);
            button.setTag(i);
            button.setOnClickListener(textBgListener);
        }
    }

    /**
     * The tag set in addGroundButtons, 0 to 8, is passed unchanged as the background index.
     */
    View.OnClickListener textBgListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int chosen = (Integer) view.getTag();
            textView.setTextBackground(chosen);
        }
    };

    /**
     * Every tool button uses this listener, which relies on the Integer tag set in onCreateView.
     */
    View.OnClickListener toolListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (Integer) view.getTag();
            selectTool(tag);
        }
    };

    /**
     * The old item is removed whether or not new text was entered, so finishing with empty text
     * deletes it from the sticker layout.
     */
    public void onDoneClick(View view) {
        if (StyleSettings.editingText != null) {
            StyleSettings.stickerLayout.removeView(StyleSettings.editingText);
        }

        // moves the edited text from the preview onto the picture
        if (editText.getText().toString().length() > 0) {
            // With text present, the preview leaves the editor layout before being added to the
            // sticker layout, because a view can have only one parent.
            mainLayout.removeView(textView);
            RelativeLayout container = StyleSettings.stickerLayout;
            // If there is no sticker layout, the preview is still removed from the editor but is
            // attached nowhere.
            if (container != null) {
                container.addView(textView);
            }
            textView.setResponsive(true);
            textView.setActive(true);
        }

        StyleSettings.setKeyboardVisible(getActivity(), editText, false);

        // Only the first non-null of the main, blender and overlay activity references is
        // notified, checked in that order.
        if (StyleSettings.mainActivity != null) {
            StyleSettings.mainActivity.onTextEditFinished();
        } else if (StyleSettings.blenderActivity != null) {
            StyleSettings.blenderActivity.onTextEditFinished();
        } else if (StyleSettings.overlayActivity != null) {
            StyleSettings.overlayActivity.onTextEditFinished();
        }
    }

    /**
     * Clears every button and panel, then turns on only the one for the tool. An unknown one leaves
     * all panels hidden. The keyboard is shown only for tool 0.
     */
    void selectTool(int tool) {
        typeButton.setSelected(false);
        fontButton.setSelected(false);
        colorButton.setSelected(false);
        shadowButton.setSelected(false);
        bgButton.setSelected(false);

        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);

        StyleSettings.setKeyboardVisible(getActivity(), editText, tool == 0);

        switch (tool) {
            case 0:
                typeButton.setSelected(true);
                // Focus makes typed keys land in the transparent field and reach the preview
                // through the watcher.
                editText.requestFocus();
                break;
            case 1:
                fontButton.setSelected(true);
                fontLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                colorButton.setSelected(true);
                colorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                shadowButton.setSelected(true);
                shadowLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                bgButton.setSelected(true);
                bgLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Pages the font list six at a time; each page is a freshly inflated font_one_page layout with
     * buttons tagged by font index.
     */
    private class FontPagerAdapter extends PagerAdapter {
        Context context;

        public FontPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {

            // Rounds up: 14 fonts give 14 / 6 = 2 full pages plus 1 partial page, so 3 pages; 12
            // fonts give exactly 2 pages; no fonts give 0 pages.
            int partPage = StyleSettings.fontFiles.length % 6 == 0 ? 0 : 1;
            return StyleSettings.fontFiles.length / 6 + partPage;
        }

        @SuppressLint("WrongConstant")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.font_one_page, null, false);

            Button b0 = (Button) v.findViewById(R.id.buttonFont0);
            Button b1 = (Button) v.findViewById(R.id.buttonFont1);
            Button b2 = (Button) v.findViewById(R.id.buttonFont2);
            Button b3 = (Button) v.findViewById(R.id.buttonFont3);
            Button b4 = (Button) v.findViewById(R.id.buttonFont4);
            Button b5 = (Button) v.findViewById(R.id.buttonFont5);

            // Page p covers indices 6p to 6p+5. A button whose index passes the end keeps no tag,
            // text or listener; with 14 fonts, page 2 fills only b0 and b1.
            int fontNum = 6 * position;
            if (fontNum < StyleSettings.fontFiles.length) {
                b0.setTag(fontNum);

                // Index 0 can only land on b0 of page 0; it gets the bold default typeface instead
                // of an asset file.
                if (fontNum == 0) {
                    b0.setTypeface(null, Typeface.BOLD);
                } else {
                    b0.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                }

                // fontNames is indexed with the same number as fontFiles, so it must be at least
                // as long.
                b0.setText(StyleSettings.fontNames[fontNum]);
                b0.setOnClickListener(fontListener);
            }
            fontNum++;
            if (fontNum < StyleSettings.fontFiles.length) {
                b1.setTag(fontNum);
                b1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                b1.setText(StyleSettings.fontNames[fontNum]);
                b1.setOnClickListener(fontListener);
            }
            fontNum++;
            if (fontNum < StyleSettings.fontFiles.length) {
                b2.setTag(fontNum);
                b2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                b2.setText(StyleSettings.fontNames[fontNum]);
                b2.setOnClickListener(fontListener);
            }
            fontNum++;
            if (fontNum < StyleSettings.fontFiles.length) {
                b3.setTag(fontNum);
                b3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                b3.setText(StyleSettings.fontNames[fontNum]);
                b3.setOnClickListener(fontListener);
            }
            fontNum++;
            if (fontNum < StyleSettings.fontFiles.length) {
                b4.setTag(fontNum);
                b4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                b4.setText(StyleSettings.fontNames[fontNum]);
                b4.setOnClickListener(fontListener);
            }
            fontNum++;
            if (fontNum < StyleSettings.fontFiles.length) {
                b5.setTag(fontNum);
                b5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + StyleSettings.fontFiles[fontNum]));
                b5.setText(StyleSettings.fontNames[fontNum]);
                b5.setOnClickListener(fontListener);
            }

            // The same view is added and returned as the page key, which is what the identity
            // check in isViewFromObject and the removal in destroyItem rely on.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only buttons given a tag in instantiateItem get this listener, so the cast always finds an
     * Integer; the tag is used directly as the font number.
     */
    View.OnClickListener fontListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int fontNum = (Integer) view.getTag();
            textView.setFont(fontNum);
        }
    };

}
