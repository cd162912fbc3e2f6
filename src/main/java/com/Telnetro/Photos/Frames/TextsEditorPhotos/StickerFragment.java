package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.classes.MoveTouchListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

import java.io.IOException;

/**
 * The sticker panel: a row of the stickers in assets/thumbs/stickers. A tap puts that sticker in
 * the middle of the sticker layer, where it can be dragged.
 */
public class StickerFragment extends Fragment {
    private static final String STICKERS = "thumbs/stickers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // the sticker button stops showing "new" from now on
        Logger.putBoolean(context, "choose_new_sticker", false);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        int size = StyleSettings.screenWidth / 6;
        String[] names = new String[0];
        try {
            names = context.getAssets().list(STICKERS);
        } catch (IOException e) {
            Logger.logException(e);
        }
        for (String name : names) {
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(STICKERS + "/" + name);
            ImageButton button = new ImageButton(context);
            button.setImageBitmap(bitmap);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setOnClickListener(v -> addSticker(bitmap));
            row.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        return scroll;
    }

    private void addSticker(Bitmap bitmap) {
        ImageView sticker = new ImageView(getActivity());
        sticker.setImageBitmap(bitmap);
        sticker.setOnTouchListener(new MoveTouchListener());
        int size = StyleSettings.collageWidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        StyleSettings.stickerLayout.addView(sticker, params);
    }
}
