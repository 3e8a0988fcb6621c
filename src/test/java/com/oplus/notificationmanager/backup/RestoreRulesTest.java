package com.oplus.notificationmanager.backup;

import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static com.oplus.notificationmanager.host.Host.NEWS;
import static com.oplus.notificationmanager.host.Host.NEWS_UID;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.UserHandle;

import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.host.BackupHost;
import com.oplus.notificationmanager.host.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How records of a backup file find the app they belong to on the phone being restored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class RestoreRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private NotificationBackend backend;
    private Application app;

    @Before
    public void setUp() {
        BackupHost.drain();
        backend = NotificationBackend.getInstance();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        OplusMultiAppManager.getInstance().setMultiApp(CHAT, false);
    }

    private void hostFile(String records) throws Exception {
        File file = new File(folder.getRoot(), BackupHost.FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n"
                + records).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void olderFilesRestoreUnderTodaysNamesAndValues() throws Exception {
        hostFile("<item pkg=\"com.example.news\" type=\"Notification\" value=\"false\" />\n"
                + "<package pkg=\"com.example.chat\" uid=\"10101\" channel=\"null\" type=\"app_banner\" value=\"FALSE\" />\n");

        BackupHost.restore(folder.getRoot(), false);

        assertFalse(backend.areNotificationsEnabledForPackage(NEWS, NEWS_UID));
        assertFalse(backend.canShowAppBanner(CHAT, CHAT_UID));
    }

    @Test
    public void recordsGoToTheAppsUidOnThisPhone() throws Exception {
        hostFile("<package pkg=\"com.example.news\" uid=\"10555\" channel=\"miscellaneous\" type=\"state\" value=\"-1\" />\n");

        BackupHost.restore(folder.getRoot(), false);

        assertFalse(backend.areNotificationsEnabledForPackage(NEWS, NEWS_UID));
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
