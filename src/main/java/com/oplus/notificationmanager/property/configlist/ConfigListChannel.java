/*
 * Applies config-list settings to one notification channel. prepareDataAndInitIt finds the
 * channel's own ChannelConfig inside the package config by channel id. initChannel then builds one
 * processor per channel property and runs init on each against the same channel object. It writes
 * the channel back through NotificationBackend only when some processor reported a change and the
 * backend still knows the channel. Context, backend and from-where value come from
 * ConfigListPackage.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.ConfigList;
import com.oplus.notificationmanager.property.model.PackageConfig;

class ConfigListChannel extends ConfigListPackage {
    private static final String TAG = ConfigListChannel.class.getSimpleName();
    /**
     * Each name goes to FactoryOfConfigListProperty.newChannelProcessor, which has a case for
     * every entry, and the names are processed in array order.
     */
    private static final String[] CHANNEL_PROPERTIES = {
            "banner",
            "sound",
            "vibrate",
            "state",
            "priority",
            "light",
            "lock_screen",
            "hide_detail",
            "show_icon",
            "circleBadge"
    };

    ConfigListChannel(Context context) {
        super(context);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    void initChannel(String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig ownerChannelConfig, NotificationChannel ownerChannel) {
        // A negative uid is only logged in debug builds; processing still continues with it.
        if (uid < 0 && FeatureOption.DEBUG) {
            Log.d(getLogTag(), pkg + "|" + uid + ",initChannel" + ":" + "warning:invalid uid:" + uid);
        }

        boolean isModified = false;

        for (String channelProperty : CHANNEL_PROPERTIES) {
            PropertyProcessor propertyProcessor = FactoryOfConfigListProperty.newChannelProcessor(channelProperty, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel
                    , getFromWhere());
            // The non-short-circuit |= makes every processor's init run, even after an earlier one
            // has already reported a change.
            isModified |= propertyProcessor.init();
        }

        if (isModified) {
            // The update is skipped when the backend returns no channel for this package and uid,
            // so a changed but unknown channel is not written.
            if (NotificationBackend.getInstance().getChannel(pkg, uid, ownerChannel) != null) {
                NotificationBackend.getInstance().updateChannel(pkg, uid, ownerChannel);
            }
        }
    }

    /**
     * Applies the default and package config of the config list to a single channel.
     */
    void initNotificationConfigForChannel(String pkg, int uid, NotificationChannel channel) {
        if (FeatureOption.DEBUG) Log.d(getLogTag(), "initNotificationConfigForChannel: pkg=" + pkg + ",uid=" + uid);
        ConfigList notificationChannelConfig = ConfigListManager.getInstance().getNotificationChannelConfig();
        // getPackageConfig may return null for a package absent from the list;
        // prepareDataAndInitIt then passes a null channel config.
        prepareDataAndInitIt(pkg, uid, channel, notificationChannelConfig.getDefaultConfig(), notificationChannelConfig.getPackageConfig(pkg));
    }

    void prepareDataAndInitIt(String pkg, int uid, NotificationChannel channel,
                              PackageConfig defaultConfig, PackageConfig packageConfig) {
        if (FeatureOption.DEBUG) Log.d(getLogTag(), "setChannelConfig: pkg=" + pkg + ",uid=" + uid);
        // A null channel ends the call without touching anything.
        if (channel == null) return;
        ChannelConfig ownerChannelConfig = null;
        if (packageConfig != null) {
            // ownerChannelConfig stays null when there is no package config or no entry for this
            // channel id.
            ownerChannelConfig = packageConfig.getChannelConfigOfPackage(channel.getId());
        }
        initChannel(pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, channel);
    }
}
