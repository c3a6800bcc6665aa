/* Stand-in for the Heli interstitial ad loader (the library is not served here): it loads the items
   that a test handed it through testItems, none otherwise. */
package com.example.heliinteradlib;

import android.content.Context;

import java.util.ArrayList;

public class HeliInitAd {
    public static final ArrayList<InterItems> testItems = new ArrayList<>();
    private HeliInterAdListener listener;

    public interface HeliInterAdListener {
        void onInterAdReady(String message);

        void onInterAdLoaded(ArrayList<InterItems> mArrList);

        void onInterAdError(String message);
    }

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
        this.listener = listener;
    }

    public void HeliLoadAd(Context context, String packageName) {
        if (listener != null) {
            listener.onInterAdLoaded(new ArrayList<>(testItems));
        }
    }
}
