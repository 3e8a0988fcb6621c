/*
 * Maps property-name strings to processor classes. Channel-level processors are built with a first
 * argument of 2 and receive the channel config and channel; package-level ones get 1 and no
 * channel. A helper builds a channel processor from the current config list, and another builds
 * processors for meta config keys. Every path returns a new object, and unmatched names fall back
 * to EmptyProperty, so callers never get null.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.ConfigList;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

public class FactoryOfConfigListProperty {
    /**
     * Thirteen names are recognised here. "bubble_outer" and "conversation_section_switch" exist
     * only in the package switch, so here they produce EmptyProperty.
     */
    static PropertyProcessor newChannelProcessor(String property, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig,
                                                 ChannelConfig ownerChannelConfig, NotificationChannel ownerChannel, int fromWhere) {
        switch (property) {
            case "banner":
                return new PropertyBanner(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "sound":
                return new PropertySound(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "show_icon":
                return new PropertyShowIcon(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "light":
                return new PropertyLight(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "priority":
                // The "priority" key is handled by PropertyDND.
                return new PropertyDND(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "lock_screen":
                return new PropertyLockScreen(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "circleBadge":
                return new PropertyCircleBadge(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "vibrate":
                return new PropertyVibrate(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "hide_detail":
                return new PropertyHideDetail(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "state":
                return new PropertyState(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            // num_badge_support, badge_option and changeable_show_icon are not in
            // ConfigListChannel's property list; they are reached here through
            // newPropertyForConfigListReading.
            case "num_badge_support":
                return new PropertyNumBadgeSupport(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "badge_option":
                return new PropertyBadgeOption(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            case "changeable_show_icon":
                return new PropertyShowIconChangeable(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
            default:
                // Unknown names still receive the full channel arguments, so EmptyProperty can log
                // with them.
                return new EmptyProperty(2,
                        property, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
        }
    }

    /**
     * Fifteen names are recognised at package level, with no channel or channel config involved.
     */
    static PropertyProcessor newPackageProcessor(String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere, String reason) {
        switch (key) {
            case "banner":
                return new PropertyBanner(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "sound":
                return new PropertySound(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "badge_option":
                return new PropertyBadgeOption(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "show_icon":
                return new PropertyShowIcon(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "light":
                return new PropertyLight(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "priority":
                return new PropertyDND(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "lock_screen":
                return new PropertyLockScreen(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "circleBadge":
                return new PropertyCircleBadge(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "vibrate":
                return new PropertyVibrate(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "hide_detail":
                return new PropertyHideDetail(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "state":
                // Only the state processor receives the reason string.
                return new PropertyState(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere,reason);
            case "num_badge_support":
                return new PropertyNumBadgeSupport(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            case "bubble_outer":{
                return new PropertyBubble(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            }
            case "conversation_section_switch":{
                return new PropertyConversationSection(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            }
            case "changeable_show_icon":
                return new PropertyShowIconChangeable(1,
                        key, pkg, uid, defaultConfig, packageConfig, fromWhere);
            // Unmatched keys break out of the switch and fall through to the EmptyProperty built
            // below.
            default: {
                break;
            }
        }
        return new EmptyProperty(1,
                key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }


    /**
     * Builds a channel processor from the live config list. For example, "sound" for a package
     * with no entry yields a PropertySound whose package config and channel config are both null.
     */
    public static PropertyProcessor newPropertyForConfigListReading(String property, String pkg, int uid, NotificationChannel channel, int fromWhere) {
        String channelId = Util.getNotificationChannelID(channel);
        ConfigList list = ConfigListManager.getInstance().getNotificationChannelConfig();
        PackageConfig defaultConfig = list.getDefaultConfig();
        PackageConfig packageConfig = list.getPackageConfig(pkg);
        ChannelConfig channelConfig = null;
        if (packageConfig != null) {
            // The channel id comes from Util.getNotificationChannelID, so the lookup key matches
            // how the channel is identified elsewhere.
            channelConfig = packageConfig.getChannelConfigOfPackage(channelId);
        }
        return newChannelProcessor(property, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    static PropertyProcessor newPropertyOfMetaConfig(String key, MetaConfig metaConfig, int fromWhere) {
        // The package is this app's own package name from the backend context, and the uid is
        // resolved from it.
        String pkg = NotificationBackend.getInstance().getContext().getPackageName();
        int uid = UserUtil.getUid(pkg);
        // Meta processors get no default or package config, and no channel; the MetaConfig is
        // passed in the channel-config position, and level 2 is used.
        switch (key) {
            case "notification_advice":
                return new MetaPropertyReplyAdvice(2, key, pkg, uid, null, null, metaConfig, null, fromWhere);
            case "hide_silent_noti_icon":
                return new MetaPropertySilentNotificationIcon(2, key, pkg, uid, null, null, metaConfig, null, fromWhere);
            case "adjust_priority_auto":
                return new MetaPropertyAdjustNotificationOrder(2, key, pkg, uid, null, null, metaConfig, null, fromWhere);
            default:
                return new EmptyProperty(2, key, pkg, uid, null, null, metaConfig, null, fromWhere);
        }
    }
}
