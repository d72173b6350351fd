// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

public class il1 {
    private final ro0 a;

    public il1(ro0 unit) {
        this.a = unit;
    }
}
