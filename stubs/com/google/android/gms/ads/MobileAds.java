// Plain stand-in for Google Mobile Ads' MobileAds (no network): start-up reports its status at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void a(Context context, y3.c_2 listener) {
        listener.a(new y3.b());
    }
}
