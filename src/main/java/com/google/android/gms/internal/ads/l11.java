/*
 * Wraps an i11 and returns the result of its a() both from the interface method D() and from the
 * typed a().
 */
package com.google.android.gms.internal.ads;

public final class l11 implements ot3 {
    private final i11 a;

    public l11(i11 source) {
        this.a = source;
    }

    @Override
    public final Object D() {
        return this.a.a();
    }

    public final j81 a() {
        return this.a.a();
    }
}
