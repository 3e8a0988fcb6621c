package com.oplus.notificationmanager.backup;

import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static com.oplus.notificationmanager.host.Host.NEWS;
import static com.oplus.notificationmanager.host.Host.NEWS_UID;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.UserHandle;

import com.oplus.comm.config.ConfigManager;
import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.BackupManager;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.BackupHost;
import com.oplus.notificationmanager.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How records of a backup file, or of an older version, find the app they belong to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class RestoreRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private NotificationBackend backend;

    @Before
    public void setUp() {
        BackupHost.drain();
        backend = NotificationBackend.getInstance();
    }

    @After
    public void tearDown() {
        OplusMultiAppManager.getInstance().setMultiApp(CHAT, false);
    }

    @Test
    public void olderFilesRestoreUnderTodaysNamesAndValues() {
        BackupHost.writeBackupFile(folder.getRoot(),
                "<item pkg=\"com.example.news\" type=\"Notification\" value=\"false\" />\n"
                + "<package pkg=\"com.example.chat\" uid=\"10101\" channel=\"null\" type=\"app_banner\""
                + " value=\"FALSE\" />\n");

        BackupHost.restore(folder.getRoot(), false);

        assertFalse(backend.areNotificationsEnabledForPackage(NEWS, NEWS_UID));
        assertFalse(backend.canShowAppBanner(CHAT, CHAT_UID));
    }

    @Test
    public void recordsGoToTheAppsUidOnThisPhone() {
        BackupHost.writeBackupFile(folder.getRoot(),
                "<package pkg=\"com.example.news\" uid=\"10555\" channel=\"miscellaneous\" type=\"state\""
                        + " value=\"-1\" />\n");

        BackupHost.restore(folder.getRoot(), false);

        assertFalse(backend.areNotificationsEnabledForPackage(NEWS, NEWS_UID));
    }

    @Test
    public void changeRecordsOfOlderVersionsAreMigrated() {
        ConfigManager.getInstance().putString("com.example.news_userEdit_Notification", "1");
        ConfigManager.getInstance().putString("com.example.chat_splitter_messages_splitter_sound", "1");

        BackupManager.Compat.doUserRecordsMigration();
        BackupHost.drain();

        assertTrue(ControllerBackup.hasChangedByUser(NEWS, NEWS_UID, "miscellaneous", "state"));
        assertTrue(ControllerBackup.hasChangedByUser(CHAT, CHAT_UID, "messages", "sound"));
        assertNull(ConfigManager.getInstance().getString("com.example.news_userEdit_Notification", null));
    }

    @Test
    public void aClonesSettingsGoBackToTheCloneOnly() {
        OplusMultiAppManager.getInstance().setMultiApp(CHAT, true);
        Host.addAppsToUser(OplusMultiAppManager.MULTI_APP_USER_ID, CHAT);
        int cloneUid = UserHandle.getUid(OplusMultiAppManager.MULTI_APP_USER_ID, CHAT_UID);
        backend.setNotificationsEnabledForPackage(CHAT, cloneUid, false, "test", "user");
        BackupHost.backup(folder.getRoot(), false);
        backend.setNotificationsEnabledForPackage(CHAT, cloneUid, true, "test", "reset");

        BackupHost.restore(folder.getRoot(), false);

        assertFalse(backend.areNotificationsEnabledForPackage(CHAT, cloneUid));
        assertTrue(backend.areNotificationsEnabledForPackage(CHAT, CHAT_UID));
    }
}
