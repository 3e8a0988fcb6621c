/*
 * Handles a recovery request by resetting the notification manager settings through Util. It logs
 * the call only when FeatureOption.DEBUG is set.
 */
package com.oplus.notificationmanager.backuprestore.service;

import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.settingslib.service.RecoveryService;

public class NotificationRecoveryService extends RecoveryService {
    private static final String TAG = "NotificationRecoveryService";

    @Override
    public boolean doRecoveryOperation(Context context) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "doRecoveryOperation");
        }
        Util.resetNotificationManagerSettings(context);
        return true;
    }
}
