/*
 * Lazy singleton that configures AbstractInitializer for the image labeling module. The bridge
 * turns the binder into the label creator stub and asks it for a new image labeler delegate.
 * getDynamicDelegate is synchronized around the superclass call, so concurrent callers take turns.
 * release is a no-op.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.label.IRemoteLabelCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class d_2 extends AbstractInitializer {

    /**
     * The JVM builds the instance when a() first touches this nested class.
     */
    private static final class b {
        static final d_2 a = new d_2();
    }

    d_2() {
    }

    public static d_2 a() {
        return b.a;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        return IRemoteLabelCreator.Stub.asInterface(iBinder).newRemoteImageLabelerDelegate();
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.label.LabelCreator";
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
        return "huawei_module_mlkit_label";
    }

    @Override
    public void release() {
    }
}
