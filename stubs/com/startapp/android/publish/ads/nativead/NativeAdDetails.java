/* Stand-in for one StartApp native ad (the SDK is not served here): it counts its impressions and clicks. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class NativeAdDetails {
    private final String title;
    private final Bitmap imageBitmap;
    public int impressions;
    public int clicks;

    public NativeAdDetails(String title, Bitmap imageBitmap) {
        this.title = title;
        this.imageBitmap = imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void sendImpression(Context context) {
        impressions++;
    }

    public void sendClick(Context context) {
        clicks++;
    }
}
