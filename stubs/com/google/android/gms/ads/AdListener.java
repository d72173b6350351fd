// Plain stand-in for Google Mobile Ads' AdListener: n() an ad was loaded, s() an ad was shown.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void n() {
    }

    public void s() {
    }
}
