/* Stand-in for the StartApp SDK's native ad loader (not served here): it answers "no ad",
   unless a test handed it ads through testAds. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public static final ArrayList<NativeAdDetails> testAds = new ArrayList<>();
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /**
     * Unlike the StartApp SDK, which requests ads from its servers, this ignores the preferences
     * and answers from testAds on the next main-loop turn.
     */
    public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                nativeAds.clear();
                nativeAds.addAll(testAds);
                if (nativeAds.isEmpty()) {
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                } else {
                    listener.onReceiveAd(StartAppNativeAd.this);
                }
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
