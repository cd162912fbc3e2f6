/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Context and width are ignored and the size carries no dimensions, whereas the library
     * derives the banner size from the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
