/*
 * Starts the system picker for one image and turns the returned content Uri into a file path with
 * FilePathUtils. It then launches an editor on that file, with a fresh output file and
 * INTENT_DONE_TO_FINISH set to false. editorType is shared state: a caller sets it before
 * pickImage, handleSelectedFile reads it to choose the editor, and onActivityResult resets it to 0
 * after every pick result.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.FilePathUtils;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoEditorBaseActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib.PhotoShapeBaseActivity;

import java.io.File;

/**
 * Base of the screens that hand a picked or captured photo to an editor. editorType chooses the
 * editor: EDITOR_SHAPE opens the shape editor, anything else the photo editor.
 */
public class PhotoBaseActivity extends AppCompatActivity {
    public static final int EDITOR_SHAPE = 102;
    private static final int REQUEST_PICK = 1002;
    /**
     * Zero, the value after each pick, selects the photo editor.
     */
    protected int editorType;

    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The intent is wrapped in a chooser so the user picks the app that supplies the image;
        // the answer comes back under REQUEST_PICK.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_PICK);
    }

    /**
     * The two-photo blender: it picks both photos itself.
     */
    protected void startBlenderEditor() {
        startActivity(new Intent(this, Photo2ContainerActivity.class));
    }

    protected void handleSelectedFile(File file) {
        launchEditor(file, editorType == EDITOR_SHAPE ? PhotoShapeBaseActivity.class : PhotoEditorBaseActivity.class);
    }

    protected void launchEditor(File file, Class editor) {
        // A single file becomes a one-element path array, so every editor start goes through
        // launchEditorWithFiles.
        launchEditorWithFiles(new String[]{file.getAbsolutePath()}, editor);
    }

    /**
     * Opens the editor on the photos; it saves to a new file in the photo folder and then shows
     * the gallery.
     */
    protected void launchEditorWithFiles(String[] paths, Class editor) {
        // Paths map one to one onto Files in the same order; an empty array starts the editor with
        // no input files.
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        Intent intent = new Intent(this, editor);
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", new File(BitmapLoader.getInstance().getPhotoDirectory(),
                BitmapLoader.generateFileName() + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", false);
        // This activity does not finish, so it stays under the editor.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // A Uri that FilePathUtils cannot resolve to a path is dropped without opening any
            // editor.
            String path = FilePathUtils.getPath(this, data.getData());
            if (path != null) {
                handleSelectedFile(new File(path));
            }
        }
        if (requestCode == REQUEST_PICK) {
            // the shape type is for this pick alone, picked or cancelled
            editorType = 0;
        }
    }
}
