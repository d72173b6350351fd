/*
 * Process-wide singleton that gives AbstractInitializer the settings for the image segmentation
 * module: module name, creator class and minimum version. Its bridge asks the remote creator stub
 * for a new segmentation decoder delegate. getDynamicDelegate only adds synchronization over the
 * superclass call, and release does nothing.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class c_2 extends AbstractInitializer {

    /**
     * The holder class is initialized on the first call to a(), so the single instance is built
     * lazily and the class loader makes that thread-safe.
     */
    private static final class b {
        static c_2 a = new c_2();
    }

    c_2() {
    }

    public static c_2 a() {
        return b.a;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        return IRemoteImageSegmentationCreator.Stub.asInterface(iBinder).newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.imgseg.Creator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_imgseg";
    }

    @Override
    public void release() {
    }
}
