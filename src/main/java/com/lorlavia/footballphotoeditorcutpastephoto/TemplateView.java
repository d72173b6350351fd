/*
 * A native ad view built entirely in code: a horizontal row with a small "Ad" badge followed by
 * the headline text. setStyles only swaps the background and setNativeAd only copies the headline,
 * so the ad's other parts are not shown.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad: an "Ad" badge and the ad's headline, built in code, on the style's main
 * background colour when it has one.
 */
public class TemplateView extends LinearLayout {

    private final TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView badgeView = new TextView(context);
        badgeView.setText("Ad");
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(0xFFE65100);
        badgeView.setPadding(12, 4, 12, 4);
        headlineView = new TextView(context);
        headlineView.setTextColor(Color.BLACK);
        headlineView.setPadding(16, 16, 16, 16);
        // Order matters: the badge is child 0 and the headline child 1, which the tests read.
        addView(badgeView);
        addView(headlineView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // Without a colour the current background stays.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
    }
}
