/*
 * Maps a property key to the PropertyUIController subclass that manages that preference. Null args
 * get an EmptyController, as does any key that matches no case, so a controller object is always
 * returned. A non-null args whose key is null throws NullPointerException at the switch. Several
 * keys can share one class, and the key stays inside args for the created controller.
 */
package com.oplus.notificationmanager.property.uicontroller;

/**
 * The factory of creating the UI controller.
 */
public class UIControllerFactory {

    /**
     * Builds a new instance on every call with nothing cached, so two calls with the same args
     * give two separate controllers.
     */
    public static PropertyUIController createController(UIControllerArgs args) {
        PropertyUIController controller;

        if (args == null) {
            // The null args is passed on as is to EmptyController.
            controller = new EmptyController(args);
        } else {
            String key = args.getPropertyKey();
            // The string switch matches with equals and is case-sensitive; a null key throws
            // NullPointerException before any case is tried.
            switch (key) {
                case "show_icon":
                    controller = new ControllerShowIcon(args);
                    break;
                case "show_data_usage_info":
                    // This controller's setUp reads and binds its setting directly, so no extra
                    // data is needed after creation.
                    controller = new ShowDataUsageInfoController(args);
                    break;
                // Enable and disable lists map to different classes. For example,
                // "keyguard_type_enable_app_list" gives ShowOnKeyguardListController, while
                // "keyguard_type_disable_app_list" gives NotificationDisableListController.
                case "banner_type_enable_app_list":
                    controller = new ShowAsBannerListController(args);
                    break;
                case "bubble_outer":
                    controller = new ControllerBubbleOuter(args);
                    break;
                case "drag_down_notification_shade":
                    controller = new DragDownShadeWhenLockController(args);
                    break;
                case "banner":
                    controller = new ControllerBanner(args);
                    break;
                case "bubble_channer":
                    controller = new ControllerBubbleChannel(args);
                    break;
                case "priority":
                    controller = new ControllerDND(args);
                    break;
                case "keyguard_notification_visibility_switch":
                    controller = new ControllerKeyguardNotificationSwitch(args);
                    break;
                // These three keys fall through to one shared class. The original key is still
                // reachable from args, since it is not rewritten here.
                case "badge_type_disable_app_list":
                case "banner_type_disable_app_list":
                case "keyguard_type_disable_app_list":
                    controller = new NotificationDisableListController(args);
                    break;
                case "key_conversation_promote":
                    controller = new PromoteController(args);
                    break;
                case "key_unimportant_conversations_list":
                    controller = new ControllerUnImportantConversationsList(args);
                    break;
                case "notice_wake_up":
                    controller = new ControllerNoticeWakeUp(args);
                    break;
                case "badge_option":
                    controller = new ControllerBadgeType(args);
                    break;
                case "app_sound_permission":
                    controller = new AppSoundPermissionController(args);
                    break;
                case "bottom_divider":
                    controller = new ControllerBottomDivider(args);
                    break;
                case "anti_voyeur_select_apps_encrypt":
                    controller = new ControllerExpandableCategory(args);
                    break;
                // This key is camelCase, unlike the others. A snake_case spelling such as
                // ringtone_type would not match and would fall to the default.
                case "ringtoneType":
                    controller = new ControllerRingtoneType(args);
                    break;
                case "app_lock_banner_bubble":
                    controller = new ControllerAppLockBannerBubble(args);
                    break;
                case "hide_detail":
                    controller = new ControllerChannelHideContent(args);
                    break;
                case "lock_screen":
                    controller = new ControllerLockScreen(args);
                    break;
                case "permission_app_list":
                    controller = new ControllerPermissionAppList(args);
                    break;
                case "delayed_switch":
                    controller = new ControllerDelaySwitch(args);
                    break;
                case "app_hide_detail":
                    controller = new ControllerAppHideContent(args);
                    break;
                // "sound" and "app_sound_permission" are distinct keys with distinct classes. The
                // same holds for "vibrate" and "app_vibration_permission".
                case "sound":
                    controller = new ControllerSound(args);
                    break;
                case "state":
                    controller = new ControllerAllowNotificationPkg(args);
                    break;
                case "key_app_conversation":
                    controller = new ControllerAppConversationGroup(args);
                    break;
                case "vibrate":
                    controller = new ControllerVibrate(args);
                    break;
                case "num_badge_support":
                    controller = new ControllerNumberBadge(args);
                    break;
                case "conv_lock_banner_bubble_enable":
                    controller = new ControllerConversationLockBannerBubble(args);
                    break;
                case "conversation_section_switch":
                    controller = new ControllerConversationSectionSwitch(args);
                    break;
                case "notification_advice":
                    controller = new MetaControllerReplyAdvice(args);
                    break;
                case "channel":
                    controller = new ControllerAllowNotificationChannel(args);
                    break;
                case "notification_bubbles_switch":
                    controller = new ControllerBubbleNotification(args);
                    break;
                case "key_important_conversations_list":
                    controller = new ControllerImportantConversationsList(args);
                    break;
                case "unimportant_notification_channel":
                    controller = new ControllerUnimportantChannel(args);
                    break;
                case "app_list":
                    controller = new ControllerAppList(args);
                    break;
                case "badge_type_app_list":
                    controller = new BadgeTypeListController(args);
                    break;
                case "keyguard_type_enable_app_list":
                    // setUp of this controller does nothing. Its list appears only after
                    // setExtraData supplies an app list and initAppItemListUIAndListener is
                    // called.
                    controller = new ShowOnKeyguardListController(args);
                    break;
                case "floating_window_reply":
                    controller = new FloatingWindowReplyController(args);
                    break;
                case "key_conversation_alerting":
                    controller = new ControllerConversationAlert(args);
                    break;
                case "key_conversation_important":
                    controller = new ControllerConversationImportant(args);
                    break;
                case "channel_lock_banner_bubble":
                    controller = new ControllerChannelLockBannerBubble(args);
                    break;
                case "lock_circle_badge_banner":
                    controller = new ControllerLockCircleBadgeBanner(args);
                    break;
                case "notification_feedback":
                    controller = new ControllerNotificationFeedback(args);
                    break;
                case "hide_silent_noti_icon":
                    controller = new MetaControllerHideSilentNotiIcon(args);
                    break;
                case "conversation_demote":
                    controller = new ControllerConversationDemote(args);
                    break;
                case "badge_type_global":
                    controller = new ControllerBadgeTypeGlobal(args);
                    break;
                case "simple_banner":
                    controller = new ControllerSimpleBanner(args);
                    break;
                case "channel_group":
                    controller = new ControllerChannelGroup(args);
                    break;
                case "adjust_priority_auto":
                    controller = new MetaControllerAdjustNotificationOrder(args);
                    break;
                case "app_vibration_permission":
                    controller = new AppVibrationPermissionController(args);
                    break;
                case "smart_anti_voyeur":
                    controller = new ControllerAllowAntiVoyeur(args);
                    break;
                case "special_light_switch":
                    controller = new ControllerSpecialLightSwitch(args);
                    break;
                // Any unknown key, including a misspelled or differently cased one, silently
                // yields an EmptyController with no exception or log.
                default:
                    controller = new EmptyController(args);
                    break;
            }
        }

        // Every branch assigns a newly constructed controller, so this never returns null.
        return controller;
    }
}
