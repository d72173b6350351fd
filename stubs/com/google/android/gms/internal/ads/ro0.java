// Plain stand-in for a piece of the Google Mobile Ads SDK (compile only; no network).
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.function.BiConsumer;

public interface ro0 {
    Object q();

    void M(String message, BiConsumer<ro0, Map<String, String>> handler);
}
