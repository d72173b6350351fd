// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class n00 implements p00 {
    private final IBinder a;

    public n00(IBinder binder) {
        this.a = binder;
    }
}
