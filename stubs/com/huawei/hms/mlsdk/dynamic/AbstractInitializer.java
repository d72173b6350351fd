// Plain stand-in for a piece of Huawei's ML kit dynamic loader; HMS Core is absent here.
package com.huawei.hms.mlsdk.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AbstractInitializer {

    protected abstract IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception;

    protected abstract String getCreatorClass();

    protected abstract int getMinApkVersion();

    protected abstract String getModuleName();

    public abstract void release();

    /**
     * HMS Core, which serves the delegate, is not installed: no delegate is available.
     */
    public IInterface getDynamicDelegate() {
        return null;
    }
}
