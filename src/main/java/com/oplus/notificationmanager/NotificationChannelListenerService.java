/*
 * Reacts to notification channel changes reported by the system listener framework. Only channel
 * creation is handled, and that work is posted with a 10 ms delay to the shared handler thread
 * instead of running in the callback. There the new channel is stored in the channel provider and
 * adjusted by the backend. The adjusted channel then goes through config-list rules, dialer icon
 * handling, do-not-disturb bypass, backup restore and blacklist adjustment, in that order. dump
 * also serves as a way to change the internal debug mode.
 */
package com.oplus.notificationmanager;

import android.app.NotificationChannel;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.telecom.TelecomManager;
import android.util.Log;

import app.appinfo.ZenModeBackend;

import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.BackupManager;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.NotificationChannelProvider;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class NotificationChannelListenerService extends NotificationListenerService {
    private static final String TAG = NotificationChannelListenerService.class.getSimpleName();

    private static final String FLAG = "flag";
    /**
     * Delay in milliseconds before a created channel is processed on the handler thread.
     */
    private static final long DELAY_NOTIFICATION_CHANNEL_MODIFIED = 10;
    private static final String PKG_SYS_DIALER = "com.android.contacts";
    private static final String PKG_GOOGLE_ANDROID_DIALER = "com.google.android.dialer";

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        Log.d(TAG, "dump NotificationChannelListenerService info------" + Arrays.asList(args));
        // Only the form "flag <int>" changes anything: args {"flag","2"} set the mode to 2, while
        // a non-numeric second argument is only logged. Nothing is written to the writer.
        if (args.length > 1 && FLAG.equals(args[0])) {
            try {
                int f = Integer.parseInt(args[1]);
                FeatureOption.setInternalDebugMode(f);
            } catch (Exception e) {
                Log.d(TAG, "dump: failed +" + e.getMessage());
            }
        }
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, final NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "Notification--onNotificationChannelModified--pkg:" + pkg + ",modificationType:" + modificationType);
        }

        // channel was created
        if (modificationType == 1) {
            HandlerThreadTool.getInstance().postDelayed(() -> processChannelWhenCreated(pkg, user, channel, modificationType), DELAY_NOTIFICATION_CHANNEL_MODIFIED);
        }
    }

    private void processChannelWhenCreated(String pkg, UserHandle user, final NotificationChannel channel, int modificationType) {
        // The uid is resolved before the null check so that it can appear in the log below.
        final int uid = UserUtil.getUidOfPkgUnderUser(pkg, user);

        if (channel == null) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "run: processChannelWhenCreated: channel = null, pkg=" + pkg + ",uid=" + uid);
            }
            return;
        }

        // The channel as received is stored first. Every later step works on c2, the channel
        // returned by the backend adjustment.
        NotificationChannelProvider.insertNotificationChannel(getContext(), pkg, uid, channel);
        NotificationBackend bkg = NotificationBackend.getInstance();

        NotificationChannel c2 = bkg.adjustPropertyWhenChannelCreated(pkg, uid, channel);

        TelecomManager telecomManager = TelecomManager.from(getContext());
        String defaultDialerPackage = null;
        if (telecomManager != null) {
            defaultDialerPackage = telecomManager.getDefaultDialerPackage();
        }
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "run: processChannelWhenCreated: defaultDialerPackage=" + defaultDialerPackage + ",pkg=" + pkg + ",uid=" + uid);
        }
        // Config-list rules skip the default dialer app, except the system contacts package, which
        // always gets them. Example: if the default dialer is com.google.android.dialer and pkg is
        // the same, the rules are skipped. If the lookup gave null, pkg.equals(null) is false and
        // the rules apply.
        if (!pkg.equals(defaultDialerPackage) || pkg.equals(PKG_SYS_DIALER)) {
            ConfigListManager.getInstance().applyConfigListWhenChannelCreated(pkg, uid, c2);
        }
        // The icon is forced to show only when the Google dialer is both the default dialer and
        // the owner of the channel.
        if (defaultDialerPackage != null && defaultDialerPackage.equals(PKG_GOOGLE_ANDROID_DIALER)
                && pkg.equals(defaultDialerPackage)) {
            bkg.setShowIconForChannel(pkg, uid, c2.getId(), true);
        }
        // Bypass-DND settings are applied unless the backend reports the super firewall as closed
        // for this package.
        if (!bkg.isClosedSuperFirewall(pkg)) {
            ZenModeBackend.getInstance(getContext()).applyBypassDndToChannel(pkg, uid, c2);
        }
        BackupManager.getInstance().tryRestoreUserStatusWhenChannelCreated(pkg, uid, c2.getId());

        bkg.adjustChannelByBlackList(pkg, uid, c2);
        ConfigListManager.getInstance().goGC(5000);
    }
}
