/*
 * Lists promotional apps from PromoFeed and opens the store page of the one tapped. onCreate
 * closes the screen at once when the feed is null or empty, before any layout is set. Otherwise
 * each row shows the item's title and description plus an icon decoded from a file in the external
 * cache directory. A tap first tries a market: URI and falls back to a Play Store web link when no
 * activity handles that scheme.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PromoFeed;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.PromoItem;

import java.util.List;

public class PromoAppActivity extends Activity {
    private ArrayAdapter adapter;
    /**
     * PromoItem objects from the feed; the same list backs the adapter.
     */
    private List items;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapLoader.init(this);
        this.items = PromoFeed.getItems();
        // Checked before setContentView and the action bar setup, so an empty feed finishes
        // without showing any layout.
        if (this.items == null || this.items.size() == 0) {
            finish();
            return;
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        this.listView = findViewById(R.id.promo_lv);
        this.adapter = new ArrayAdapter(this, R.layout.item_promo_app, this.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout result;
                // A new row is a LinearLayout wrapper with item_promo_app inflated into it, which
                // is why a recycled row can be cast back to LinearLayout.
                if (convertView == null) {
                    result = new LinearLayout(getContext());
                    ((LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_promo_app, result, true);
                } else {
                    result = (LinearLayout) convertView;
                }
                TextView titleView = result.findViewById(R.id.promo_item_tv1);
                TextView descriptionView = result.findViewById(R.id.promo_item_tv2);
                ImageView imageView = result.findViewById(R.id.promo_item_iv);
                // A null item leaves the row's views untouched, so a recycled row keeps the
                // previous item's text and icon.
                PromoItem promoItem = (PromoItem) getItem(position);
                if (promoItem != null) {
                    titleView.setText(promoItem.getTitle());
                    descriptionView.setText(promoItem.getDescription());
                    StringBuilder imagePath = new StringBuilder();
                    // The icon path joins the cache directory and the file name; a cache directory
                    // /x/cache and icon a.png give /x/cache/a.png.
                    imagePath.append(PromoAppActivity.this.getExternalCacheDir());
                    imagePath.append("/");
                    imagePath.append(promoItem.getIconFileName());
                    // When decoding returns null the ImageView keeps whatever it showed before,
                    // which on a recycled row is the earlier item's icon.
                    Bitmap image = BitmapLoader.decodeBitmap(imagePath.toString(), 1);
                    if (image != null) {
                        imageView.setImageBitmap(image);
                    }
                }
                return result;
            }
        };
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The tapped item's package name builds both the market link and the web link.
                String appPackage = ((PromoItem) PromoAppActivity.this.adapter.getItem(position)).getAppPackage();
                // startActivity throws ActivityNotFoundException when no app handles market: URIs,
                // and that exception is the only trigger for the web fallback.
                try {
                    StringBuilder marketLink = new StringBuilder();
                    marketLink.append("market://details?id=");
                    marketLink.append(appPackage);
                    Intent appPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink.toString()));
                    PromoAppActivity.this.startActivity(appPageIntent);
                } catch (ActivityNotFoundException e) {
                    StringBuilder webLink = new StringBuilder();
                    webLink.append("http://play.google.com/store/apps/details?id=");
                    webLink.append(appPackage);
                    Intent webPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink.toString()));
                    PromoAppActivity.this.startActivity(webPageIntent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/Up item. Any other item is ignored but still reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
