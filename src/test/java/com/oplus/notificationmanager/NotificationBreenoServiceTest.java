/*
 * Binds the service through its generated stub and disables all of News' channels. It expects both
 * the host notification service and the service's own query to report News as off, and then
 * expects a record that the user changed the state of the miscellaneous channel. Re-enabling is
 * checked through the service's query only.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.breeno.NotificationBreenoService;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.host.Host;
import com.oplusos.notification.INotificationBreeno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An outside caller bound to the Breeno service turns an app's notifications off and on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class NotificationBreenoServiceTest {

    @Test
    public void disablesEnablesAndAnswers() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        // onBind(null) returns the service's binder. The stub's asInterface wraps it for calls
        // made in this same process.
        INotificationBreeno breeno = INotificationBreeno.Stub.asInterface(
                Robolectric.buildService(NotificationBreenoService.class).create().get().onBind(null));

        breeno.disableAllNotificationChannel2(Host.NEWS, Host.NEWS_UID);
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        assertFalse(breeno.areNotificationsEnabledForPackage2(Host.NEWS, Host.NEWS_UID));
        // The user-change record is checked only after draining the worker, while the enabled
        // state is checked before the drain.
        NotificationManagerApplicationTest.drainWorker();
        assertTrue(ControllerBackup.hasChangedByUser(Host.NEWS, Host.NEWS_UID, "miscellaneous", "state"));

        breeno.enableAllNotificationChannel2(Host.NEWS, Host.NEWS_UID);
        assertTrue(breeno.areNotificationsEnabledForPackage2(Host.NEWS, Host.NEWS_UID));
    }
}
