package com.Telnetro.Photos.Frames.TextsEditorPhotos.blendereffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.MainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.StyleSettings;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.TextEditorFragment;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

/**
 * Blender editor: the cropped photo (path under Logger.BLENDER_PATH_KEY) blended at half opacity
 * over a background picked from the strip, with text items from the text panel on top. Save writes
 * what the screen shows as MainActivity does. OverlayMainActivity is the same screen with another
 * strip and another way of putting the two pictures together.
 */
public class BlenderMainActivity extends AppCompatActivity {
    private static final int[] BACKGROUNDS = {R.drawable.blender_bg_0, R.drawable.blender_bg_1,
            R.drawable.blender_bg_2, R.drawable.blender_bg_3};

    Bitmap photo;
    ImageView pictureView;
    View workLayout;
    View fragmentContainer;
    TextEditorFragment textFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_blender);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // the text panel sizes its buttons by it
        StyleSettings.screenHeight = dm.heightPixels;
        photo = BitmapLoader.decodeScaled(getIntent().getStringExtra(pathKey()), dm.widthPixels, dm.widthPixels);

        // The picture fills the width, or 6/10 of the height for a tall photo; the text layer over
        // it has the same size, so the saved picture is what is seen.
        float scale = Math.min((float) dm.widthPixels / photo.getWidth(), dm.heightPixels * 0.6f / photo.getHeight());
        workLayout = findViewById(R.id.frameLayoutBlenderWork);
        ViewGroup.LayoutParams params = workLayout.getLayoutParams();
        params.width = Math.round(photo.getWidth() * scale);
        params.height = Math.round(photo.getHeight() * scale);
        pictureView = (ImageView) findViewById(R.id.imageViewBlender);
        pictureView.setImageBitmap(photo);
        fragmentContainer = findViewById(R.id.fragment_continer);

        LinearLayout strip = (LinearLayout) findViewById(R.id.linearLayoutBlenderItems);
        int size = (int) (56 * dm.density);
        for (int i = 0; i < choices().length; i++) {
            ImageButton button = new ImageButton(this);
            button.setImageResource(choices()[i]);
            button.setScaleType(ImageView.ScaleType.FIT_XY);
            button.setTag(i);
            button.setOnClickListener(v -> pictureView.setImageBitmap(compose(photo,
                    BitmapFactory.decodeResource(getResources(), choices()[(Integer) v.getTag()]))));
            strip.addView(button, new LinearLayout.LayoutParams(size, size));
        }

        // text items go on this layer
        StyleSettings.stickerLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBlenderText);
        setHost(true);
    }

    String pathKey() {
        return Logger.BLENDER_PATH_KEY;
    }

    int[] choices() {
        return BACKGROUNDS;
    }

    /** Makes this activity the one the text panel tells, or forgets it. */
    void setHost(boolean host) {
        StyleSettings.blenderActivity = host ? this : null;
    }

    /** The picture stretched to the photo's size, the photo at half opacity over it. */
    Bitmap compose(Bitmap photo, Bitmap picture) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(picture, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        Paint half = new Paint();
        half.setAlpha(128);
        canvas.drawBitmap(photo, 0, 0, half);
        return result;
    }

    public void onButtonText(View view) {
        StyleSettings.editingText = null;
        openTextEditor();
    }

    /** Opens the text panel on StyleSettings.editingText, or on a new text when that is null. */
    public void openTextEditor() {
        // set while the panel is open, as in the collage editor, so a text tap does not open another
        StyleSettings.currentFragment = textFragment = new TextEditorFragment();
        fragmentContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_continer, textFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        invalidateOptionsMenu();
    }

    /** Called by the text panel once its text is on the picture (or removed): closes the panel. */
    public void onTextEditFinished() {
        StyleSettings.clearSelection();
        getSupportFragmentManager().beginTransaction().remove(textFragment).commitAllowingStateLoss();
        StyleSettings.currentFragment = textFragment = null;
        fragmentContainer.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    public void onButtonSave(View view) {
        StyleSettings.clearSelection();
        Bitmap bm = Bitmap.createBitmap(workLayout.getWidth(), workLayout.getHeight(), Bitmap.Config.ARGB_8888);
        workLayout.draw(new Canvas(bm));
        MainActivity.saveBitmap(this, bm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (textFragment != null) {
            getMenuInflater().inflate(R.menu.text, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text_ok) {
            textFragment.onDoneClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        setHost(false);
        StyleSettings.stickerLayout = null;
        StyleSettings.editingText = null;
        StyleSettings.currentFragment = null;
        super.onDestroy();
    }
}
