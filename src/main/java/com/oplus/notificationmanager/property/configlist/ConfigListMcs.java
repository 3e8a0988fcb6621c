/*
 * Applies a PackageConfig received through updateNotificationChannelFromMcsService. It resolves
 * the uid and looks up the channel named in the config. It then either applies the config
 * package-wide through initPackage or to that one channel through initChannel. getFromWhere
 * returns 2, which both the processors and ConfigListPackage.initPackage receive; for the state
 * property, that value makes initPackage record the change as made by the user.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.PackageConfig;

class ConfigListMcs extends ConfigListChannel {
    private static final String TAG = ConfigListMcs.class.getSimpleName();

    ConfigListMcs(Context context) {
        super(context);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    int getFromWhere() {
        // Distinguishes this source from the base value 1; initPackage's user-change marking only
        // runs when this is 2.
        return 2;
    }

    void updateNotificationChannelFromMcsService(PackageConfig packageConfig, boolean fromUser) {
        if (FeatureOption.DEBUG)
            Log.d(getLogTag(), "updateNotificationChannelFromService--packageConfig:" + packageConfig);
        if (packageConfig == null || TextUtils.isEmpty(packageConfig.getPkg())) return;
        String pkg = packageConfig.getPkg();
        PackageConfig localPackageConfig = ConfigListManager.getInstance().getNotificationChannelConfig().getPackageConfig(pkg);
        if (FeatureOption.DEBUG)
            Log.d(getLogTag(), "updateNotificationChannelFromService--localPackageConfig:" + localPackageConfig);

        // Nothing is applied while notifications for the package are disabled, unless fromUser is set.
        if (getBackend().isNotificationDisabled(pkg) && !fromUser) return;

        NotificationChannel channel;
        boolean changByPkg = false;
        boolean changByChannel = false;
        int uid = packageConfig.getUid();
        // An all-users uid is replaced by the uid resolved from the package name, and the call
        // returns if that uid is invalid.
        if (Constants.isUserAll(uid)) {
            uid = UserUtil.getUid(pkg);
        }
        if (Constants.isInvalid(uid)) {
            return;
        }
        String channelIdOfConfig = packageConfig.getChannelID();
        // The lookup happens before the empty-id check below, so channel may be null here.
        channel = getBackend().getChannel(pkg, uid, channelIdOfConfig);

        // Without a channel id, only updates with fromUser set continue.
        if (TextUtils.isEmpty(channelIdOfConfig) && !fromUser) {
            Log.d(getLogTag(), "updateNotificationChannelFromService--not by user: " + packageConfig.toString());
            return;
        }

        // An empty id or the default "miscellaneous" id means the config applies to the whole
        // package.
        if (TextUtils.isEmpty(channelIdOfConfig) || "miscellaneous".equals(channelIdOfConfig)) {
            changByChannel = true;
        }

        // The channel-specific path needs an existing channel other than "miscellaneous".
        if (channel != null && !"miscellaneous".equals(channel.getId())) {
            changByPkg = true;
        }

        Log.d(getLogTag(), "updateNotificationChannelFromService--changed by user from mcs: " + packageConfig.toString());
        // The package-wide test wins when both are set. For example, id "miscellaneous" goes to
        // initPackage even if found. An id "chat" that exists goes to initChannel, and "chat" that
        // is missing changes nothing.
        if (changByChannel) {
            // do change pkg
            initPackage(pkg, uid, null, packageConfig, "NotificationStatusManagerService");
        } else if (changByPkg) {
            // No default or package config is passed; the pushed config itself is used as the
            // channel's own config.
            initChannel(pkg, uid, null, null, packageConfig, channel);
        } else {
            if (FeatureOption.DEBUG)
                Log.d(getLogTag(), "updateNotificationChannelFromService: invalid configuration:channel error:" + packageConfig);
        }
    }
}
