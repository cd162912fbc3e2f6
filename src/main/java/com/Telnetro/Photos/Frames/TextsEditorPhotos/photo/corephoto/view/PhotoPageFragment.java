/*
 * Shows one image file in a viewer page: newInstance stores the File in the fragment arguments,
 * onCreateView builds a plain ImageView, and reloadImage loads the file through Glide with caching
 * disabled. Callers can therefore refresh a page after its file has changed on disk.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * One page of the photo viewer: the photo file, fitted to the page.
 */
public class PhotoPageFragment extends Fragment {
    private static final String ARG_FILE = "file";
    private ImageView imageView;

    public static PhotoPageFragment newInstance(File file) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle args = new Bundle();
        // Passed as a Serializable argument so the file survives the framework recreating the
        // fragment.
        args.putSerializable(ARG_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reloadImage();
        return imageView;
    }

    /**
     * Shows the file again, skipping Glide's caches, since an editor may have overwritten it.
     */
    public void reloadImage() {
        // Before onCreateView there is no view yet; the first load then happens when onCreateView
        // calls back here.
        if (imageView == null) {
            return;
        }
        Glide.with(this).load((File) requireArguments().getSerializable(ARG_FILE))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }
}
