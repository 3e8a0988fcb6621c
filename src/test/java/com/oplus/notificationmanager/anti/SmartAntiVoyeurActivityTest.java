/*
 * Tests the anti-peeping page: how its switch and face-delete row follow whether a face is
 * enrolled, where its rows lead, and how the set of apps whose notifications hide follows the app
 * lock's encrypted apps. The static helpers page and nextStarted are shared with the transition
 * tests. page idles the main looper so the fragment is attached before it is looked up, and
 * nextStarted takes the next activity the application started. State is put in through the host's
 * face store, secure settings, the app lock and the backend singleton, then read back after the
 * main looper is idled.
 */
package com.oplus.notificationmanager.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.oplus.notificationmanager.CameraPermissionDetailActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationCenterActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurActivity;
import com.oplus.notificationmanager.SmartAntiVoyeurTransitionActivity;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.app.OPlusAccessControlManager;
import com.oplus.notificationmanager.host.AntiPeepingHost;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The anti-peeping page. */
@RunWith(RobolectricTestRunner.class)
public class SmartAntiVoyeurActivityTest {
    /**
     * Package under which the tests enroll faces for this app.
     */
    static final String APP = "com.oplus.notificationmanager";

    static PreferenceFragmentCompat page(SmartAntiVoyeurActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up in R.id.fragment_container and cast, because the page is a
        // preference screen.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static Intent nextStarted() {
        // Reading from the application's shadow sees starts made by any activity or fragment; each
        // call takes one intent off the queue, so successive calls return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fromTheMainPageWithAFaceTheSwitchShowsTheStateAndTheRowsOpenTheirPages() throws InterruptedException {
        // A face enrolled for user 0 plus the stored feature state set to on makes the main page
        // show the anti-peeping row.
        AntiPeepingHost.faces().enroll(0, APP);
        NotificationBackend.getInstance().setAllowAntiVoyeurState(true);
        ActivityController<NotificationCenterActivity> center = Robolectric.buildActivity(NotificationCenterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) center.get().getSupportFragmentManager().findFragmentByTag("NotificationCenterFragment");
        Preference row = main.findPreference("smart_anti_voyeur_key");
        assertTrue(row.isVisible());
        row.performClick();
        Intent open = nextStarted();
        // the main page goes, and its worker finishes what it loads
        center.pause().stop().destroy();
        // the page's last task empties the worker's queue, a drain queued before it is dropped
        boolean drained = false;
        // Twenty tries of one second each bound the wait at about twenty seconds; drained stays
        // false only if no latch came back on any try.
        for (int i = 0; i < 20 && !drained; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            TaskWorkerManager.getInstance().getCenterTaskWorker().post(latch::countDown);
            drained = latch.await(1, TimeUnit.SECONDS);
        }
        assertTrue(drained);
        assertEquals(SmartAntiVoyeurActivity.class.getName(), open.getComponent().getClassName());
        // The intent the row started is replayed into a new activity, so the page is built exactly
        // as the row opens it.
        PreferenceFragmentCompat page = page(Robolectric.buildActivity(SmartAntiVoyeurActivity.class, open).setup().get());
        TwoStatePreference enable = page.findPreference("smart_anti_voyeur_manager_enable");
        // With a face enrolled and the stored state on, the switch is both checked and enabled.
        assertTrue(enable.isChecked());
        assertTrue(enable.isEnabled());
        Preference deleteFace = page.findPreference("delete_face_key");
        assertTrue(deleteFace.isVisible());

        deleteFace.performClick();
        Intent delete = nextStarted();
        // The delete row goes through the transition activity; the default of -1 makes a missing
        // JUMP_TYPE fail the check.
        assertEquals(SmartAntiVoyeurTransitionActivity.class.getName(), delete.getComponent().getClassName());
        assertEquals(SmartAntiVoyeurTransitionActivity.JUMP_TO_FACE_DELETE, delete.getIntExtra(SmartAntiVoyeurTransitionActivity.JUMP_TYPE, -1));
        page.findPreference("camera_permission_detail_key").performClick();
        assertEquals(CameraPermissionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAFaceTheSwitchIsOffAndTheDeleteRowHiddenUntilAFaceIsEnrolled() {
        // The stored state is on, but no face is enrolled.
        NotificationBackend.getInstance().setAllowAntiVoyeurState(true);
        PreferenceFragmentCompat page = page(Robolectric.setupActivity(SmartAntiVoyeurActivity.class));
        assertFalse(((TwoStatePreference) page.findPreference("smart_anti_voyeur_manager_enable")).isChecked());
        assertFalse(page.findPreference("delete_face_key").isVisible());
        // The page writes false back to the backend, not only to its switch.
        assertFalse(NotificationBackend.getInstance().getAllowAntiVoyeurState());

        // a face enrolled in the face settings shows on the open page
        AntiPeepingHost.faces().enroll(0, APP);
        // Idling runs whatever the enrolment posted; after that the delete row shows without the
        // page being reopened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findPreference("delete_face_key").isVisible());
    }

    @Test
    public void theAppsWhoseNotificationsHideFollowTheEncryptedApps() {
        NotificationBackend backend = NotificationBackend.getInstance();
        OPlusAccessControlManager appLock = OPlusAccessControlManager.getInstance();
        int user = OPlusAccessControlManager.USER_CURRENT;
        page(Robolectric.setupActivity(SmartAntiVoyeurActivity.class));
        // Turning the face-unlock app encryption setting on and then idling makes the backend
        // report the encrypted-app state as on.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                "oplus_customize_face_unlock_app_encryption_switch", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.getAllowAntiVoyeurEncryptedAppState());
        // The finally block turns encryption off again even if an assertion fails, so the app lock
        // is not left enabled.
        try {
            appLock.setAccessControlEnabled("type_encrypt", true, user);
            appLock.setAccessControlApp("type_encrypt", Host.CHAT, true, user);
            shadowOf(Looper.getMainLooper()).idle();
            // Each key is the package, a space, then the uid, mapped to true, e.g. CHAT + " " +
            // CHAT_UID for the one encrypted app.
            assertEquals(Map.of(Host.CHAT + " " + Host.CHAT_UID, true), backend.getAllAntiVoyeurAppsMap());

            appLock.setAccessControlApp("type_encrypt", Host.CHAT, false, user);
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the app out of the encrypted set empties the map.
            assertEquals(Map.of(), backend.getAllAntiVoyeurAppsMap());
        } finally {
            appLock.setAccessControlEnabled("type_encrypt", false, user);
        }
    }
}
