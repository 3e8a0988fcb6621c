package com.oplus.notificationmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.appinfo.ZenModeBackend;

/** J35: clearing an app's data drops its user records and DND bypass and tells the open pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class PackageEventsTest {

    @Test
    public void dataClearedDropsRecordsAndNotifiesPages() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Application app = RuntimeEnvironment.getApplication();
        String bypassKey = ZenModeBackend.buildBypassKey(Host.NEWS, Host.NEWS_UID);
        ConfigManager.getInstance().putString(bypassKey, "1");
        ControllerBackup.setChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state", false);
        NotificationManagerApplicationTest.drainWorker();
        assertTrue(ControllerBackup.hasChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.parse("package:" + Host.NEWS))
                .putExtra(Intent.EXTRA_UID, Host.NEWS_UID));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();

        assertNull(ConfigManager.getInstance().getString(bypassKey, null));
        assertFalse(ControllerBackup.hasChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "notification.action.app.data_cleared".equals(i.getAction())));
    }
}
