/*
 * Part of the ads stand-in: the house-ads feed that would list other apps to promote is an ad
 * service that can't be had here, so this hands PromoAppActivity a plain fixed list.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import java.util.Arrays;
import java.util.List;

public class PromoFeed {
    public static List<PromoItem> getItems() {
        return Arrays.asList(
                new PromoItem("Sample Camera", "A sample promoted app.", "promo_camera.png",
                        "com.example.samplecamera"),
                new PromoItem("Sample Notes", "Another sample promoted app.", "promo_notes.png",
                        "com.example.samplenotes"));
    }
}
