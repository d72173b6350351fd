/*
 * Shows an app-open ad each time the process comes to the foreground. The constructor subscribes
 * to activity callbacks, which track the activity that most recently started or resumed, and to
 * the process lifecycle, whose ON_START runs showAdIfAvailable. loadAd requests an ad through
 * w3.a.a, and the callback stores the ad and its load time. An ad counts as available only while
 * it is held and less than four hours old. After a show, the callback's b() drops the ad and
 * requests the next one.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.l_2;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by all instances. The show callback's e() sets it and b() clears it,
     * which keeps a second show from starting on top of the first.
     */
    private static boolean isShowingAd = false;
    private final MyApplication application;
    private w3.a appOpenAd = null;
    private w3.a.a_2 loadCallback;
    private Activity currentActivity;
    /**
     * Milliseconds since the epoch, recorded when a load succeeds.
     */
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private com.google.android.gms.ads.AdRequest createAdRequest() {
        return new com.google.android.gms.ads.AdRequest.Builder().build();
    }

    /**
     * Example: hours = 4 gives 14,400,000 ms. An ad loaded 3 h 59 m ago passes, and one loaded 4 h
     * 1 m ago fails.
     */
    private boolean wasLoadedWithinHours(long hours) {
        return new Date().getTime() - this.loadTime < hours * 3600000;
    }

    public void loadAd() {
        // An ad older than four hours is not "available", so a stale ad is requested again here
        // rather than kept.
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new w3.a.a_2() {
            @Override
            public void a(com.google.android.gms.ads.m_2 error) {
                // On failure only a log line is printed, and appOpenAd keeps its previous value.
                System.out.println("OPEN FAILED " + error.f());
            }

            @Override
            public void b(w3.a ad) {
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = new Date().getTime();
                System.out.println("OPEN SUCCESS");
            }
        };
        w3.a.a(this.application, AdConfig.appOpenUnitId, createAdRequest(), 1, this.loadCallback);
    }

    public boolean isAdAvailable() {
        return this.appOpenAd != null && wasLoadedWithinHours(4L);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            this.appOpenAd.b(new l_2() {
                @Override
                public void b() {
                    AppOpenManager.this.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.this.loadAd();
                }

                @Override
                public void c(com.google.android.gms.ads.a error) {
                }

                @Override
                public void e() {
                    AppOpenManager.isShowingAd = true;
                }
            });
            this.appOpenAd.c(this.currentActivity);
            return;
        }
        // loadAd returns at once if a fresh ad is already held, so this call requests an ad only
        // when none is usable.
        Log.d("AppOpenManager", "Can not show ad.");
        loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed; the next onActivityStarted or onActivityResumed
        // sets it again.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * From ProcessLifecycleOwner, ON_START fires when the app's first activity starts, not for
     * every activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
