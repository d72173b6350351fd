/*
 * Extends am with one method, b, which takes an ml callback.
 */
package com.google.android.gms.internal.ads;

public interface ll extends am {
    void b(ml callback);
}
