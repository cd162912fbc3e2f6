/*
 * Builds a square picture-in-picture image from a photo path passed in the intent and a frame
 * chosen from a horizontal strip. The strip lists frames saved in Paper storage, followed by
 * bundled drawables. A tap maps its position to one of the two, and the frame loads asynchronously
 * through Universal Image Loader. Each change of frame renders the whole picture again from the
 * kept photo, and Save renders once more and passes the result to MainActivity. Returning from the
 * gallery with a result reads the stored list again and applies the frame returned.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.MainActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.listener.PipItemClickListener;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.gallery.PipHorizontalAdapter;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model.PipImage;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * The picture-in-picture editor. The photo (Logger.PIP_PATH_KEY) fills the picture, softened, and
 * shows again sharp inside the chosen PIP frame. The strip offers the downloaded frames, newest
 * first, then the bundled ones; More opens the frame server's gallery; Save writes the picture as
 * the collage editor does.
 */
public class PIPActivity extends AppCompatActivity implements PipItemClickListener {
    /**
     * Identifies the gallery's result in onActivityResult.
     */
    static final int REQUEST_FRAME = 1;
    /** The side of the square picture. */
    static final int SIZE = 1024;

    private Bitmap photo;
    /**
     * Null until a frame is loaded, and render then draws no frame.
     */
    private Bitmap frame;
    /**
     * Holds the strip's first entries in the same order, so strip positions map onto it.
     */
    private ArrayList<PipImage> downloaded;
    private ImageView picture;
    private RecyclerView strip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip);
        picture = findViewById(R.id.imageViewPip);
        strip = findViewById(R.id.recyclerViewPip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // SIZE is passed as both bounds for the decode.
        photo = BitmapLoader.decodeScaled(getIntent().getStringExtra(Logger.PIP_PATH_KEY), SIZE, SIZE);
        showStrip();
        // The first render has no frame yet.
        picture.setImageBitmap(render());
    }

    /** A new adapter each time, as it counts the downloaded frames once. */
    private void showStrip() {
        // Reads null when nothing has been stored; an empty list replaces it, so the strip shows
        // only the bundled frames.
        downloaded = Paper.book().read(Logger.PipStorageKeys.DOWNLOADED_PIPS);
        if (downloaded == null) downloaded = new ArrayList<>();
        // Thumbnails are requested at 128 by 128.
        strip.setAdapter(new PipHorizontalAdapter(downloaded, this, new ImageSize(128, 128)));
    }

    @Override
    public void onItemClick(ImageView imageView, int position) {
        useFrame(position < downloaded.size() ? downloaded.get(position).getOriginalUrl()
                : "drawable://" + Logger.PIP_DRAWABLES[position - downloaded.size()]);
    }

    /** A downloaded frame comes from the disk cache, where the gallery left it. */
    private void useFrame(String uri) {
        // Asynchronous; only a completed load replaces the frame, so a failed load leaves the
        // picture as it was.
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                frame = loadedImage;
                picture.setImageBitmap(render());
            }
        });
    }

    public void onButtonMore(View view) {
        startActivityForResult(new Intent(this, CategoryPIPImagesActivity.class), REQUEST_FRAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRAME && resultCode == RESULT_OK) {
            // Read again first so the frame just stored shows in the strip.
            showStrip();
            // The gallery's result carries the frame's full-size URL under "original_url".
            useFrame(data.getStringExtra("original_url"));
        }
    }

    public void onButtonSave(View view) {
        // Renders a new bitmap rather than reusing the one shown.
        MainActivity.saveBitmap(this, render());
    }

    /**
     * The middle square of the photo, drawn up from a sixteenth of its size to fill the picture,
     * then sharp in the middle three quarters with the frame over it.
     */
    private Bitmap render() {
        // e.g. a 1200x900 photo gives side 900 and crop (150, 0, 1050, 900).
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Rect crop = new Rect((photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2,
                (photo.getWidth() + side) / 2, (photo.getHeight() + side) / 2);
        // Bitmap filtering smooths both the scaling down and the scaling up.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A side of 900 gives a 56-pixel square; Math.max stops a photo under 16 pixels from
        // asking for a zero-size bitmap, which createBitmap rejects.
        Bitmap soft = Bitmap.createBitmap(Math.max(1, side / 16), Math.max(1, side / 16), Bitmap.Config.ARGB_8888);
        new Canvas(soft).drawBitmap(photo, crop, new Rect(0, 0, soft.getWidth(), soft.getHeight()), paint);

        Bitmap out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Stretching 56 pixels over 1024 is what softens the background.
        canvas.drawBitmap(soft, null, new Rect(0, 0, SIZE, SIZE), paint);
        // Runs from 128 to 896 for SIZE 1024, a 768-pixel square.
        Rect inner = new Rect(SIZE / 8, SIZE / 8, SIZE * 7 / 8, SIZE * 7 / 8);
        canvas.drawBitmap(photo, crop, inner, paint);
        if (frame != null) {
            // The frame is stretched to the inner square whatever its own proportions.
            canvas.drawBitmap(frame, null, inner, paint);
        }
        return out;
    }
}
