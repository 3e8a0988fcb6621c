/*
 * Builds a conversation icon as a two-layer LayerDrawable. The bottom layer is the shortcut's icon
 * drawn by LauncherApps at the screen density, or the app icon when there is none, sized to the
 * configured square. The top layer is the user-badged app icon, shrunk to a badge. getAppIcon
 * falls back to the platform's default activity icon when the package cannot be read.
 */
package com.oplus.notificationmanager.conversation;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.UserHandle;
import android.util.IconDrawableFactory;

/**
 * Builds a conversation's icon: the shortcut's icon (or the app's when it has none) at the given
 * size, with the app's icon as a badge in the lower corner. An important conversation gets a
 * larger badge.
 */
public class ConversationIconFactory {
    private final Context mContext;
    private final LauncherApps mLauncherApps;
    private final PackageManager mPackageManager;
    private final IconDrawableFactory mIconDrawableFactory;
    private final int mIconSizePx;

    public ConversationIconFactory(Context context, LauncherApps launcherApps, PackageManager pm,
                                   IconDrawableFactory iconDrawableFactory, int iconSizePx) {
        mContext = context;
        mLauncherApps = launcherApps;
        mPackageManager = pm;
        mIconDrawableFactory = iconDrawableFactory;
        mIconSizePx = iconSizePx;
    }

    /**
     * The user id comes from the uid, so a profile uid gets that profile's app info and badged
     * icon.
     */
    private Drawable getAppIcon(String pkg, int uid) {
        try {
            return mIconDrawableFactory.getBadgedIcon(mPackageManager.getApplicationInfoAsUser(
                    pkg, 0, UserHandle.getUserId(uid)), UserHandle.getUserId(uid));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return mPackageManager.getDefaultActivityIcon();
        }
    }

    public Drawable getConversationDrawable(ShortcutInfo info, String pkg, int uid, boolean important) {
        Drawable base = null;
        // With no LauncherApps no shortcut icon is fetched, and the base falls through to the app
        // icon below.
        if (mLauncherApps != null) {
            base = mLauncherApps.getShortcutIconDrawable(info,
                    mContext.getResources().getConfiguration().densityDpi);
        }
        Drawable appIcon = getAppIcon(pkg, uid);
        if (base == null) {
            base = getAppIcon(pkg, uid);
        }
        // The badge is a third of the icon, or two thirds when important: with 48 px that is 16 px
        // or 32 px.
        int badge = mIconSizePx * (important ? 2 : 1) / 3;
        LayerDrawable result = new LayerDrawable(new Drawable[]{base, appIcon});
        result.setLayerSize(0, mIconSizePx, mIconSizePx);
        result.setLayerSize(1, badge, badge);
        // Moves the badge right and down by the icon size minus the badge size, e.g. 32 px for 48
        // and 16, so its right and bottom edges meet the base's.
        result.setLayerInset(1, mIconSizePx - badge, mIconSizePx - badge, 0, 0);
        return result;
    }
}
