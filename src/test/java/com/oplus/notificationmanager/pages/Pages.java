package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test side of the global pages: start a page as the system would, wait for its lists, read its rows. */
final class Pages {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Pages() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends FragmentActivity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    static <T extends FragmentActivity> T start(Class<T> activity, Intent intent) {
        // the backend (and its cache of app switches) outlives a test's application: it learns
        // the sample apps' state from the fresh notification service again
        for (String pkg : new String[] {Host.CHAT, Host.NEWS, Host.WEATHER}) {
            int uid = Host.uid(pkg, 0);
            NotificationBackend.getInstance().updateAppPermissionLocally(pkg, uid,
                    Host.notifications().areNotificationsEnabledForPackage(pkg, uid));
        }
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        STARTED.add(controller);
        idle();
        return controller.get();
    }

    /** Closes the pages a test opened, as leaving them would (the app lists are released with the last one). */
    static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        idle();
    }

    /** The page's preference fragment. */
    static PreferenceFragmentCompat screen(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (PreferenceFragmentCompat) fragment;
    }

    /** Lets the page's worker threads and the main looper run until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    static void idle() {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch latch = new CountDownLatch(2);
            TaskWorkerManager.getInstance().getLockScreenBannerBadgeTaskWorker().post(latch::countDown);
            HandlerThreadTool.getInstance().post(latch::countDown);
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row of a category with the given title. */
    static Preference row(PreferenceFragmentCompat screen, String categoryKey, String title) {
        PreferenceGroup group = screen.findPreference(categoryKey);
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            if (title.equals(String.valueOf(group.getPreference(i).getTitle()))) {
                return group.getPreference(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + categoryKey);
    }

    /** The titles of the rows of a category. */
    static List<String> titles(PreferenceFragmentCompat screen, String categoryKey) {
        PreferenceGroup group = screen.findPreference(categoryKey);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            titles.add(String.valueOf(p.getTitle()));
        }
        return titles;
    }
}
