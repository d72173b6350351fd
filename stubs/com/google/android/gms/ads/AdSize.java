// Plain stand-in for Google Mobile Ads' AdSize: o is the 320 x 50 dp banner.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize o = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
