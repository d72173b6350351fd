/*
 * Single shared initializer for the text recognition module. It supplies AbstractInitializer with
 * a module name, a creator class and a minimum version, and creates the delegate through the text
 * creator stub's newRemoteTextRecognizerDelegate. Calls to getDynamicDelegate are serialized on
 * this instance, and release has no effect.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.ocr.IRemoteTextCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class f_2 extends AbstractInitializer {

    /**
     * Holder idiom: the instance is created lazily on the first a() call.
     */
    private static final class b {
        static f_2 a = new f_2();
    }

    f_2() {
    }

    public static f_2 a() {
        return b.a;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        return IRemoteTextCreator.Stub.asInterface(iBinder).newRemoteTextRecognizerDelegate();
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.ocr.Creator";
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
        return "huawei_module_mlkit_ocr";
    }

    @Override
    public void release() {
    }
}
