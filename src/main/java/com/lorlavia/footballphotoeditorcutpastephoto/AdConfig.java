/*
 * Holds the app's single interstitial ad. getInstance makes the one shared object from the
 * application context and, whenever it is handed an Activity, records that screen for showing.
 * init starts the first load, and showAd either calls back at once or shows the loaded ad. A
 * loaded ad serves one show only: showAd clears the field before showing, and the callback it sets
 * on the shown ad calls onAdDismissed and then starts the next load.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.l_2;

/**
 * The ad unit ids and the app's one interstitial: init loads it, showAd shows it and loads the
 * next one once it is dismissed.
 */
public class AdConfig {

    /**
     * Only adUnitId is used in this class.
     */
    public static String appOpenUnitId = "ca-app-pub-3940256099942544/9257395921";
    public static String adUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";

    private static AdConfig instance;
    private final Context context;
    // The screen that asked last; the interstitial is shown over it.
    private Activity activity;
    private InterstitialAd interstitialAd;

    public interface AdCallback {
        void onAdDismissed();
    }

    private AdConfig(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the context; each later call with an Activity replaces the screen an ad
     * is shown over, and showAd needs such a call to have happened.
     */
    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig(context.getApplicationContext());
        }
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    public void init(Activity activity) {
        loadInterstitial(activity);
    }

    /**
     * Only success is handled, so a failed load leaves interstitialAd null and the next showAd
     * calls back straight away.
     */
    private void loadInterstitial(Context loadContext) {
        InterstitialAd.load(loadContext, adUnitId, new AdRequest.Builder().build(), new InterstitialAd.InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public void showAd(final AdCallback callback) {
        if (interstitialAd == null) {
            callback.onAdDismissed();
            return;
        }
        InterstitialAd ad = interstitialAd;
        // Cleared before showing, so a second showAd while this ad is up calls back at once
        // instead of reusing it.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new l_2() {
            @Override
            public void b() {
                callback.onAdDismissed();
                loadInterstitial(context);
            }
        });
        ad.show(activity);
    }
}
