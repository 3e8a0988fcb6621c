package com.oplus.notificationmanager.host;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ParceledListSlice;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import instantapp.InstantAppSettingsProvider;

/**
 * The parts of the device behind the app and channel pages: the instant-app engine's provider of
 * small apps (empty until a test adds one), and on demand a compat app that posts only to the
 * default channel.
 */
public final class AppPagesHost {
    /** "Old Timer": an app that never made a channel of its own. */
    public static final String COMPAT = "com.example.oldtimer";
    public static final int COMPAT_UID = 10104;
    /** A small app of the instant-app engine. */
    public static final String SMALL_APP = "com.example.quickgame";

    private AppPagesHost() {
    }

    /** Called by Host.setUp. */
    static void setUp() {
        InstantAppSettingsProvider.clear();
        Robolectric.setupContentProvider(InstantAppSettingsProvider.class, InstantAppSettingsProvider.AUTHORITY);
    }

    /** Installs the compat app with only the "miscellaneous" channel. */
    public static void installCompatApp(Context context) {
        Host.installApp(context, COMPAT, "Old Timer", COMPAT_UID);
        NotificationChannel channel = new NotificationChannel(NotificationChannel.DEFAULT_CHANNEL_ID,
                "Other", NotificationManager.IMPORTANCE_DEFAULT);
        Host.notifications().createNotificationChannelsForPackage(COMPAT, COMPAT_UID,
                new ParceledListSlice<>(new ArrayList<>(List.of(channel))));
    }

    /** Adds the small app; an old engine knows no status-bar icon setting. */
    public static void addSmallApp(boolean oldEngine) {
        InstantAppSettingsProvider.setOldEngine(oldEngine);
        InstantAppSettingsProvider.addApp(SMALL_APP, "Quick Game");
    }
}
