/* Stand-in for the StartApp SDK's interstitial (not served here): nothing is shown. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
