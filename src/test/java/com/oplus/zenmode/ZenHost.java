package com.oplus.zenmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.ZenModeConfig;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import org.robolectric.RuntimeEnvironment;

import com.oplus.notificationmanager.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.appinfo.util.BackgroundExecutor;

/** Test side of the Do Not Disturb screens: DND policy access, starting a screen, waiting for its work. */
final class ZenHost {
    static final int CALLS = NotificationManager.Policy.PRIORITY_CATEGORY_CALLS;
    static final int MESSAGES = NotificationManager.Policy.PRIORITY_CATEGORY_MESSAGES;

    private ZenHost() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static NotificationManager nm() {
        return context().getSystemService(NotificationManager.class);
    }

    /** The policy of a device where calls and messages from contacts ring through. */
    static void defaultPolicy() {
        shadowOf(nm()).setNotificationPolicyAccessGranted(true);
        nm().setNotificationPolicy(new NotificationManager.Policy(CALLS | MESSAGES,
                NotificationManager.Policy.PRIORITY_SENDERS_CONTACTS,
                NotificationManager.Policy.PRIORITY_SENDERS_CONTACTS, 0,
                NotificationManager.Policy.CONVERSATION_SENDERS_NONE));
    }

    /** A schedule rule from start to end hour on the given days, as the rule editor makes it. */
    static String addRule(String name, int startHour, int endHour, int... days) {
        ZenModeConfig.ScheduleInfo schedule = new ZenModeConfig.ScheduleInfo();
        schedule.days = days;
        schedule.startHour = startHour;
        schedule.endHour = endHour;
        return nm().addAutomaticZenRule(new AutomaticZenRule(name, ZenModeConfig.getScheduleConditionProvider(),
                null, ZenModeConfig.toScheduleConditionId(schedule), null,
                NotificationManager.INTERRUPTION_FILTER_PRIORITY, true));
    }

    static ZenModeConfig.ScheduleInfo schedule(AutomaticZenRule rule) {
        return ZenModeConfig.tryParseScheduleConditionId(rule.getConditionId());
    }

    static <A extends Activity> ActivityController<A> start(Class<A> activity) {
        ActivityController<A> controller = Robolectric.buildActivity(activity).setup();
        idle();
        return controller;
    }

    static PreferenceFragmentCompat screen(FragmentActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Lets queued background work finish, then runs what it posted to the UI thread. */
    static void idle() {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
