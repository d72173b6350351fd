// Plain stand-in for a piece of Huawei's ML kit dynamic loader; HMS Core is absent here.
package com.huawei.hms.ml.common.imgseg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteImageSegmentationCreator extends IInterface {
    IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageSegmentationCreator {
        /**
         * Only an in-process creator can be used; without HMS Core there is no remote one.
         */
        public static IRemoteImageSegmentationCreator asInterface(IBinder binder) {
            return binder instanceof IRemoteImageSegmentationCreator ? (IRemoteImageSegmentationCreator) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
