/*
 * Drives the app notification settings provider through ContentResolver.call as another app would,
 * then checks three things: the receipt Bundle it returns, what NotificationBackend now reports
 * for the app, and the row kept in the Room database. deliver builds the request extras and runs
 * the call on one background thread, as a binder call would arrive. storedRow reads the row back
 * on that same thread through its own short-lived Room instance. setUp grants the caller
 * permission before each test, so a test that denies it grants it again before its later calls.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.room.Room;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationManagerApplicationTest;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.database.ANSDDatabase;
import com.oplus.notificationmanager.database.AppNotificationSettings;
import com.oplus.notificationmanager.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class AppNotificationSettingsProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.notificationmanager.provider.app_notification_settings");
    private static final String PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE";
    /**
     * One static single-thread executor runs every provider call and database read in submission
     * order, and get() blocks the test until each task ends.
     */
    private static final ExecutorService BINDER = Executors.newSingleThreadExecutor();

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationBackend backend = NotificationBackend.getInstance();

    @Before
    public void setUp() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        // the app store holds the permission that the provider asks of its callers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    }

    /** Calls the provider as another app does, off the main thread as a binder call comes. */
    private Bundle deliver(String method, String pkg, int uid, int appState, int lockScreen, int banner, int badge)
            throws Exception {
        Bundle extras = new Bundle();
        // package_name is left out, not set to null, when pkg is null; the refusal test relies on
        // that and gets "none" back as the package name.
        if (pkg != null) {
            extras.putString("package_name", pkg);
        }
        extras.putInt("app_uid", uid);
        extras.putInt("main_switch_setting", appState);
        extras.putInt("lock_screen_setting", lockScreen);
        extras.putInt("banner_setting", banner);
        extras.putInt("badge_setting", badge);
        // get() returns whatever the provider returns, so a refused call comes back to the test as
        // null.
        return BINDER.submit(() -> context.getContentResolver().call(URI, method, null, extras)).get();
    }

    private AppNotificationSettings storedRow(String pkg, int uid) throws Exception {
        return BINDER.submit(() -> {
            // A new Room instance is opened on each read and closed in finally, so no handle
            // outlives the read; findByNameAndUid yields null when no row matches.
            ANSDDatabase db = Room.databaseBuilder(context, ANSDDatabase.class, "app_notification_settings").build();
            try {
                return db.ANSDao().findByNameAndUid(pkg, uid);
            } finally {
                db.close();
            }
        }).get();
    }

    @Test
    public void appStoreDeliversOnceThenForcesAndEachForcedDeliveryCounts() throws Exception {
        // The arguments are app state 1, lock screen 0, banner 0, badge 1. The first regular
        // delivery turns lock screen and banner off and answers -101 for the main switch. It
        // stores a row with update type "regular" and a count of 0.
        Bundle receipt = deliver("deliverConfiguration", Host.CHAT, Host.CHAT_UID, 1, 0, 0, 1);
        assertEquals(Host.CHAT, receipt.getString("package_name"));
        assertEquals(-101, receipt.getInt("main_switch_setting"));
        assertFalse(backend.canShowAppLockScreen(Host.CHAT, Host.CHAT_UID));
        assertFalse(backend.canShowAppBanner(Host.CHAT, Host.CHAT_UID));
        AppNotificationSettings row = storedRow(Host.CHAT, Host.CHAT_UID);
        assertEquals("regular", row.getUpdateType());
        assertEquals(0, row.getTimes());

        // A second regular delivery asking for the banner back on is answered with -100 for the
        // banner, and the banner stays off.
        receipt = deliver("deliverConfiguration", Host.CHAT, Host.CHAT_UID, 1, 1, 1, 1);
        assertEquals(-100, receipt.getInt("banner_setting"));
        assertFalse(backend.canShowAppBanner(Host.CHAT, Host.CHAT_UID));

        // A forced delivery does apply the values: banner and lock screen come back on and the
        // stored count goes from 0 to 1.
        receipt = deliver("deliverConfigurationForced", Host.CHAT, Host.CHAT_UID, 1, 1, 1, 1);
        assertTrue(backend.canShowAppBanner(Host.CHAT, Host.CHAT_UID));
        assertTrue(backend.canShowAppLockScreen(Host.CHAT, Host.CHAT_UID));
        assertEquals(1, storedRow(Host.CHAT, Host.CHAT_UID).getTimes());
        // A banner value of -1 in a later forced delivery raises the count to 2 and marks the row
        // "forced", but the stored banner keeps its earlier 1.
        deliver("deliverConfigurationForced", Host.CHAT, Host.CHAT_UID, 1, 1, -1, 1);
        row = storedRow(Host.CHAT, Host.CHAT_UID);
        assertEquals(2, row.getTimes());
        assertEquals("forced", row.getUpdateType());
        assertEquals(1, row.getBanner());
    }

    @Test
    public void aCallerWithoutThePermissionAMissingPackageAndAWrongUidAreRefused() throws Exception {
        // Without the permission the call returns null, no row is written, and the NEWS banner is
        // left showing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
        assertNull(deliver("deliverConfigurationForced", Host.NEWS, Host.NEWS_UID, 1, 0, 0, 0));
        assertNull(storedRow(Host.NEWS, Host.NEWS_UID));
        assertTrue(backend.canShowAppBanner(Host.NEWS, Host.NEWS_UID));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);

        // With no package name the receipt reports "none" and answers -104 for the banner.
        Bundle receipt = deliver("deliverConfiguration", null, Host.CHAT_UID, 1, 1, 1, 1);
        assertEquals("none", receipt.getString("package_name"));
        assertEquals(-104, receipt.getInt("banner_setting"));

        // NEWS with CHAT's uid is answered with -104 and changes nothing: the banner still shows
        // and no row exists for that pair.
        receipt = deliver("deliverConfigurationForced", Host.NEWS, Host.CHAT_UID, 1, 0, 0, 0);
        assertEquals(-104, receipt.getInt("lock_screen_setting"));
        assertTrue(backend.canShowAppBanner(Host.NEWS, Host.CHAT_UID));
        assertNull(storedRow(Host.NEWS, Host.CHAT_UID));
        // A method the provider does not know returns null.
        assertNull(deliver("unknownMethod", Host.NEWS, Host.NEWS_UID, 1, 1, 1, 1));
    }

    @Test
    public void receiptCodesFollowTheGlobalSwitchesTheAppSwitchAndTheUsersChanges() throws Exception {
        // The setup is keyguard status "3", NEWS notifications switched off, and NEWS badge marked
        // as changed by the user. With these, the receipt gives 103 for lock screen, 101 for
        // banner and -103 for badge, and reports both current states as 0.
        backend.setKeyguardNotificationStatus("3");
        Host.notifications().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false);
        ControllerBackup.setChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "badge_option", true);
        NotificationManagerApplicationTest.drainWorker();
        Bundle receipt = deliver("deliverConfiguration", Host.NEWS, Host.NEWS_UID, 1, 0, 0, 1);
        assertEquals(103, receipt.getInt("lock_screen_setting"));
        assertFalse(backend.canShowAppLockScreen(Host.NEWS, Host.NEWS_UID));
        assertEquals(101, receipt.getInt("banner_setting"));
        assertEquals(0, receipt.getInt("current_banner_state"));
        assertFalse(backend.canShowAppBanner(Host.NEWS, Host.NEWS_UID));
        assertEquals(-103, receipt.getInt("badge_setting"));
        assertEquals(0, receipt.getInt("current_app_state"));

        // This second case uses keyguard status "2", global badge type 0 and app state 2. The
        // receipt gives current_app_state -1, lock screen -104, banner 200 and badge 102. After
        // the worker is drained, the banner is recorded through hasModifiedByAS.
        backend.setKeyguardNotificationStatus("2");
        backend.setBadgeTypeGlobal(0);
        receipt = deliver("deliverConfiguration", Host.WEATHER, Host.WEATHER_UID, 2, 2, 1, 1);
        assertEquals(-1, receipt.getInt("current_app_state"));
        assertEquals(-104, receipt.getInt("lock_screen_setting"));
        assertEquals(200, receipt.getInt("banner_setting"));
        assertEquals(102, receipt.getInt("badge_setting"));
        NotificationManagerApplicationTest.drainWorker();
        assertTrue(ControllerBackup.hasModifiedByAS(Host.WEATHER, Host.WEATHER_UID, "app_banner"));
    }
}
