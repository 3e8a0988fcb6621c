/*
 * Exposes a binder so that another process can turn every notification of one app on or off and
 * ask whether that app's notifications are on. Each binder method clears the caller's identity
 * before it calls NotificationBackend, so the work runs as this process. Each method restores that
 * identity in a finally block. The enable and disable calls also record the change as made by the
 * user through ControllerBackup.
 */
package com.oplus.breeno;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplusos.notification.INotificationBreeno;

@SuppressLint("BinderClearCallDetector")
public class NotificationBreenoService extends Service {
    private static final String TAG = "NotificationBreenoService";

    /**
     * The binder field is set by its initializer when the service is constructed, so each bind
     * returns that same stub object.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind() called" + " -- binder = " + binder);
        return binder;
    }

    /**
     * Every method follows the same pattern: clear the identity, do the work inside try, and
     * restore the identity in finally. This way an exception from the backend cannot leave the
     * thread running under this process's identity.
     */
    private final INotificationBreeno.Stub binder = new INotificationBreeno.Stub() {

        @Override
        public void enableAllNotificationChannel2(String pkg, int pkgUid) {
            long identity = Binder.clearCallingIdentity();
            try {
                Log.d(TAG, "enableAllNotificationChannel() called with: pkg = [" + pkg + "], pkgUid = ["
                        + pkgUid + "]");
                // The app-wide switch is changed before the user flag is written, so the backup
                // record only follows a change that did not throw.
                NotificationBackend.getInstance().setNotificationsEnabledWithImportanceLockForPackage(
                        pkg, pkgUid, true);
                // The enable path writes true under the "miscellaneous"/"state" pair, and the
                // disable path below writes false under the same pair.
                ControllerBackup.setChangedByUser(pkg, pkgUid, "miscellaneous",
                        "state", true);
                // 仅有默认渠道时，同时标记渠道已被用户修改
                if (NotificationBackend.getInstance().onlyHasDefaultChannel(pkg, pkgUid)) {
                    ControllerBackup.setChangedByUser(pkg, pkgUid, "miscellaneous",
                            "channel", true);
                }
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }

        @Override
        public void disableAllNotificationChannel2(String pkg, int pkgUid) {
            long identity = Binder.clearCallingIdentity();
            try {
                Log.d(TAG, "disableAllNotificationChannel() called with: pkg = [" + pkg + "], pkgUid = ["
                        + pkgUid + "]");
                // This is the same sequence as the enable path with false, so a later enable
                // overwrites these flags again.
                NotificationBackend.getInstance().setNotificationsEnabledWithImportanceLockForPackage(
                        pkg, pkgUid, false);
                ControllerBackup.setChangedByUser(pkg, pkgUid, "miscellaneous",
                        "state", false);
                // 仅有默认渠道时，同时标记渠道已被用户修改
                if (NotificationBackend.getInstance().onlyHasDefaultChannel(pkg, pkgUid)) {
                    ControllerBackup.setChangedByUser(pkg, pkgUid, "miscellaneous",
                            "channel", false);
                }
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }

        @Override
        public boolean areNotificationsEnabledForPackage2(String pkg, int pkgUid) {
            long identity = Binder.clearCallingIdentity();
            try {
                Log.d(TAG, "areNotificationsEnabledForPackage() called with: pkg = [" + pkg + "], pkgUid = ["
                        + pkgUid + "], identity = " + identity);
                // The value is returned from inside try, and the finally block still restores the
                // identity before the caller receives it.
                return NotificationBackend.getInstance().areNotificationsEnabledForPackage(pkg, pkgUid);
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
    };
}
