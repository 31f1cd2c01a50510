// Stand-in for StartApp's interstitial (an ad service, not rebuilt): shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
