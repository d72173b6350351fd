// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

public interface ot3 {
    Object D();
}
