/*
 * Sends commands to the service as intent extras, with each config as a JSON string. The test
 * creates a group, creates a channel in that group at high importance, and then changes the
 * channel so it vibrates. It checks each result on the host service. A last changeChannel is sent
 * with enableNotificationByUser set and state "-1", and News' notifications are then expected to
 * be off.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Intent;

import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The command service creates channels and groups and applies a pushed channel config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class NotificationStatusManagerServiceTest {

    /**
     * Builds a fresh service for each command and runs onStartCommand with flags 0 and start id 1.
     * It then drains the worker, so work the command posts there is done before the caller checks.
     */
    private static void send(String command, String config) throws Exception {
        Intent intent = new Intent().putExtra("command", command).putExtra("config", config);
        Robolectric.buildService(NotificationStatusManagerService.class, intent).create().startCommand(0, 1);
        NotificationManagerApplicationTest.drainWorker();
    }

    @Test
    public void createsGroupAndChannelThenAppliesPushedConfig() throws Exception {
        // The group is created first, so the channel's groupID names a group that already exists.
        send("createChannelGroup", "{\"package\":\"" + Host.NEWS + "\",\"groupID\":\"sport\",\"groupName\":\"Sport\"}");
        send("createChannel", "{\"package\":\"" + Host.NEWS + "\",\"uid\":" + Host.NEWS_UID
                + ",\"groupID\":\"sport\",\"channelID\":\"scores\",\"channelName\":\"Scores\",\"importance\":"
                + NotificationManager.IMPORTANCE_HIGH + "}");
        NotificationChannel channel = Host.notifications()
                .getNotificationChannelForPackage(Host.NEWS, Host.NEWS_UID, "scores", null, false);
        assertNotNull(channel);
        assertEquals("sport", channel.getGroup());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The slice's list is read as plain objects, so each one is cast before its id is
        // compared.
        assertTrue(Host.notifications().getNotificationChannelGroupsForPackage(Host.NEWS, Host.NEWS_UID, false)
                .getList().stream().anyMatch(g -> "sport".equals(((NotificationChannelGroup) g).getId())));

        // Vibrate is sent as the string "1" and is expected to read back as shouldVibrate true.
        send("changeChannel", "{\"package\":\"" + Host.NEWS + "\",\"uid\":" + Host.NEWS_UID
                + ",\"channel\":\"scores\",\"vibrate\":\"1\"}");
        assertTrue(Host.notifications()
                .getNotificationChannelForPackage(Host.NEWS, Host.NEWS_UID, "scores", null, false).shouldVibrate());

        // Built by hand because it needs the enableNotificationByUser extra, which send does not
        // add.
        Intent byUser = new Intent().putExtra("command", "changeChannel").putExtra("enableNotificationByUser", true)
                .putExtra("config", "{\"package\":\"" + Host.NEWS + "\",\"uid\":" + Host.NEWS_UID + ",\"state\":\"-1\"}");
        Robolectric.buildService(NotificationStatusManagerService.class, byUser).create().startCommand(0, 2);
        NotificationManagerApplicationTest.drainWorker();
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
    }
}
