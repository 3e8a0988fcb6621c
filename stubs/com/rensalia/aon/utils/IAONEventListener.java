// Stand-in for the AON (face) service's event-listener binder interface, written as its AIDL compiler would.
package com.rensalia.aon.utils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.rensalia.aon.utils.core.FaceInfo;

public interface IAONEventListener extends IInterface {
    String DESCRIPTOR = "com.rensalia.aon.utils.IAONEventListener";

    void onEvent(int sensorType, int eventType) throws RemoteException;

    void onEventParam(int sensorType, int eventType, FaceInfo data) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no asInterface method or Proxy class, so it only
     * receives calls and cannot wrap a remote listener's binder.
     */
    abstract class Stub extends Binder implements IAONEventListener {
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onEventParam = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onEvent) {
                data.enforceInterface(DESCRIPTOR);
                onEvent(data.readInt(), data.readInt());
                return true;
            } else if (code == TRANSACTION_onEventParam) {
                data.enforceInterface(DESCRIPTOR);
                int sensorType = data.readInt();
                int eventType = data.readInt();
                onEventParam(sensorType, eventType, data.readInt() != 0 ? FaceInfo.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
