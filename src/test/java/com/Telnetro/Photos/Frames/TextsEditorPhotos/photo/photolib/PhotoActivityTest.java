/*
 * Tests the single-photo viewer: which file INTENT_POSITION selects, and what its share, delete
 * and editor buttons do with that file. setUp writes a.jpg and b.jpg under Pictures. open() starts
 * the viewer at the given position, and each test checks the outgoing intents or the file system.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.photolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    /**
     * With these two files, position 0 shows a.jpg and position 1 shows b.jpg; every test below
     * relies on that order.
     */
    private File first, second;

    @Before
    public void setUp() throws Exception {
        first = EditorScreen.photo("Pictures/a.jpg");
        second = EditorScreen.photo("Pictures/b.jpg");
    }

    private PhotoActivity open(int position) {
        Intent intent = new Intent().putExtra("INTENT_POSITION", position);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    @Test
    public void sharesTheShownPhotoThroughTheFileProvider() {
        PhotoActivity activity = open(1);
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing goes through this fixed file-provider authority, and the content path ends with
        // the shown file's name, b.jpg at position 1.
        assertEquals("com.Telnetro.Photos.Frames.TextsEditorPhotos.easyphotopicker.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/b.jpg"));
    }

    @Test
    public void deletesTheShownPhotoOnceConfirmed() {
        PhotoActivity activity = open(0);
        activity.findViewById(R.id.btn_delete).performClick();
        // Only the positive button of the confirmation dialog deletes anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorScreen.idle();
        // Only the shown file is removed, its neighbour is kept, and the viewer closes itself.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editShapeAndAdjustOpenTheirEditorsOnTheShownPhoto() {
        PhotoActivity activity = open(1);
        // The mirror editor is matched by its class name as a string; the other two editors are
        // matched by their classes.
        String[] targets = {"com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.MirrorEditorActivity",
                PhotoShapeBaseActivity.class.getName(), PhotoAdjustBaseActivity.class.getName()};
        int[] buttons = {R.id.btn_edit, R.id.btn_shape_edit, R.id.btn_adjust};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Reading the next started activity inside the loop consumes it, so each iteration
            // sees only the intent from its own button.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(targets[i], started.intent.getComponent().getClassName());
            // All three editors are started with request code 1 on the shown file, passed both as
            // INTENT_FILE and as a one-element INTENT_FILES, with INTENT_DONE_TO_FINISH set.
            assertEquals(1, started.requestCode);
            assertEquals(second, started.intent.getSerializableExtra("INTENT_FILE"));
            assertArrayEquals(new File[]{second}, (File[]) started.intent.getSerializableExtra("INTENT_FILES"));
            assertTrue(started.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        }
    }
}
