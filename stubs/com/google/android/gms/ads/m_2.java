// Plain stand-in for Google Mobile Ads' LoadAdError; f() is its message (the stand-in's loads
// never fail).
package com.google.android.gms.ads;

public class m_2 extends a {

    private final String message;

    public m_2(String message) {
        this.message = message;
    }

    public String f() {
        return message;
    }
}
