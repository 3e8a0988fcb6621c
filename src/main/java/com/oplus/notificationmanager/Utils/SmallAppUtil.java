/*
 * Reads and writes per-package notification settings held by the content provider at URI_ALL_APP,
 * and maps its rows to SmallApp objects. getSmallApp and getSmallAppList query the provider, and
 * the SmallApp overload of updateSmallApp writes one object back as a row update. The
 * PackageConfig overload chains these: it loads the current row, lays the config's non-default
 * settings over it and passes the result to the SmallApp overload. Nothing is written when the
 * provider has no row for the package. Both readers hold mLockObject, so their queries run one at
 * a time.
 */
package com.oplus.notificationmanager.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.property.model.PackageConfig;

import java.util.ArrayList;
import java.util.List;

public class SmallAppUtil {
    private static final String TAG = SmallAppUtil.class.getSimpleName();

    /**
     * Held by getSmallApp and getSmallAppList only; neither updateSmallApp overload takes it.
     */
    private static final Object mLockObject = new Object();
    /**
     * Base URI. Appending "/" and a package name, as in "/com.example.app", addresses that
     * package's row; the bare URI returns every row.
     */
    private static final String URI_ALL_APP = "content://com.nearme.instant.setting/notification";

    private static boolean hasChannelChanged(String pkg, String channel, String column) {
        return true;
    }

    /**
     * Builds a SmallApp from the first row only. Returns null when the query gives no cursor,
     * gives an empty cursor or throws; exceptions are logged and not rethrown.
     */
    public static SmallApp getSmallApp(Context context, String pkg) {
        synchronized (mLockObject) {
            SmallApp smallApp = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(URI_ALL_APP + "/"
                        + pkg), null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    smallApp = SmallApp.createByCursor(cursor);
                }
            } catch (Exception e) {
                Log.e(TAG, "getSmallApp-e:" + e.getMessage());
            } finally {
                // Closing in finally releases the cursor on every path, including when
                // createByCursor throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.i(TAG, "getSmallApp:" + smallApp);
            return smallApp;
        }
    }

    /**
     * Returns a new list and never null. The list is empty when the query fails; otherwise it
     * holds one entry, in cursor order, for each row where createByCursor returned non-null.
     */
    public static List<SmallApp> getSmallAppList(Context context) {
        synchronized (mLockObject) {
            List<SmallApp> res = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(URI_ALL_APP), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // A do/while is used because moveToFirst has already placed the cursor on row
                    // 0; a plain while on moveToNext would skip that row.
                    do {
                        SmallApp smallApp = SmallApp.createByCursor(cursor);
                        Log.e(TAG, "getSmallAppList-smallApp:" + smallApp);
                        if (smallApp != null) {
                            res.add(smallApp);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(TAG, "getSmallAppList-e:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.i(TAG, "getSmallAppList:" + res);
            return res;
        }

    }

    /**
     * Copies the fields of app into column values and updates that package's row with no
     * selection. Failures are swallowed and logged only when FeatureOption.DEBUG is set, so the
     * caller gets no sign of a failed write.
     */
    public static void updateSmallApp(Context context, SmallApp app) {
        try {
            ContentValues values = new ContentValues();
            values.put("notify", app.isNotify());
            values.put("badge", app.getBadgeOption());
            values.put("banner", app.isBanner());
            values.put("hidedetail", app.isHideDetail());
            values.put("light", app.isLight());
            values.put("lockscreen", app.isLockScreen());
            values.put("vibrate", app.isVibrate());
            values.put("priority", app.isPriprity());
            values.put("dot", app.isCircleBadge());
            values.put("ring", app.isSound());
            // The status bar icon and fold columns, with their user-changeable partners, are sent
            // only when isPropertiesOnOs6NotAvailable returns false. Otherwise those four columns
            // keep their stored values.
            if (!app.isPropertiesOnOs6NotAvailable()) {
                values.put("statusbar", app.isShowIcon());
                values.put("statusbar_user", app.isChangeableShowIcon());
                values.put("fold", app.isFold());
                values.put("fold_user", app.isChangeableFold());
            }
            context.getContentResolver().update(Uri.parse(URI_ALL_APP + '/' + app.getPkg()), values,
                    null, null);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "updateSmallApp-e:" + e.getMessage());
            }
        }
    }

    /**
     * Returns without doing anything when either argument is null or the provider has no row for
     * the package.
     */
    public static void updateSmallApp(Context context, PackageConfig packageConfig) {
        if (packageConfig == null || context == null) {
            return;
        }
        String pkg = packageConfig.getPkg();
        // Starting from the stored row means that any setting the config leaves at its default
        // keeps its current value in the final write.
        SmallApp smallApp = getSmallApp(context, pkg);
        if (smallApp == null) {
            return;
        }

        // notify
        if (!Constants.isDefault(packageConfig.getState())) {
            // Each block follows one rule. A setting is copied only when the config value is not
            // the default and hasChannelChanged returns false for the config's channel and that
            // column; otherwise the loaded value stays.
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "channel")) {
                smallApp.setNotify(Constants.isEnable(packageConfig.getState()));
            }
        }

        // lockscreen
        if (!Constants.isDefault(packageConfig.getLockScreen())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "lock_screen")) {
                smallApp.setLockScreen(Constants.isEnable(packageConfig.getLockScreen()));
            }
        }

        // banner
        if (!Constants.isDefault(packageConfig.getBanner())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "banner")) {
                smallApp.setBanner(Constants.isEnable(packageConfig.getBanner()));
            }
        }

        // light
        if (!Constants.isDefault(packageConfig.getLight())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "light")) {
                smallApp.setLight(Constants.isEnable(packageConfig.getLight()));
            }
        }

        // sound
        if (!Constants.isDefault(packageConfig.getSound())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "sound")) {
                smallApp.setSound(Constants.isEnable(packageConfig.getSound()));
            }
        }

        // vibrate
        if (!Constants.isDefault(packageConfig.getVibrate())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "vibrate")) {
                smallApp.setVibrate(Constants.isEnable(packageConfig.getVibrate()));
            }
        }

        // priority
        if (!Constants.isDefault(packageConfig.getPriority())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "priority")) {
                smallApp.setPriprity(Constants.isEnable(packageConfig.getPriority()));
            }
        }

        // show_icon
        if (!Constants.isDefault(packageConfig.getShowIcon())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "show_icon")) {
                smallApp.setShowIcon(Constants.isEnable(packageConfig.getShowIcon()));
            }
        }

        // changeable_show_icon
        if (!Constants.isDefault(packageConfig.isChangeableShowIcon())) {
            if (!hasChannelChanged(pkg, packageConfig.getChannelID(), "changeable_show_icon")) {
                smallApp.setChangeableShowIcon(Constants.isEnable(packageConfig.isChangeableShowIcon()));
            }
        }
        // Sends the whole merged object, so every column goes back to the provider, not only the
        // ones changed above.
        updateSmallApp(context, smallApp);
    }
}
