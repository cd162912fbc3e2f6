/*
 * Shows one PIP category as a grid. The category and a position arrive in the fragment's
 * arguments, and each created view gets a new PipGridAdapter over that category, whose taps finish
 * the hosting activity with a result.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipCategory;

public class PipGridFragment extends Fragment {

    private PipCategory category;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, and this key must match exactly the one used when the
        // arguments are built.
        category = (PipCategory) getArguments().getSerializable(
                "pipCateogry");
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.grid_item_pip, container, false);

        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // The adapter casts its activity to CategoryPIPImagesActivity, so only that activity can
        // host this fragment.
        PipGridAdapter adapter = new PipGridAdapter(getActivity(), category);
        gridView.setAdapter(adapter);
        return view;
    }
}
