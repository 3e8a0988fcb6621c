/*
 * Holds one process-wide binding to the AON service and reports connection changes to whichever
 * callback slot is set, preferring the ConnectionCallback slot. init stores the callback and, when
 * not bound, starts the service for the target user, binds, and schedules a 2000 ms fallback check
 * on the main thread. onServiceConnected, the fallback runnable and the death recipient then
 * update the shared service reference and bound flag under the instance monitor and notify while
 * still holding it. isRemoteServiceAlive probes the held reference and drops it when the user
 * changed or the probe fails; release undoes the binding and clears both callbacks.
 */
package com.rensalia.aon.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

import com.rensalia.aon.common.ConnectionCallback;
import com.rensalia.aon.common.ConnectionCallbackNew;
import com.rensalia.aon.utils.IAONService;
import com.rensalia.aon.utils.common.CVLog;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import platform.SystemPropertyReader;
import platform.UserHandleHelper;

/**
 * Process-wide singleton owning the one binding to com.rensalia.aon.AONService. Instance state is
 * guarded by the instance monitor, and the static callbacks also by the class lock.
 */
public class AONManager {
    private static final String TAG = "AONManager";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AONManager sInstance;
    /**
     * An instance field despite its prefix; null means no usable service, and every path that
     * loses the connection resets it to null.
     */
    private IAONService sAONService;
    private Context mContext;
    /**
     * Static single slot: each init with a callback replaces the previous one, so only the last
     * caller hears about connection changes.
     */
    private static ConnectionCallback mServiceConnectionStatusCallback;
    private static ConnectionCallbackNew mServiceConnectionStatusCallbackNew;

