/*
 * Gathers string constants named as preference keys in one interface, so code can refer to each
 * key by name instead of repeating its text. As interface fields they are implicitly public,
 * static and final. Their values are compile-time constants that referencing classes copy in, so a
 * changed value only takes effect in classes that are recompiled.
 */
package com.oplus.notificationmanager;

public interface PreferenceKey {
    String ALLOW_NOTIFICATION = "notification_enable_key";

    String CHILDREN_OF_ALLOW_NOTIFICATION = "children_of_allow_notification";

    /**
     * Same text as the lock_screen key read from change-channel JSON in
     * NotificationStatusManagerService, though the two are separate constants.
     */
    String LOCK_SCREEN = "lock_screen";

    String KEYGUARD_NOTIFICATION_SWITCH = "key_lock_screen_notification";

    String NOTICE_WAKE_UP = "key_notice_wake_up";

    String HIDE_SILENT_ICON = "hide_silence_notification_icon_enable";

    String FLOATING_WINDOW_REPLY = "key_reply_in_floating_window";

    String HIDE_CONTENT_ENABLE = "lock_screen_hide_content_enable";

    String LOCK_BADGE_BANNER = "lock_badge_banner_enable";

    String DRAG_DOWN_SHADE_WHEN_LOCK = "allow_drag_down_shade";

    String SORT = "sort";

    /**
     * Same text as the banner key read from change-channel JSON; the two are separate constants.
     */
    String BANNER = "banner";

    String SOUND = "notification_sound_enable_key";

    String VIBRATE = "notification_vibrate_enable_key";

    String BUBBLE = "bubble_enable";

    String BUBBLE_NOTIFICATION = "key_notification_bubbles_switch";

    String NOTIFICATION_HISTORY = "key_notification_history";

    String PREFERENCE_PRIORITY_KEY = "priority_enable_key";

    String PREFERENCE_CHANNEL_SOUND_KEY = "notification_channel_sound_key";

    String APP_LIST_CATEGORY = "app_notification_category";

    String CHANNEL_CATEGORY = "channel_category";

    /**
     * Same text as the show_icon key read from change-channel JSON; the two are separate
     * constants.
     */
    String SHOW_ICON = "show_icon";

    String NOTIFICATION_FEEDBACK = "key_notification_feedback_when_full_screen";

    String APP_HIDE_DETAIL = "app_hide_detail";

    String APP_RINGTONE_PERMISSION_PREF = "app_noise_alert";

    String APP_VIBRATION_PERMISSION_PREF = "app_vibration_alert";

    String SOUND_VIBRATE_GROUP = "sound_vibrate_group_key";

    String DELETE_FACE_KEY = "delete_face_key";

    String PREFERENCE_NUMBER_BADGE_KEY = "number_badge_enable_key";

    String APP_LOCK_BANNER_BUBBLE = "app_lock_banner_bubble_preference";

    String CHANNEL_LOCK_BANNER_BUBBLE = "channel_lock_banner_bubble_key";

    String SMART_NOTIFICATION_MANAGEMENT = "smart_notification_manager_enable";

    /**
     * Same text as the badge_option key read from change-channel JSON; the two are separate
     * constants.
     */
    String BADGE_OPTION = "badge_option";

    String KEY_APP_CONVERSATION = "conversations";

    String CONVERSATION_SECTION_SWITCH = "conversation_section_switch_key";

    String KEY_CONVERSATION_IMPORTANT = "important";

    String KEY_CONVERSATION_ALERT = "alerting";

    String KEY_CONVERSATION_DEMOTE = "demote";

    String KEY_CONVERSATION_PROMOTE = "promote_conv_key";

    String KEY_IMPORTANT_CONVERSATIONS_LIST = "important_conversations_list";

    String KEY_UNIMPORTANT_CONVERSATIONS_LIST = "unimportant_conversations_list";

    String CAMERA_PERMISSION_DETAIL_KEY = "camera_permission_detail_key";

    String CAMERA_PERMISSION_DETAIL_ROOT_KEY = "camera_permission_detail_root_key";

    String KEY_CONV_LOCK_BANNER_BUBBLE = "conv_lock_banner_bubble_enable";

    String DELAYED_SWITCH = "key_delayed_switch";

    String SMART_REPLY_ADVICE = "notification_suggest_enable";

    String BANNER_ENABLE_LIST_POPUP = "banner_enable_app_list_popup";

    String KEYGUARD_ENABLE_LIST_POPUP = "keyguard_enable_app_list_popup";

    String BADGE_ENABLE_LIST_POPUP = "badge_enable_app_list_popup";

    String BANNER_N_DISABLE_LIST_CATEGORY = "banner_notification_disable_list_category";

    String BANNER_N_ENABLE_LIST_CATEGORY = "banner_notification_enable_list_category";

    String KEYGUARD_N_DISABLE_LIST_CATEGORY = "global_keyguard_notification_disable_list_category";

    String KEYGUARD_N_ENABLE_LIST_CATEGORY = "global_keyguard_notification_enable_list_category";

    String SMART_ANTI_VOYEUR_MANAGEMENT = "smart_anti_voyeur_manager_enable";

    String SMART_ANTI_VOYEUR_SELECT_APPS_CATEGORY = "anti_voyeur_select_app_category";

    String SMART_ANTI_VOYEUR_SELECT_APPS_ENCRYPT_CATEGORY = "anti_voyeur_select_app_encrypt_category";

    String SHOW_DATA_USAGE_INFO = "key_show_data_info";

    String BADGE_TYPE_GLOBAL = "key_badge_type_global";

    String BADGE_TYPE_LIST_CATEGORY = "global_badge_settings_app_category";

    String BADGE_TYPE_APP_DISABLE_LIST_CATEGORY = "global_badge_settings_disable_app_category";

    String CHANNEL_UNIMPORTANT = "unimportant_notification_channel";

    String BOTTOM_DIVIDER_OF_MAIN = "bottom_divider";

    String SPECIAL_LIGHT_RECOMMEND = "special_light_recommend";

    String SPECIAL_LIGHT_OTHERS = "special_light_others";

    String FULL_SCREEN_SIMPLE_BANNER = "key_full_screen_simple_banner_switch";

    String SMART_ANTI_VOYEUR_KEY = "smart_anti_voyeur_key";
}
