/*
 * Starts the promo activity through its full Robolectric lifecycle, checks that its list shows two
 * promoted apps, then clicks the second one and expects the next started activity to carry that
 * app's store-page address as its data.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoAppActivityTest {
    @Test
    public void listsPromotedAppsAndOpensTheTappedOnesStorePage() {
        PromoAppActivity activity = Robolectric.buildActivity(PromoAppActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        ListView list = activity.findViewById(R.id.promo_lv);
        // Measuring and laying out the list gives it rows, so the item click at position 1 has a
        // laid-out view to act on.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.samplenotes", store.getDataString());
    }
}
