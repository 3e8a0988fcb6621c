/*
 * Installs the update provider, grants the permission the receiver asks for, and pushes config
 * lists. Each push inserts a row into the provider and then broadcasts the success action. A list
 * of version 1 turns on vibration for News' headlines but is not applied. Version 2 is applied: it
 * is stored and the headlines channel vibrates. A second case pushes a list that also sets state
 * "-1" for News and turns News off through the backend. It then expects a user-driven
 * changeChannel with state "1" to turn News back on.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.host.Host;
import com.oplus.romupdate.RomUpdateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** A config list pushed by ROM update is applied to the apps' channels only when newer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class RomUpdateConfigTest {

    @Test
    public void onlyANewerPushedListIsApplied() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Robolectric.setupContentProvider(RomUpdateProvider.class, RomUpdateProvider.AUTHORITY);
        // the ROM-update service that sends it holds the permission the receiver asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("oplus.permission.OPLUS_COMPONENT_SAFE");

        // The background app already loads config list version 1 at start, as the application test
        // checks, so a pushed version 1 is not newer and the headlines channel keeps vibration
        // off.
        push(1, "");
        assertFalse(headlinesVibrate());
        push(2, "");
        // The accepted version is stored as the string "2" under the key "version".
        assertEquals("2", ConfigManager.getInstance().getString("version", null));
        assertTrue(headlinesVibrate());
    }

    /** The user's answer to an MCS prompt turns on a package that the list turns off. */
    @Test
    public void theUserTurnsOnThroughMcsAPackageTheListTurnsOff() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        Robolectric.setupContentProvider(RomUpdateProvider.class, RomUpdateProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("oplus.permission.OPLUS_COMPONENT_SAFE");
        // The attribute text starts with a space so it fits after the name in the package tag,
        // giving name="<News>" state="-1".
        push(2, " state=\"-1\"");
        // News is turned off before the command arrives, so turning it back on can only come from
        // the command.
        NotificationBackend.getInstance().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false, "test", "list");

        Intent byUser = new Intent().putExtra("command", "changeChannel").putExtra("enableNotificationByUser", true)
                .putExtra("config", "{\"package\":\"" + Host.NEWS + "\",\"uid\":" + Host.NEWS_UID + ",\"state\":\"1\"}");
        Robolectric.buildService(NotificationStatusManagerService.class, byUser).create().startCommand(0, 1);
        NotificationManagerApplicationTest.drainWorker();
        assertTrue(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
    }

    /** The server sends a list of that version that turns on vibration for News' headlines. */
    private static void push(int version, String newsAttributes) throws Exception {
        ContentValues list = new ContentValues();
        // The filtername is the same name the success broadcast lists below.
        list.put("filtername", "sys_notificationmanager_config_list");
        // For example, push(2, "") stores <config_list><version>2</version><package
        // name="<News>"><channel id="<headlines>" vibrate="1"/></package></config_list>.
        list.put("xml", "<config_list><version>" + version + "</version><package name=\"" + Host.NEWS + "\"" + newsAttributes + ">"
                + "<channel id=\"" + Host.NEWS_HEADLINES + "\" vibrate=\"1\"/></package></config_list>");
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.parse("content://" + RomUpdateProvider.AUTHORITY + "/update_list"), list);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
                .putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST",
                        new ArrayList<>(Collections.singletonList("sys_notificationmanager_config_list"))));
        // Idle delivers the broadcast; the drain finishes the work it queues on the worker thread.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();
    }

    private static boolean headlinesVibrate() {
        return Host.notifications().getNotificationChannelForPackage(Host.NEWS, Host.NEWS_UID,
                Host.NEWS_HEADLINES, null, false).shouldVibrate();
    }
}
