// Plain stand-in for Google Mobile Ads' InterstitialAd, shaped like w3.a (no network).
// load succeeds on the next main-looper turn; show reports e() (shown) at once and b()
// (dismissed) on the next main-looper turn; nothing is drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l_2;

public class InterstitialAd {

    private l_2 callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(l_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final l_2 shown = callback;
        shown.e();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.b();
            }
        });
    }

    public abstract static class InterstitialAdLoadCallback {

        public void onAdLoaded(InterstitialAd ad) {
        }
    }
}
