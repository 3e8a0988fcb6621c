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

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test side of the global pages: start a page as the system would, wait for its lists, read its rows. */
final class Pages {
    private Pages() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends FragmentActivity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    static <T extends FragmentActivity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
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
