package com.oplus.notificationmanager.apppages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.notificationmanager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test side of the app, channel and conversation pages: open a page as the app does, read and use its rows. */
final class AppPages {
    private AppPages() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent of a main-page app row (AppInfo.getIntentForApp). */
    static Intent appIntent(String pkg, int uid, String name, boolean smallApp) {
        return new Intent(context(), AppNotificationSettingsActivity.class)
                .putExtra("pkg_name", pkg).putExtra("app_name", name).putExtra("small_app", smallApp)
                .putExtra("uid", uid).putExtra("navigate_title_text", name);
    }

    /** The intent of a channel or conversation row. */
    static Intent channelIntent(Class<?> page, String pkg, int uid, String channelId, String conversationId) {
        return new Intent(context(), page).putExtra("uid", uid).putExtra("pkg_name", pkg)
                .putExtra("app_name", pkg).putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .putExtra("android.provider.extra.CONVERSATION_ID", conversationId);
    }

    static <T extends FragmentActivity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller.get();
    }

    static PreferenceFragmentCompat screen(FragmentActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lets the pages' background loads (AsyncTask, workers) finish and the main looper run. */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the page run until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The user flips a switch row: its change listener runs, then it shows the new state. */
    static void toggle(Preference preference, Object newValue) {
        if (preference.callChangeListener(newValue)) {
            if (preference instanceof androidx.preference.TwoStatePreference) {
                ((androidx.preference.TwoStatePreference) preference).setChecked((Boolean) newValue);
            }
        }
        idle();
    }

    /** The row of a preference as the list shows it (scrolled to and bound). */
    static View row(PreferenceFragmentCompat page, Preference preference) {
        idle();
        RecyclerView list = page.getListView();
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(preference);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user taps a view of a row. */
    static void tap(PreferenceFragmentCompat page, String key, int viewId) {
        row(page, page.findPreference(key)).findViewById(viewId).performClick();
        idle();
    }

    /** The titles of the visible rows in a group, nested groups included. */
    static List<String> titles(PreferenceGroup group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (!p.isVisible()) {
                continue;
            }
            titles.add(String.valueOf(p.getTitle()));
            if (p instanceof PreferenceGroup) {
                titles.addAll(titles((PreferenceGroup) p));
            }
        }
        return titles;
    }
}
