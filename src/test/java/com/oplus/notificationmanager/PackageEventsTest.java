/*
 * Sends package broadcasts to the background app, runs the main looper, drains the worker, and
 * then reads the stored state. Clearing data is expected to remove the DND bypass and the
 * user-change record for that package and uid, and to broadcast a data_cleared action to open
 * pages. Removal edits the anti-peeping setting, a JSON object keyed by package and uid, and must
 * drop only the exact entry. A removal marked as replacing keeps the entry. A clone's removal
 * drops the clone's bypass only when the app itself sends it, not when another package sends it.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;

import com.oplus.comm.config.ConfigManager;
import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.appinfo.ZenModeBackend;

/** Package events clean up what they should, and only that, and tell the open pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class PackageEventsTest {

    @Test
    public void dataClearedDropsRecordsAndNotifiesPages() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Application app = RuntimeEnvironment.getApplication();
        String bypassKey = ZenModeBackend.buildBypassKey(Host.NEWS, Host.NEWS_UID);
        // Seeds both records that clearing data should remove. The drain and the assertion confirm
        // the record exists before the broadcast, so its absence afterwards is due to the
        // clearing.
        ConfigManager.getInstance().putString(bypassKey, "1");
        ControllerBackup.setChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state", false);
        NotificationManagerApplicationTest.drainWorker();
        assertTrue(ControllerBackup.hasChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));

        // The uid goes with the package URI because both records are keyed by package and uid.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.parse("package:" + Host.NEWS))
                .putExtra(Intent.EXTRA_UID, Host.NEWS_UID));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();

        assertNull(ConfigManager.getInstance().getString(bypassKey, null));
        assertFalse(ControllerBackup.hasChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));
        // The notice to open pages is checked among the app's sent broadcasts by its action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "notification.action.app.data_cleared".equals(i.getAction())));
    }

    /** Removing an app drops its anti-peeping entry, and not that of an app whose name it begins. */
    @Test
    public void removalDropsOnlyThatAppsAntiPeepingEntry() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Application app = RuntimeEnvironment.getApplication();
        // The key here is News' package name followed directly by "reader", so it begins with
        // News' name. substring(1) drops this object's opening brace so it can follow News' entry.
        // The setting then reads {"<News> <uid>":true,"<News>reader 10150":true}.
        String reader = "{\"" + Host.NEWS + "reader 10150\":true}";
        Settings.Secure.putStringForUser(app.getContentResolver(), "smart_anti_voyeur_app_list",
                "{\"" + Host.NEWS + " " + Host.NEWS_UID + "\":true," + reader.substring(1), UserHandle.USER_CURRENT);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + Host.NEWS))
                .putExtra(Intent.EXTRA_UID, Host.NEWS_UID));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();

        // Only the reader object should remain, exactly as it was built.
        assertEquals(reader, Settings.Secure.getStringForUser(app.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT));
    }

    /**
     * An update keeps the app on the anti-peeping list; removing a clone drops the clone's DND
     * bypass, but not when another app, without the permission, sends the removal.
     */
    @Test
    public void updateKeepsAntiPeepingEntryAndCloneRemovalDropsItsBypass() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Application app = RuntimeEnvironment.getApplication();
        String list = "{\"" + Host.NEWS + " " + Host.NEWS_UID + "\":true}";
        Settings.Secure.putStringForUser(app.getContentResolver(), "smart_anti_voyeur_app_list", list, UserHandle.USER_CURRENT);
        // EXTRA_REPLACING marks this removal as part of an update. No idle follows here; the idles
        // further down deliver it before the list is read at the end.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + Host.NEWS))
                .putExtra(Intent.EXTRA_UID, Host.NEWS_UID).putExtra(Intent.EXTRA_REPLACING, true));

        // Puts Chat into the clone user and marks it as a clone, so the removal below refers to a
        // known clone.
        Host.addAppsToUser(OplusMultiAppManager.MULTI_APP_USER_ID, Host.CHAT);
        OplusMultiAppManager.getInstance().setMultiApp(Host.CHAT, true);
        // The clone's uid combines the clone user id with Chat's uid, and the bypass key is built
        // from that uid, so it differs from the main app's key.
        int cloneUid = UserHandle.getUid(OplusMultiAppManager.MULTI_APP_USER_ID, Host.CHAT_UID);
        String bypassKey = ZenModeBackend.buildBypassKey(Host.CHAT, cloneUid);
        ConfigManager.getInstance().putString(bypassKey, "1");
        Intent cloneRemoved = new Intent("oplus.intent.action.MULTI_APP_PACKAGE_REMOVED", Uri.parse("package:" + Host.CHAT))
                .putExtra(Intent.EXTRA_UID, cloneUid);
        // Sent from Weather's package context, which has no permission to send it, so the bypass
        // must still be there afterwards.
        app.createPackageContext(Host.WEATHER, 0).sendBroadcast(cloneRemoved);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();
        assertEquals("1", ConfigManager.getInstance().getString(bypassKey, null));
        app.sendBroadcast(cloneRemoved);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();
        // Clone status is undone only after both removal broadcasts have been handled.
        OplusMultiAppManager.getInstance().setMultiApp(Host.CHAT, false);

        // The replacing removal left the anti-peeping list unchanged.
        assertEquals(list, Settings.Secure.getStringForUser(app.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT));
        assertNull(ConfigManager.getInstance().getString(bypassKey, null));
    }
}
