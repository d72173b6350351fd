// Plain stand-in for Google Mobile Ads' NativeAd (no network): every ad carries the same test
// headline; a() releases it (nothing is held, so nothing to do).
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public String getHeadline() {
        return "Test Ad";
    }

    public void a() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
