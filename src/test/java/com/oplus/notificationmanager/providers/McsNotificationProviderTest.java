/*
 * Exercises the MCS provider's two calls. updateNotificationPermission takes a JSON list of
 * packages and states and answers a JSON list of per-package results. queryNotificationPermission
 * takes a package array and answers a JSON array of flags. setUp reaches the in-process provider
 * through its shadow so each test can set the calling package the provider checks; it defaults to
 * "com.oplus.mcs". setUp also marks POST_NOTIFICATIONS as requested and granted for CHAT and NEWS
 * only. The tests then check the app's notification switch, the permission state and the records
 * ControllerBackup keeps.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;

import com.oplus.notificationmanager.NotificationManagerApplicationTest;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.Host;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class McsNotificationProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.notificationmanager.provider.mcs");
    private static final String POST = "android.permission.POST_NOTIFICATIONS";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private ShadowContentProvider provider;

    @Before
    public void setUp() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        ContentProvider local;
        // The client is needed only to reach the local provider object and is closed right after
        // by the try block.
        try (ContentProviderClient client = resolver.acquireContentProviderClient(URI)) {
            local = client.getLocalContentProvider();
        }
        // The shadow lets setCallingPackage fake the caller, which a resolver call alone cannot
        // do.
        provider = Shadow.extract(local);
        provider.setCallingPackage("com.oplus.mcs");
        // WEATHER is not in this loop, so it gets no requested POST_NOTIFICATIONS entry.
        for (String pkg : new String[]{Host.CHAT, Host.NEWS}) {
            PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg);
            info.requestedPermissions = new String[]{POST};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
    }

    /**
     * enableNotificationByUser picks between the user path (true) and the MCS path (false);
     * grantPkg carries the JSON list of packages and states.
     */
    private static Bundle grant(boolean byUser, String json) {
        Bundle extras = new Bundle();
        extras.putBoolean("enableNotificationByUser", byUser);
        extras.putString("grantPkg", json);
        return extras;
    }

    @Test
    public void mcsUpdatesAndQueriesPermissionsOfTwoApps() {
        // On the user path, NEWS with state 0 and CHAT with state 1 both get result "0", listed in
        // request order. NEWS is switched off, CHAT stays on, and NEWS's permission ends up
        // denied.
        Bundle result = resolver.call(URI, "updateNotificationPermission", null, grant(true,
                "{\"version\":\"1\",\"pkg\":[{\"pkg\":\"" + Host.NEWS + "\",\"state\":\"0\"},"
                        + "{\"pkg\":\"" + Host.CHAT + "\",\"state\":\"1\"}]}"));
        assertEquals("0", result.getString("resultCode"));
        assertEquals("{\"pkg\":[{\"pkg\":\"" + Host.NEWS + "\",\"result\":\"0\"},{\"pkg\":\"" + Host.CHAT
                + "\",\"result\":\"0\"}]}", result.getString("grantResult"));
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        assertTrue(Host.notifications().areNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID));
        // the notification permission follows the app's switch
        assertEquals(PackageManager.PERMISSION_DENIED, context.getPackageManager().checkPermission(POST, Host.NEWS));

        Bundle query = new Bundle();
        query.putStringArray("packages", new String[]{Host.CHAT, Host.NEWS});
        result = resolver.call(URI, "queryNotificationPermission", null, query);
        assertEquals("0", result.getString("resultCode"));
        // Flags come back in the order of the packages array, here CHAT then NEWS.
        assertEquals("[0,0]", result.getString("permissionFlags"));
    }

    @Test
    public void callerOutsideTheListIsRefused() {
        // A caller outside the allowed list, and a null caller, both get null back.
        provider.setCallingPackage("com.example.chat");
        assertNull(resolver.call(URI, "queryNotificationPermission", null, new Bundle()));
        provider.setCallingPackage(null);
        assertNull(resolver.call(URI, "queryNotificationPermission", null, new Bundle()));
    }

    @Test
    public void mcsPathRevokesGrantsAndRecordsUnlessAFlagOrTheAppForbids() throws Exception {
        PackageManager pm = context.getPackageManager();
        UserHandle user = Process.myUserHandle();
        // Setting the user-set flag on CHAT's permission is what makes CHAT's state 0 request
        // below answer 1 rather than 0.
        pm.updatePermissionFlags(POST, Host.CHAT, PackageManager.FLAG_PERMISSION_USER_SET,
                PackageManager.FLAG_PERMISSION_USER_SET, user);
        // Results follow the request entry by entry, the duplicate included. NEWS gets 0, CHAT
        // (user-set) 1, WEATHER 2, an uninstalled package 5, and the second NEWS entry with
        // non-numeric state "x" also 5.
        Bundle result = resolver.call(URI, "updateNotificationPermission", null, grant(false,
                "{\"version\":\"1\",\"pkg\":[{\"pkg\":\"" + Host.NEWS + "\",\"state\":\"0\"},"
                        + "{\"pkg\":\"" + Host.CHAT + "\",\"state\":\"0\"},"
                        + "{\"pkg\":\"" + Host.WEATHER + "\",\"state\":\"1\"},"
                        + "{\"pkg\":\"com.example.missing\",\"state\":\"1\"},"
                        + "{\"pkg\":\"" + Host.NEWS + "\",\"state\":\"x\"}]}"));
        assertEquals("{\"pkg\":[{\"pkg\":\"" + Host.NEWS + "\",\"result\":\"0\"},{\"pkg\":\"" + Host.CHAT
                + "\",\"result\":\"1\"},{\"pkg\":\"" + Host.WEATHER + "\",\"result\":\"2\"},"
                + "{\"pkg\":\"com.example.missing\",\"result\":\"5\"},{\"pkg\":\"" + Host.NEWS
                + "\",\"result\":\"5\"}]}", result.getString("grantResult"));
        // Only NEWS loses the permission; CHAT keeps it because of the user-set flag.
        assertEquals(PackageManager.PERMISSION_DENIED, pm.checkPermission(POST, Host.NEWS));
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(POST, Host.CHAT));
        // the app's switch follows the notification permission
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        NotificationManagerApplicationTest.drainWorker();
        // Only the applied change is recorded as made by MCS, so CHAT has no record.
        assertTrue(ControllerBackup.hasChangedByMcs(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));
        assertFalse(ControllerBackup.hasChangedByMcs(Host.CHAT, Host.CHAT_UID, "miscellaneous", "state"));

        Bundle query = new Bundle();
        query.putStringArray("packages", new String[]{Host.NEWS, Host.CHAT});
        // The flags read [32,1] for NEWS then CHAT. A query with no packages array is answered
        // with resultCode "1".
        assertEquals("[32,1]", resolver.call(URI, "queryNotificationPermission", null, query).getString("permissionFlags"));
        assertEquals("1", resolver.call(URI, "queryNotificationPermission", null, new Bundle()).getString("resultCode"));
    }
}
