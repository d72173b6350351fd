// Plain stand-in for Google Mobile Ads' banner AdView (no network). loadAd succeeds on the next
// main-looper turn: the view then shows a plain "Ad" label at the ad size and calls the
// listener's n(). destroy() takes the labels away.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // The stand-in sends no request, so the unit id is not kept.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.BLACK);
                label.setBackgroundColor(0xFFFFD54F);
                float density = getResources().getDisplayMetrics().density;
                addView(label, new LayoutParams((int) (adSize.widthDp * density), (int) (adSize.heightDp * density)));
                adListener.n();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
