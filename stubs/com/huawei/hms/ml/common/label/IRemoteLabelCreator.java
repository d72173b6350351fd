// Plain stand-in for a piece of Huawei's ML kit dynamic loader; HMS Core is absent here.
package com.huawei.hms.ml.common.label;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteLabelCreator extends IInterface {
    IInterface newRemoteImageLabelerDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteLabelCreator {
        /**
         * Only an in-process creator can be used; without HMS Core there is no remote one.
         */
        public static IRemoteLabelCreator asInterface(IBinder binder) {
            return binder instanceof IRemoteLabelCreator ? (IRemoteLabelCreator) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
