// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

public class hl1 {
    private final ro0 a;

    public hl1(ro0 unit) {
        this.a = unit;
    }
}
