/*
 * Turns an IBinder into a p00 in the usual AIDL stub way: a null binder gives null, and an
 * in-process p00 found under the listener descriptor is returned as is. Any other binder is
 * wrapped in a new n00.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class o00 extends sf implements p00 {
    protected o00() {
        super(null);
    }

    public static p00 w5(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        return localInterface instanceof p00 ? (p00) localInterface : new n00(binder);
    }
}
