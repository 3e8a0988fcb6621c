/*
 * Runs backup and restore of notification settings through BackupHost under the Background test
 * application, using a fresh temporary folder for each test. userChangesSettings makes each change
 * the way the pages do: first through NotificationBackend, then recording it with
 * ControllerBackup.setChangedByUser. Backup writes records to BackupHost.FILE in that folder as
 * package, uid, channel, type and value attributes. Restore reads that file back and applies it. A
 * record for a channel that does not exist yet waits on the channel listener until the channel is
 * created. Cancelled runs are checked to write no file and change no setting.
 */
package com.oplus.notificationmanager.backup;

import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static com.oplus.notificationmanager.host.Host.NEWS;
import static com.oplus.notificationmanager.host.Host.NEWS_UID;
import static com.oplus.notificationmanager.host.Host.WEATHER;
import static com.oplus.notificationmanager.host.Host.WEATHER_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ParceledListSlice;
import android.os.Bundle;

import com.heytap.backup.sdk.host.listener.ProgressHelper;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.BackupHost;
import com.oplus.notificationmanager.host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test gets its own folder from the rule and the shared backend from setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class BackupRestoreTest {
    /**
     * Every record in these tests is filed under the default channel id, which appears in the file
     * as miscellaneous.
     */
    private static final String MISC = NotificationChannel.DEFAULT_CHANNEL_ID;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private NotificationBackend backend;

    @Before
    public void setUp() {
        // BackupHost.drain() runs before each test and after every batch of changes, before any
        // result is read.
        BackupHost.drain();
        backend = NotificationBackend.getInstance();
    }

    /** The user changes settings as the app's pages do: the setting, then its change record. */
    private void userChangesSettings() {
        // Each setting is followed by its change record, whose last argument is the new value as a
        // boolean.
        backend.setAppBanner(CHAT, CHAT_UID, false);
        ControllerBackup.setChangedByUser(CHAT, CHAT_UID, MISC, "app_banner", false);
        backend.setNumBadgeSupportForPackage(CHAT, CHAT_UID, true);
        ControllerBackup.setChangedByUser(CHAT, CHAT_UID, MISC, "num_badge_support", true);
        backend.setShowAppLockScreen(WEATHER, WEATHER_UID, false);
        ControllerBackup.setChangedByUser(WEATHER, WEATHER_UID, MISC, "app_lock_screen", false);
        backend.setNotificationsEnabledForPackage(NEWS, NEWS_UID, false, "test", "user");
        ControllerBackup.setChangedByUser(NEWS, NEWS_UID, MISC, "state", false);
        // Drained so both the settings and their records are in place before backup runs.
        BackupHost.drain();
    }

    private String backupFile() throws Exception {
        // Reads the whole backup file as UTF-8 so records can be matched as substrings.
        return new String(Files.readAllBytes(new File(folder.getRoot(), BackupHost.FILE).toPath()), "UTF-8");
    }

    private static void assertRecord(String xml, String pkg, int uid, String type, String value) {
        // Matches a record by its exact attribute order and quoting, so a change in how records
        // are written fails this even when the values are right.
        assertTrue(xml, xml.contains("pkg=\"" + pkg + "\" uid=\"" + uid + "\" channel=\"miscellaneous\" type=\""
                + type + "\" value=\"" + value + "\""));
    }

    private static void assertDone(Bundle result, int brResult) {
        assertEquals(brResult, result.getInt(ProgressHelper.BR_RESULT));
        // Every run here is expected to report one completed item, with the result code given by
        // the caller.
        assertEquals(1, result.getInt(ProgressHelper.COMPLETED_COUNT));
    }

    @Test
    public void backupWritesTheChangedSettingsToTheHostsFile() throws Exception {
        userChangesSettings();

        // A backup that is not cancelled is expected to report a result of 1.
        assertDone(BackupHost.backup(folder.getRoot(), false), 1);

        String xml = backupFile();
        // These literal packages and uids are compared with records written for CHAT, WEATHER and
        // NEWS, so they must match those constants. A setting switched off reads -1 and one
        // switched on reads 1.
        assertRecord(xml, "com.example.chat", 10101, "app_banner", "-1");
        assertRecord(xml, "com.example.chat", 10101, "num_badge_support", "1");
        assertRecord(xml, "com.example.weather", 10103, "app_lock_screen", "-1");
        assertRecord(xml, "com.example.news", 10102, "state", "-1");
        // A state record for chat is expected with value 1, even though the test never changed
        // chat's state.
        assertRecord(xml, "com.example.chat", 10101, "state", "1");
    }

    @Test
    public void restoreBringsTheSettingsBack() {
        userChangesSettings();
        BackupHost.backup(folder.getRoot(), false);
        // Each setting is set the other way after the backup, so restore has something to undo.
        backend.setAppBanner(CHAT, CHAT_UID, true);
        backend.setNumBadgeSupportForPackage(CHAT, CHAT_UID, false);
        backend.setShowAppLockScreen(WEATHER, WEATHER_UID, true);
        backend.setNotificationsEnabledForPackage(NEWS, NEWS_UID, true, "test", "reset");

        assertDone(BackupHost.restore(folder.getRoot(), false), 1);

        // The restored values win over the resets, and chat, which was never disabled, stays
        // enabled.
        assertFalse(backend.canShowAppBanner(CHAT, CHAT_UID));
        assertTrue(backend.isNumBadgeSupportForPackage(CHAT, CHAT_UID));
        assertFalse(backend.canShowAppLockScreen(WEATHER, WEATHER_UID));
        assertFalse(backend.areNotificationsEnabledForPackage(NEWS, NEWS_UID));
        assertTrue(backend.areNotificationsEnabledForPackage(CHAT, CHAT_UID));
        // After restore, the change record for chat's banner is still reported.
        assertTrue(ControllerBackup.hasChangedByUser(CHAT, CHAT_UID, MISC, "app_banner"));
    }

    @Test
    public void recordsOfAChannelNotYetCreatedAreAppliedWhenItIsCreated() {
        // the records of an app whose name begins with this one's are not this app's
        BackupHost.writeBackupFile(folder.getRoot(),
                "<package pkg=\"com.example.news\" uid=\"10102\" channel=\"miscellaneous\" type=\"sound\""
                        + " value=\"-1\" />\n"
                        + "<package pkg=\"com.example.newsreader\" uid=\"10150\" channel=\"miscellaneous\" type=\"sound\""
                        + " value=\"1\" />\n");
        // The listener is connected before restore, and the channel created later is what the held
        // record is applied to.
        BackupHost.connectChannelListener();

        BackupHost.restore(folder.getRoot(), false);
        // NEWS has no miscellaneous channel yet, so restore has no channel to apply the record to.
        assertNull(backend.getChannel(NEWS, NEWS_UID, MISC));

        NotificationChannel channel = new NotificationChannel(MISC, "Other", NotificationManager.IMPORTANCE_DEFAULT);
        Host.notifications().createNotificationChannelsForPackage(NEWS, NEWS_UID,
                new ParceledListSlice<>(List.of(channel)));
        // Drained so the work started by the new channel finishes before canSound is read.
        BackupHost.drain();
        // The news sound record with -1 turns sound off on the new channel, and the newsreader
        // record with 1 does not turn it back on.
        assertFalse(backend.canSound(NEWS, NEWS_UID, MISC));
        // Other NEWS channels keep their sound, because each record applies only to its own
        // channel.
        assertTrue(backend.canSound(NEWS, NEWS_UID, Host.NEWS_HEADLINES));
    }

    @Test
    public void cancelledBackupWritesNothingAndCancelledRestoreAppliesNothing() {
        userChangesSettings();

        // A cancelled backup is expected to report 3 and leave no file behind.
        assertDone(BackupHost.backup(folder.getRoot(), true), 3);
        assertFalse(new File(folder.getRoot(), BackupHost.FILE).exists());

        // A full backup follows, so the cancelled restore has a real file it must not apply.
        BackupHost.backup(folder.getRoot(), false);
        backend.setAppBanner(CHAT, CHAT_UID, true);
        assertDone(BackupHost.restore(folder.getRoot(), true), 3);
        // The banner stays on as set after the backup, which shows the cancelled restore applied
        // nothing.
        assertTrue(backend.canShowAppBanner(CHAT, CHAT_UID));
    }
}
