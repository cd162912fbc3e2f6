/*
 * Loads the PIP frame index from the frame server on a background thread and builds PipCategory
 * objects from it. Back on the UI thread, it fills a ViewPager with one PipGridFragment per
 * category. The page listener keeps currentCategory in step with the visible page. A failed
 * download or malformed JSON leaves the pager empty and shows a toast.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.DownloadFrameActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery.PipGridFragment;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipCategory;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame server's PIP categories (GET pip.json: name and images, each with id, thumb_url and
 * original_url), one PipGridFragment page each. A tapped frame is fetched by PipGridAdapter, which
 * returns it, with currentCategory, to PIPActivity.
 */
public class CategoryPIPImagesActivity extends AppCompatActivity {
    /** The page shown. */
    public int currentCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.download_frames_title);
        setContentView(R.layout.activity_category_pip);
        ViewPager pager = findViewById(R.id.viewPagerPip);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stays 0 until a swipe, which matches the first page, because the listener is not
                // called for the page shown at the start.
                currentCategory = position;
            }
        });
        // Read on the UI thread before the worker starts.
        String baseUrl = DownloadFrameActivity.serverUrl(this);
        // Network reads are not allowed on the main thread, so the download and the parsing run
        // here.
        new Thread(() -> {
            try {
                // The body is decoded as UTF-8 and must be a JSON array of category objects.
                JSONArray index = new JSONArray(new String(DownloadFrameActivity.read(baseUrl + "pip.json"), "UTF-8"));
                List<PipCategory> categories = new ArrayList<>();
                for (int i = 0; i < index.length(); i++) {
                    JSONArray images = index.getJSONObject(i).getJSONArray("images");
                    ArrayList<PipImage> list = new ArrayList<>();
                    for (int j = 0; j < images.length(); j++) {
                        JSONObject image = images.getJSONObject(j);
                        // A missing key throws JSONException, which abandons the whole index, not
                        // just this image.
                        list.add(new PipImage(image.getString("id"), image.getString("thumb_url"), image.getString("original_url")));
                    }
                    categories.add(new PipCategory(index.getJSONObject(i).getString("name"), list));
                }
                // Views may only be touched on the UI thread; categories is fully built before
                // this runs and is not changed afterwards.
                runOnUiThread(() -> pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        // Only the current page's fragment is resumed, and each page is built on
                        // demand from its position.
                        Bundle args = new Bundle();
                        // The key is spelled "pipCateogry", and the reader must use the same
                        // string; PipCategory is Serializable, so it fits in a Bundle.
                        args.putSerializable("pipCateogry", categories.get(position));
                        args.putInt("position", position);
                        Fragment fragment = new PipGridFragment();
                        fragment.setArguments(args);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Tab titles are the category names from the index.
                        return categories.get(position).getName();
                    }
                }));
            } catch (IOException | JSONException e) {
                // The exception is logged before the user sees the toast.
                Logger.logException(e);
                // Posted to the UI thread because a Toast needs it.
                runOnUiThread(() -> Toast.makeText(this, R.string.download_frames_failed, Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
