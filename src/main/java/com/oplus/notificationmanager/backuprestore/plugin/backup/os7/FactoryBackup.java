/*
 * Maps one notification setting record to the IBackup subclass that backs it up and restores it.
 * transRecord2Controller splits a ConfigManager key on "_splitter_" into package, uid, channel and
 * property, and getController then picks the subclass by property name. Unknown properties, and
 * every channel other than "miscellaneous", get an EmptyBackup, so only miscellaneous-channel
 * records of listed properties produce output. A field that cannot be parsed becomes " " or -1 and
 * does not throw; a " " property or channel therefore ends in EmptyBackup.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.config.FeatureOption;

import java.util.Map;

public class FactoryBackup {

    private static final String TAG = FactoryBackup.class.getSimpleName();

    /**
     * The order of the arguments matters: originUser lands in the value2Restore slot of IBackup's
     * constructor, and backupData lands in its originUser slot.
     */
    public static IBackup getController(String property, String pkg, int uid, String channelId, String originUser, String backupData) {
        // A null channel and the text "null" both mean the miscellaneous channel.
        if (channelId == null || "null".equals(channelId)) {
            channelId = "miscellaneous";
        }

        IBackup controller;
        Context context = NotificationBackend.getInstance().getContext();

        // property must not be null, because a switch on a null String throws
        // NullPointerException; transRecord2Controller always passes a non-null value.
        switch (property) {
            case "state":
                controller = new BackupAllowPkg(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "channel":
                controller = new BackupAllowChannel(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "priority":
                controller = new BackupDND(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "sound":
                controller = new BackupSound(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "adjust_priority_auto":
                controller = new BackupAllowImportanceAdjustment(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "show_icon":
                controller = new BackupShowIcon(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "banner":
                controller = new BackupBanner(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "simple_banner":
                controller = new BackupFullscreenSimpleBanner(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "hide_silent_noti_icon":
                controller = new BackupSilentNotificationIcon(property, context, pkg, uid, channelId, originUser, backupData);
                break;
                
            case "vibrate":
                controller = new BackupVibrate(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "notice_wake_up":
                controller = new BackupNoticeWakeUp(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "lock_screen":
                controller = new BackupLockScreen(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "hide_detail":
                controller = new BackupHideContent(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "keyguard_notification_visibility_switch":
                controller = new BackupKeyguardNotificationSwitch(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "app_banner":
                controller = new BackupAppBanner(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "app_lock_screen":
                controller = new BackupAppLockScreen(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "app_hide_detail":
                controller = new BackupAppHideDetail(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "num_badge_support":
                controller = new BackupNumberBadgeSupport(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "badge_option":
                controller = new BackupBadgeOption(property, context, pkg, uid, channelId, originUser, backupData);
                break;


            // Both names share one controller type, and the property string passed on still tells
            // them apart.
            case "badge_notification":
            case "badge_type_global":
                controller = new BackupBadgeTypeGlobal(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "delayed_switch":
                controller = new BackupDelaySwitch(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "unimportant_notification_channel":
                controller = new BackupUnimportantChannel(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "unimportant_notification_style":
                controller = new BackupUnimportantNotificationStyle(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "notification_advice":
                controller = new BackupNotificationAdvice(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "smart_notification_vis":
                controller= new BackupSmartNotificationVis(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "notification_bubbles_switch":
                controller = new BackupBubbleNotification(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "bubble_outer":
                controller = new BackupBubbleOuter(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "bubble_channer":
                controller = new BackupBubbleChannel(property, context, pkg, uid, channelId, originUser, backupData);
                break;

            case "conversation_section_switch":
                controller = new BackupConversationSection(property, context, pkg, uid, channelId, originUser, backupData);
                break;
            case "notification_history":
                controller = new BackupNotificationHistory(property, context, pkg, uid, channelId, originUser, backupData);
                break;

				
            case "notification_feedback":
                controller = new BackupNotificationFeedback(property,context, pkg, uid, channelId,originUser, backupData);
                break;

            // Any property not listed above, including the " " fallback from parsing, gets a
            // controller that writes and restores nothing.
            default:
                controller = new EmptyBackup(property, context, pkg, uid, channelId, originUser, backupData);
                break;
        }

        // This check runs after the switch, so a known property on any other channel is replaced
        // too; e.g. "state" on channel "news", or on the parse fallback " ", yields EmptyBackup.
        if (!"miscellaneous".equals(channelId)) {
            controller = new EmptyBackup(property, context, pkg, uid, channelId, originUser, backupData);
        }

        return controller;
    }

    static IBackup transRecord2Controller(Map.Entry<String, ?> item) {
        // Removes "__service_mcs__" anywhere in the key, so a user record and an MCS record of the
        // same setting yield the same controller. E.g.
        // "__service_mcs__com.example.app_splitter_10123_splitter_miscellaneous_splitter_state"
        // gives pkg "com.example.app", uid 10123, channel "miscellaneous" and property "state".
        String realKey = item.getKey().replace("__service_mcs__", "");
        String property = parsePropertyFromRecord(realKey);
        String pkg = parsePkgFromRecord(realKey);
        int pkgUid = parseUidFromRecord(realKey);
        String channelId = parseChannelIdFromRecord(realKey);
        Log.d(TAG, "on write backup: property = " + property + "; pkg = " + pkg + "; uid = " + pkgUid);
        // No restore value is passed, and the parsed uid as text becomes the controller's origin
        // user.
        return FactoryBackup.getController(property, pkg, pkgUid, channelId, null, String.valueOf(pkgUid));
    }

    private static String parsePropertyFromRecord(String key) {
        String property;
        try {
            // Index 3 exists only when the key has at least three "_splitter_" separators; an
            // application-shop key has none, so it gets " ".
            String[] splitStrs = key.split("_splitter_");
            property = splitStrs[3];
        } catch (Exception e) {
            property = " ";
        }
        return property;
    }

    private static String parsePkgFromRecord(String key) {
        String pkgName;
        try {
            String[] splitStrs = key.split("_splitter_");
            // A global-setting key that starts with "_splitter_0_splitter_" gives an empty package
            // here, because split keeps a leading empty string.
            pkgName = splitStrs[0];
        } catch (Exception e) {
            if (FeatureOption.DEBUG) Log.d(TAG, "parsePkgFromRecord: failed:" + e.getMessage());
            pkgName = " ";
        }
        return pkgName;
    }

    private static int parseUidFromRecord(String key) {
        int uid;
        try {
            String[] splitStrs = key.split("_splitter_");
            String uidStr = splitStrs[1];
            // A key that is too short and a non-numeric field both give -1; e.g.
            // "a_splitter_abc_splitter_x_splitter_y" yields -1.
            uid = Integer.parseInt(uidStr);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) Log.d(TAG, "parseUidFromRecord: failed:" + e.getMessage());
            uid = -1;
        }
        return uid;
    }

    private static String parseChannelIdFromRecord(String key) {
        String channelId;
        try {
            String[] splitStrs = key.split("_splitter_");
            // Field 2 is the channel id that getRecordKey stored. A short key gives " ", which
            // getController turns into EmptyBackup because it is not "miscellaneous".
            channelId = splitStrs[2];
        } catch (Exception e) {
            if (FeatureOption.DEBUG) Log.d(TAG, "parseChannelIdFromRecord: failed:" + e.getMessage());
            channelId = " ";
        }
        return channelId;
    }
}