    private ComponentName mComponentName;
    private IBinder mIBinder;
    /**
     * User id recorded after a successful bind request, compared against the current one in
     * isRemoteServiceAlive.
     */
    private int mLastUesrId = 0;
    /**
     * True once onServiceConnected or the fallback runnable has accepted the service; cleared on
     * disconnect, death and release.
     */
    private boolean mServiceBinded = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fallback run 2000 ms after a bind request: if no connect arrived but a reference from an
     * earlier binding still answers, it is treated as connected and the callback is told.
     */
    private Runnable mBindServiceTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (AONManager.this) {
                if (!mServiceBinded && sAONService != null && isRemoteServiceAlive(mContext)) {
                    CVLog.i(TAG, "init notifyServiceIsConnected");
                    if (mServiceConnectionStatusCallback != null) {
                        notifyServiceIsConnected();
                    } else if (mServiceConnectionStatusCallbackNew != null) {
                        notifyServiceIsConnectedNew(mComponentName, mIBinder);
                    }
                    mServiceBinded = true;
                }
            }
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            CVLog.e(TAG, "binderDied! AONManager.this.sAONService:" + AONManager.this.sAONService);
            synchronized (AONManager.this) {
                // The null check keeps a second death or a disconnect that already cleared the
                // reference from notifying twice.
                if (sAONService != null) {
                    try {
                        sAONService.asBinder().unlinkToDeath(deathRecipient, 0);
                        if (mServiceConnectionStatusCallback != null) {
                            notifyServiceDisconnected();
                        } else if (mServiceConnectionStatusCallbackNew != null) {
                            notifyServiceDisconnectedNew(mComponentName);
                        }
                    } catch (Exception e) {
                        CVLog.e(TAG, "UnLink to death error." + e.getMessage());
                    }
                    // Cleared outside the try, so the state resets even if unlinking or the
                    // callback throws.
                    sAONService = null;
                    mServiceBinded = false;
                }
            }
        }
    };

    private AONManager() {
    }

    /**
     * Retrieve singleton instance of AONManager.
     */
    public static final AONManager getInstance() {
        // Double-checked locking: the class lock is taken only while the instance is still null.
        if (sInstance == null) {
            synchronized (AONManager.class) {
                if (sInstance == null) {
                    sInstance = new AONManager();
                }
            }
        }
        return sInstance;
    }

    public IAONService getAONService() {
        return sAONService;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CVLog.i(TAG, "service " + service + " connected!");
            synchronized (AONManager.this) {
                // Cancels the pending fallback so the connection is not reported twice.
                mHandler.removeCallbacks(mBindServiceTimeoutRunnable);
                mComponentName = name;
                mIBinder = service;
                mServiceBinded = true;
                // The bound flag and reference are set before the callback runs, so a callback
                // that calls getAONService sees the new service.
                sAONService = IAONService.Stub.asInterface(service);
                try {
                    // A failed link is only logged; the binding still counts as connected but
                    // death will not be detected through this path.
                    sAONService.asBinder().linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    CVLog.e(TAG, "Link to death error." + e.getMessage());
                }
                if (mServiceConnectionStatusCallback != null) {
                    notifyServiceIsConnected();
                } else if (mServiceConnectionStatusCallbackNew != null) {
                    notifyServiceIsConnectedNew(name, service);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CVLog.i(TAG, "service:" + sAONService + " disconnected " + name);
            synchronized (AONManager.this) {
                // Both disconnect paths reset the reference and flag before notifying, so
                // callbacks see the service as gone.
                mComponentName = name;
                sAONService = null;
                mServiceBinded = false;
                if (mServiceConnectionStatusCallback != null) {
                    notifyServiceDisconnected();
                } else if (mServiceConnectionStatusCallbackNew != null) {
                    notifyServiceDisconnectedNew(name);
                }
            }
        }
    };

    /**
     * Without a callback only the context is stored and no binding starts; with one, an unbound
     * manager binds, while a bound one with a live service notifies at once and a bound one whose
     * service is dead does nothing.
     */
    public synchronized void init(Context context, ConnectionCallback callback) {
        CVLog.i(TAG, "init sAONService: " + sAONService + " context: " + context
                + " callback: " + callback + " mServiceBinded: " + mServiceBinded);
        mContext = context;
        if (callback != null) {
            synchronized (AONManager.class) {
                mServiceConnectionStatusCallback = callback;
            }
            if (!mServiceBinded) {
                connectBinderServiceAsUser();
                // Runs on the main looper whether or not the bind request above succeeded.
                mHandler.postDelayed(mBindServiceTimeoutRunnable, 2000);
            } else if (sAONService != null && isRemoteServiceAlive(mContext)) {
                notifyServiceIsConnected();
            }
        }
    }

    /**
     * Returns whether the held reference still answers; getServerState serves as the probe and any
     * exception drops the reference. The callers shown in this class hold the instance monitor.
     */
    public boolean isRemoteServiceAlive(Context context) {
        CVLog.i(TAG, "isRemoteServiceAlive sAONService:" + sAONService);
        if (sAONService != null) {
            try {
                // The user check applies only while no connection has been accepted: for example,
                // a bind made as user 0 now running as user 10 discards the reference and returns
                // false.
                if (!mServiceBinded && context != null) {
                    int nowUserId = UserHandleHelper.getUserId(android.os.Process.myUid());
                    if (nowUserId != mLastUesrId) {
                        CVLog.i(TAG, "mServiceBinded " + mServiceBinded + " isRemoteServiceAlive userId chang from:" + mLastUesrId +
                                " to :" + UserHandleHelper.getUserId(android.os.Process.myUid()));
                        sAONService = null;
                        return false;
                    }
                }

                CVLog.i(TAG, "isRemoteServiceAlive sAONService state:" + sAONService.getServerState());
            } catch (Exception e) {
                sAONService = null;
                CVLog.w(TAG, "isRemoteServiceAlive sAONService error:" + e);
            }
        }
        return sAONService != null;
    }

    /**
     * Unbinds and drops the held service reference. Both callbacks are cleared regardless, so
     * later events reach no listener.
     */
    public synchronized void release() {
        CVLog.i(TAG, "release service: " + sAONService);
        if (sAONService != null) {
            try {
                sAONService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Unbinding a connection that was never bound throws IllegalArgumentException, so the
            // failure is caught and release carries on.
            mContext.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sAONService = null;
        // The callbacks are static, so the class lock guards them alongside the instance monitor.
        synchronized (AONManager.class) {
            mServiceConnectionStatusCallback = null;
            mServiceConnectionStatusCallbackNew = null;
        }
        mServiceBinded = false;
    }

    /**
     * Builds an explicit intent for the AON service component, starts the service when the package
     * is not listed, then binds for the target user. Any of the caught failures is only logged and
     * leaves mLastUesrId unchanged.
     */
    private synchronized void connectBinderServiceAsUser() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.rensalia.aon", "com.rensalia.aon.AONService"));
        CVLog.i(TAG, "connectBinderServiceAsUser this.mContext.getPackageName() " +
                mContext.getPackageName() + " / intent " + intent);
        try {
            // Services not listed in the privileged-app property are started in the foreground first.
            String sar = SystemPropertyReader.get("ro.camera.privileged.3rdpartyApp", "");
            // A substring match, so any property value containing the package name counts as
            // listed.
            if (sar != null && sar.contains("com.rensalia.aon")) {
                CVLog.i(TAG, "AON is in the whiteList");
                intent.putExtra("com.rensalia.aon.AONService.Background", true);
            } else {
                CVLog.i(TAG, "AON is not in the whiteList");
                // Looked up by reflection on the runtime Context class and invoked with the target
                // user's handle.
                Method startForegroundServiceAsUser = mContext.getClass().
                        getMethod("startForegroundServiceAsUser", Intent.class, UserHandle.class);
                startForegroundServiceAsUser.invoke(mContext, intent,
                        UserHandleHelper.toUserHandle(UserHandleHelper.targetUser));
            }
            // Below Android R a plain bind is used for the current user; from R on the bind names
            // the target user.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                mContext.bindServiceAsUser(intent, serviceConnection, Context.BIND_AUTO_CREATE,
                        UserHandleHelper.toUserHandle(UserHandleHelper.targetUser));
            }
            // Reached only when starting and binding did not throw, so the stored user id matches
            // the last successful request.
            mLastUesrId = UserHandleHelper.getUserId(android.os.Process.myUid());
        } catch (UnSupportedApiVersionException | IllegalAccessException |
                 InvocationTargetException | NoSuchMethodException e) {
            Log.e(TAG, "connectBinderServiceAsUser: " + e.getMessage());
        }
    }

    /**
     * Each notify helper null-checks its slot because release may have cleared it, and the
     * callback runs while the instance monitor is held.
     */
    private void notifyServiceIsConnected() {
        if (mServiceConnectionStatusCallback != null) {
            mServiceConnectionStatusCallback.onServiceConnect();
        }
    }

    private void notifyServiceIsConnectedNew(ComponentName name, IBinder service) {
        if (mServiceConnectionStatusCallbackNew != null) {
            mServiceConnectionStatusCallbackNew.onServiceConnect(name, service);
        }
    }

    private void notifyServiceDisconnected() {
        if (mServiceConnectionStatusCallback != null) {
            mServiceConnectionStatusCallback.onServiceDisconnect();
        }
    }

    private void notifyServiceDisconnectedNew(ComponentName name) {
        if (mServiceConnectionStatusCallbackNew != null) {
            mServiceConnectionStatusCallbackNew.onServiceDisconnect(name);
        }
    }
}
