package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oplus.notificationmanager.Utils.HandlerThreadTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import theme.ThemeHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerApplicationTest {

    private static void drainBackgroundThread() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        HandlerThreadTool.getInstance().post(latch::countDown);
        assertTrue(latch.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void startsInBothProcesses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NotificationManagerApplication);
        drainBackgroundThread();
        NotificationBackend backend = NotificationBackend.getInstance();
        assertNotNull(backend.getContext());

        ShadowApplication.setProcessName(NotificationManagerApplication.PROCESS_NAME_UI);
        app.onCreate();
        drainBackgroundThread();
        assertTrue(ThemeHelper.isImmersiveTheme());
    }
}
