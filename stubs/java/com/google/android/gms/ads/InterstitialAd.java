// Stand-in for Google Mobile Ads (an ad service, not rebuilt): loaded after loadAd, used up by show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once here; the real ad loads asynchronously.
        loaded = true;
    }

    public void show() {
        loaded = false;
    }
}
