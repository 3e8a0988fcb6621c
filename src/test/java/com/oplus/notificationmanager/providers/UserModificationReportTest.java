/*
 * Checks that a banner change the user makes is reported back to the app store, but only for an
 * app whose settings the store delivered first. The test delivers a configuration through the
 * provider's "deliverConfiguration" call and then changes the CHAT banner through
 * NotificationBackend. It then makes three UserModificationReport calls and reads what
 * AppStoreReportProvider recorded once the worker has drained. Exactly one report is expected: the
 * CHAT banner state.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationManagerApplicationTest;
import com.oplus.notificationmanager.host.Host;
import com.oplus.notificationmanager.provider.UserModificationReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

import appstore.AppStoreReportProvider;

@RunWith(RobolectricTestRunner.class)
public class UserModificationReportTest {
    private static final Uri URI = Uri.parse("content://com.oplus.notificationmanager.provider.app_notification_settings");

    @Test
    public void userChangesOfSettingsTheStoreDeliveredAreReportedToTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManagerApplicationTest.drainWorker();
        // the app store holds the permission that the provider asks of its callers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("oplus.permission.OPLUS_COMPONENT_SAFE");
        Bundle extras = new Bundle();
        extras.putString("package_name", Host.CHAT);
        extras.putInt("app_uid", Host.CHAT_UID);
        // The store delivers banner 0. The later setShowAppBanner(true) differs from it, so the
        // single report is expected to carry current_banner_state 1.
        extras.putInt("banner_setting", 0);
        // get() blocks until the provider call returns. If the call throws, get() rethrows it
        // wrapped in an ExecutionException, which fails the test.
        Executors.newSingleThreadExecutor().submit(() ->
                context.getContentResolver().call(URI, "deliverConfiguration", null, extras)).get();

        NotificationBackend backend = NotificationBackend.getInstance();
        backend.setShowAppBanner(Host.CHAT, Host.CHAT_UID, true);
        UserModificationReport.INSTANCE.reportBannerState(Host.CHAT, Host.CHAT_UID);
        UserModificationReport.INSTANCE.reportLockScreenState(Host.CHAT, Host.CHAT_UID);
        UserModificationReport.INSTANCE.reportBannerState(Host.NEWS, Host.NEWS_UID);
        // Drains again so that work queued by the three report calls has run before the recorded
        // reports are read.
        NotificationManagerApplicationTest.drainWorker();

        List<Bundle> reports = AppStoreReportProvider.reports();
        // One entry from three calls. NEWS never had settings delivered, and the lock screen call
        // for CHAT leaves no entry of its own.
        assertEquals(1, reports.size());
        assertEquals(Host.CHAT, reports.get(0).getString("package_name"));
        assertEquals(Host.CHAT_UID, reports.get(0).getInt("app_uid"));
        assertEquals(1, reports.get(0).getInt("current_banner_state"));
    }
}
