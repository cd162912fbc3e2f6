package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.CollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.TextItemView;

/**
 * State of the collage editor, shared by MainActivity, its panels and the collage view. A negative
 * id means unset.
 */
public class StyleSettings {
    /** Most cells a listed layout has. */
    static final int MAX_PHOTOS = 10;

    public static int gridNumber;
    /** The collage view; the style panel also sizes it as the canvas. */
    public static CollageView collageView;
    /** The layer over the collage that holds the text items and stickers. */
    public static RelativeLayout stickerLayout;
    public static int collageWidth, collageHeight, collageSize;
    public static float cornerRadius;
    public static int backgroundColorId = -1, backgroundImageId = -1, borderId = -1;
    public static float lineThickness = 0.02f;
    public static float shadowSize;
    public static int selectedRatioIndex;
    public static Fragment currentFragment;
    public static Bitmap[] photos = new Bitmap[MAX_PHOTOS];
    public static Uri[] photoUris = new Uri[MAX_PHOTOS];
    public static int screenWidth, screenHeight;
    public static Bitmap addImageBitmap;
    public static MainActivity mainActivity;
    /** The other hosts of the text panel, told when a text is done. */
    public static BlenderMainActivity blenderActivity;
    public static OverlayMainActivity overlayActivity;
    /** The text item the text panel edits; null for a new one. */
    public static TextItemView editingText;
    public static boolean keyboardVisible;

    /** 1:1, 3:2, 2:3, 4:3, 3:4, 2:1, 1:2, as the style panel's ratio indices. */
    public static final int[] ratioIcons = {R.drawable.ratio_0, R.drawable.ratio_1, R.drawable.ratio_2,
            R.drawable.ratio_3, R.drawable.ratio_4, R.drawable.ratio_5, R.drawable.ratio_6};
    public static final int[] backgroundResIds = {R.drawable.bg_0, R.drawable.bg_1, R.drawable.bg_2,
            R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5};
    /** Font 0 is the default typeface; the others are files under assets/fonts/. */
    public static final String[] fontFiles = {"", "Arvo-Regular.ttf", "Arvo-Bold.ttf"};
    public static final String[] fontNames = {"Default", "Arvo", "Arvo Bold"};
    /** White, black, two greys, then 12 hues. */
    public static final int[] colors = new int[16];

    static {
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        colors[2] = Color.GRAY;
        colors[3] = Color.LTGRAY;
        for (int i = 4; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{(i - 4) * 30, 1, 1});
        }
    }

    /** Deselects every text item on the collage. */
    public static void clearSelection() {
        if (stickerLayout == null) return;
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof TextItemView) {
                ((TextItemView) stickerLayout.getChildAt(i)).setActive(false);
            }
        }
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A round seek-bar thumb in colour index. */
    public static Drawable getColorThumb(Resources resources, int index) {
        int size = (int) (24 * resources.getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(colors[index]);
        thumb.setStroke(size / 8, Color.DKGRAY);
        thumb.setSize(size, size);
        return thumb;
    }

    public static void setKeyboardVisible(Activity activity, EditText editText, boolean visible) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
