// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface hd1 {
    void X0(Object value);

    void R0(Object listener, Executor executor);
}
