/*
 * For every channel record stored by NotificationChannelProvider, this looks up a mapped package
 * name for the record's package and, when that mapping points to a different package that is
 * installed, moves the record to that package. The record keeps its uid and channel id. No state
 * is kept between calls, and doCorrection runs correct once per record, in list order.
 */
package com.oplus.notificationmanager.property;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.NotificationChannelProvider;

import java.util.List;

public class CorrectnessManager {
    private static final String TAG = CorrectnessManager.class.getSimpleName();

    private CorrectnessManager() {
    }

    private void correct(Context context, NotificationChannelProvider.ChannelRecord record) {
        final String pkg = record.getPkg();
        final int uid = record.getUid();
        final String channelId = record.getChannelId();
        // The first argument is passed through unchanged; the result may be empty or equal to pkg,
        // and both cases leave the record alone.
        final String refPkg = Util.getMigMappingPkgName(false, pkg);
        if (FeatureOption.DEBUG) Log.d(TAG, "correct refPkg:" + refPkg + " record:" + record);
        // All three checks must pass: a non-empty mapping, a different name, and an installed
        // package. For example, a mapping that returns pkg itself produces no update.
        if (!TextUtils.isEmpty(refPkg) && !refPkg.equals(pkg) && UserUtil.isPkgInstalled(context, refPkg)) {
            NotificationChannelProvider.updatePackage(context, refPkg, uid, channelId);
        }
    }

    public static CorrectnessManager getInstance() {
        // A fresh object is returned on each call, so this is not a singleton.
        return new CorrectnessManager();
    }

    public void doCorrection(Context context) {
        List<NotificationChannelProvider.ChannelRecord> channels = NotificationChannelProvider.getAllChannelCreated();
        for (NotificationChannelProvider.ChannelRecord c : channels) {
            correct(context, c);
        }
    }
}
