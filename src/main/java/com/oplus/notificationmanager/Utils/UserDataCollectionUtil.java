/*
 * Builds string maps that describe notification-related user actions and passes each one, with a
 * log tag and an event id, to h_2.g. Switch and API-enable events use SWITCH_LOG_TAG, while
 * add-notification and general events use KV_EVENT_TAG. Booleans are written as "1" or "0", and
 * integer flags as decimal strings.
 */
package com.oplus.notificationmanager.Utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import k3.h_2;

public class UserDataCollectionUtil {
    public static final String APP_ID = "YOUR_APP_ID";
    private static final String SWITCH_LOG_TAG = "20085";
    private static final String TAG = "UserDataCollectionUtil";
    private static final String ADD_NOTIFICATION_EVENT_ID = "notice_add_notification";
    private static final String SWITCH_EVENT_ID = "notification_switch";
    private static final String NOTIFICATION_ENABLE_API = "notification_enable_api";
    public static final String SWITCH_EVENT_TIME_ID = "notification_switch_time";
    public static final String NOTIFICATION_INTERCEPT = "notification_intercept";
    public static final String NOTIFICATION_INTERCEPT_TITLE = "notification_intercept_title";
    public static final String KV_EVENT_TAG = "KVEvent";
    public static final String NOTIFICATION_POSITION_NORMAL = "normal";
    public static final String NOTIFICATION_POSITION_ABNORMAL = "abnormal";
    /**
     * Values passed as flag to enableNotificationFromApiEventData. For example,
     * NOTIFICATION_ENABLE_API_FROM_CHANNEL is stored under "method" as "2".
     */
    public static final int NOTIFICATION_ENABLE_API_FROM_PACKAGE = 1;
    public static final int NOTIFICATION_ENABLE_API_FROM_CHANNEL = 2;
    public static final int NOTIFICATION_ENABLE_API_FROM_PERMISSION = 3;

    /**
     * str1 is stored under "eventTag" and str2 under "groupName", both sent under the fixed
     * add-notification event id.
     */
    static void collectAddNotificationEvent(Context context, String str1, String str2) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("eventTag", str1);
        hashMap.put("groupName", str2);
        h_2.g(context, KV_EVENT_TAG, ADD_NOTIFICATION_EVENT_ID, hashMap);
    }

    public static void enableNotificationFromApiEventData(Context context, int flag, String packageName, String action , String result) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", String.valueOf(flag));
        hashMap.put("from", packageName);
        hashMap.put("action", action);
        hashMap.put("result", result);
        h_2.g(context, SWITCH_LOG_TAG, NOTIFICATION_ENABLE_API, hashMap);
    }

    /**
     * str1 becomes the event id, and str2 is stored under "type".
     */
    static void sendEventData(Context context, String str1, String str2) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("type", str2);
        h_2.g(context, KV_EVENT_TAG, str1, hashMap);
    }

    /**
     * An empty map is not sent. A non-empty map is passed on exactly as the caller filled it.
     */
    static void sendEventDataAfterLocalHandle(Context context, String str, Map<String, String> map) {
        if (map.size() > 0) {
            h_2.g(context, KV_EVENT_TAG, str, map);
        }
    }

    /**
     * Sends a settings-level switch event with only type and status, with no package or channel.
     */
    public static void sendSettingsSwitchEventData(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", str);
        hashMap.put("status", str2);
        h_2.g(context, SWITCH_LOG_TAG, SWITCH_EVENT_ID, hashMap);
    }

    /**
     * The keys are pkg, channelID, type and status; z true gives status "1" and z false gives "0".
     */
    public static void sendSwitchEventData(Context context, String str1, String str2, String str3, boolean z) {
        Map<String, String> map = new HashMap<>();
        map.put("pkg", str1);
        map.put("channelID", str2);
        map.put("type", str3);
        map.put("status", z ? "1" : "0");
        h_2.g(context, SWITCH_LOG_TAG, SWITCH_EVENT_ID, map);
    }

    /**
     * Same event id as sendSwitchEventData but with no channel, and with type fixed to
     * "TimedState".
     */
    public static void sendSwitchEventDataTimed(Context context, String str, boolean z) {
        Map<String, String> map = new HashMap<>();
        map.put("pkg", str);
        map.put("type", "TimedState");
        map.put("status", z ? "1" : "0");
        h_2.g(context, SWITCH_LOG_TAG, SWITCH_EVENT_ID, map);
    }
}
