/*
 * Binder interface with three calls, each taking a package name and a uid: enable all channels,
 * disable all channels, and ask whether notifications are enabled. Stub is the service side; its
 * onTransact reads the name and uid and dispatches on the transaction code. Proxy is the client
 * side and writes the same fields in the same order. asInterface hands back the local object for
 * an in-process binder and wraps any other binder in a Proxy.
 */
package com.oplusos.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the notification service that an outside caller binds: turn an app's
 * notifications on or off, or ask whether they are on. Written as the AIDL compiler would.
 */
public interface INotificationBreeno extends IInterface {
    /**
     * The proxy writes this as the interface token and the stub checks it with enforceInterface,
     * so both sides must use the same string.
     */
    String DESCRIPTOR = "com.oplusos.notification.INotificationBreeno";

    void enableAllNotificationChannel2(String pkg, int pkgUid) throws RemoteException;

    void disableAllNotificationChannel2(String pkg, int pkgUid) throws RemoteException;

    boolean areNotificationsEnabledForPackage2(String pkg, int pkgUid) throws RemoteException;

    abstract class Stub extends Binder implements INotificationBreeno {
        /**
         * Codes follow the method order starting at FIRST_CALL_TRANSACTION; Stub and Proxy share
         * these constants, so changing them changes what a separately built caller's codes mean.
         */
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_disable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_areEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static INotificationBreeno asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the service object itself and call it directly; a remote
            // binder is wrapped in a Proxy.
            return local instanceof INotificationBreeno ? (INotificationBreeno) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the three defined here, such as Binder's interface-descriptor query,
            // go to the default handling.
            if (code < TRANSACTION_enable || code > TRANSACTION_areEnabled) {
                return super.onTransact(code, data, reply, flags);
            }
            // All three calls carry the same payload, so it is read once before dispatch: token,
            // then string, then int, in the order Proxy.call writes them.
            data.enforceInterface(DESCRIPTOR);
            String pkg = data.readString();
            int uid = data.readInt();
            if (code == TRANSACTION_enable) {
                enableAllNotificationChannel2(pkg, uid);
                reply.writeNoException();
            } else if (code == TRANSACTION_disable) {
                disableAllNotificationChannel2(pkg, uid);
                reply.writeNoException();
            } else {
                // The boolean goes out as an int, 1 or 0, after the no-exception marker; the proxy
                // reads the two in that order.
                boolean result = areNotificationsEnabledForPackage2(pkg, uid);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
            }
            return true;
        }

        private static class Proxy implements INotificationBreeno {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends one transaction and returns the reply parcel, which the caller must recycle.
             * On failure the reply is recycled here and the exception rethrown, and the request
             * parcel is recycled in every case.
             */
            private Parcel call(int code, String pkg, int pkgUid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeInt(pkgUid);
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before a result is
                    // read.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void enableAllNotificationChannel2(String pkg, int pkgUid) throws RemoteException {
                call(TRANSACTION_enable, pkg, pkgUid).recycle();
            }

            @Override
            public void disableAllNotificationChannel2(String pkg, int pkgUid) throws RemoteException {
                call(TRANSACTION_disable, pkg, pkgUid).recycle();
            }

            @Override
            public boolean areNotificationsEnabledForPackage2(String pkg, int pkgUid) throws RemoteException {
                Parcel reply = call(TRANSACTION_areEnabled, pkg, pkgUid);
                try {
                    // Any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
