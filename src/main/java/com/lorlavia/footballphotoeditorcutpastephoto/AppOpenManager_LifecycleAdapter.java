/*
 * Generated-style lifecycle adapter that forwards events to AppOpenManager. Calls made for ON_ANY
 * are ignored, and only ON_START reaches onStart. When a MethodCallsLogger is supplied, its
 * approveCall("onStart", 1) must return true first, which lets it keep the method from running
 * twice for one event.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager owner;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onStart", 1))) {
            this.owner.onStart();
        }
    }
}
