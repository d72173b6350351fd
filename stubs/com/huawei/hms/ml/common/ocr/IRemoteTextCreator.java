// Plain stand-in for a piece of Huawei's ML kit dynamic loader; HMS Core is absent here.
package com.huawei.hms.ml.common.ocr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteTextCreator extends IInterface {
    IInterface newRemoteTextRecognizerDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteTextCreator {
        /**
         * Only an in-process creator can be used; without HMS Core there is no remote one.
         */
        public static IRemoteTextCreator asInterface(IBinder binder) {
            return binder instanceof IRemoteTextCreator ? (IRemoteTextCreator) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
