// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what FirstFragment calls.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the real BANNER, which is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
