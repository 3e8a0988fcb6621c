// Stand-in for the AON (face) service's binder interface, written as its AIDL compiler would.
package com.rensalia.aon.utils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAONService extends IInterface {
    String DESCRIPTOR = "com.rensalia.aon.utils.IAONService";

    int getServerState() throws RemoteException;

    int getEnrolledFaceCount(int userId, String pkg) throws RemoteException;

    int remove(int userId, String pkg) throws RemoteException;

    abstract class Stub extends Binder implements IAONService {
        static final int TRANSACTION_getServerState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getEnrolledFaceCount = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_remove = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAONService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAONService ? (IAONService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_getServerState || code > TRANSACTION_remove) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int result;
            if (code == TRANSACTION_getServerState) {
                result = getServerState();
            } else if (code == TRANSACTION_getEnrolledFaceCount) {
                result = getEnrolledFaceCount(data.readInt(), data.readString());
            } else {
                result = remove(data.readInt(), data.readString());
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IAONService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private int call(int code, boolean withArgs, int userId, String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withArgs) {
                        data.writeInt(userId);
                        data.writeString(pkg);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getServerState() throws RemoteException {
                return call(TRANSACTION_getServerState, false, 0, null);
            }

            @Override
            public int getEnrolledFaceCount(int userId, String pkg) throws RemoteException {
                return call(TRANSACTION_getEnrolledFaceCount, true, userId, pkg);
            }

            @Override
            public int remove(int userId, String pkg) throws RemoteException {
                return call(TRANSACTION_remove, true, userId, pkg);
            }
        }
    }
}
