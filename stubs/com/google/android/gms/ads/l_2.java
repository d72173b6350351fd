// Plain stand-in for Google Mobile Ads' FullScreenContentCallback: e() shown, b() dismissed,
// c(error) failed to show.
package com.google.android.gms.ads;

public abstract class l_2 {

    public void b() {
    }

    public void c(a error) {
    }

    public void e() {
    }
}
