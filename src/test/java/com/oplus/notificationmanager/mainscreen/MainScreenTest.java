/*
 * Drives the main notification page: each test opens the launcher activity, waits for the app list
 * to load on the page's worker threads, and then works the rows, switches, sort popup, profile
 * tabs, search view and entry rows. It checks stored state through the Host fakes. open closes any
 * earlier page first, and closePage drains the shared center task worker both before and after
 * destroying the activity. Row lookups go through shownApps, rowView and row, which see only the
 * visible IconJumpAndSwitchPreference rows of the app category.
 */
package com.oplus.notificationmanager.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.BannerShowTypeActivity;
import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.LockScreenShowTypeActivity;
import com.oplus.notificationmanager.MoreSettingActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationCenterActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.conversation.ConversationListActivity;
import com.oplus.notificationmanager.fragments.main.NotificationCenterFragment;
import com.oplus.notificationmanager.host.Host;
import com.oplus.notificationmanager.view.IconJumpAndSwitchPreference;
import com.oplus.notificationmanager.view.NotificationCenterPopupTitlePreferenceCategory;
import com.oplus.notificationmanager.view.TabPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The main page as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The page that is open now, or null; open and closePage keep at most one page alive at a
     * time.
     */
    private ActivityController<NotificationCenterActivity> mController;

    /**
     * The app keeps app names (also in its config store) and each app's on/off state for the life
     * of the process; the host sets up its apps and notification service anew for each test, so
     * the kept ones are brought in line with it.
     */
    @Before
    public void syncKeptStates() {
        ConfigManager.getInstance().remove("app_name_package_uid");
        NotificationBackend.getInstance().clearAppNameCache();
        // All three sample apps start switched on; a test that needs one off switches it itself
        // after this.
        setNotifications(Host.CHAT, Host.CHAT_UID, true);
        setNotifications(Host.NEWS, Host.NEWS_UID, true);
        setNotifications(Host.WEATHER, Host.WEATHER_UID, true);
    }

    /** Turns an app's notifications on or off as the app's own switches do. */
    private static void setNotifications(String pkg, int uid, boolean enabled) {
        // Sets both the notification service state and the backend's local copy, so the page reads
        // the same value from either.
        NotificationBackend.getInstance().setNotificationsEnabledForPackage(pkg, uid, enabled, "test", "test");
        NotificationBackend.getInstance().updateAppPermissionLocally(pkg, uid, enabled);
    }

    /**
     * Closes the page and lets its worker finish what the page handed it (the page's last task
     * clears the worker's queue): the worker outlives the test, and Robolectric drops the worker's
     * queued messages when a test ends.
     */
    @After
    public void closePage() {
        // Nothing is drained or closed when no page was opened, as in the worker-only test.
        if (mController != null) {
            // what the page still posts to itself runs while it is attached
            drainWorker();
            shadowOf(Looper.getMainLooper()).idle();
            mController.pause().stop().destroy();
            mController = null;
            // Drains again for the tasks the page posted while it paused, stopped and was
            // destroyed.
            drainWorker();
        }
    }

    /**
     * Posts a marker task to the worker and waits up to one second for it to run, idling the main
     * looper before each try. After 10 failed rounds, about 10 seconds, the test fails.
     */
    private static void drainWorker() {
        for (int i = 0; i < 10; i++) {
            // the worker may be waiting for the main thread
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch drained = new CountDownLatch(1);
            TaskWorkerManager.getInstance().getCenterTaskWorker().post(drained::countDown);
            try {
                if (drained.await(1, TimeUnit.SECONDS)) {
                    return;
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the page's worker did not drain");
    }

    private NotificationCenterFragment open() {
        // Closing first means a test that opens the page twice, to check a stored switch, gets a
        // fresh activity and no tasks left over from the old one.
        closePage();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and becoming visible.
        mController = Robolectric.buildActivity(NotificationCenterActivity.class, launcher).setup();
        NotificationCenterFragment fragment = (NotificationCenterFragment) mController.get()
                .getSupportFragmentManager().findFragmentByTag("NotificationCenterFragment");
        NotificationCenterPopupTitlePreferenceCategory apps = fragment.findPreference("app_notification_category");
        // Waits until the category stops loading and shows at least one app row; the loading flag
        // and the row count go into the failure message.
        waitFor(() -> !apps.isLoading() && !shownApps(fragment).isEmpty(),
                () -> "loading=" + apps.isLoading() + " rows=" + apps.getPreferenceCount());
        return fragment;
    }

    /** Runs the main looper until the condition holds; the page loads on its worker threads. */
    private static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> "");
    }

    private static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> state) {
        // Up to 600 rounds of 25 ms, roughly 15 seconds, idling the main looper each round so that
        // results posted from the worker threads are delivered.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check, so a condition that turned true during the final sleep still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("page did not settle " + state.get(), condition.getAsBoolean());
    }

    private static List<IconJumpAndSwitchPreference> shownApps(NotificationCenterFragment fragment) {
        PreferenceGroup apps = fragment.findPreference("app_notification_category");
        List<IconJumpAndSwitchPreference> rows = new ArrayList<>();
        for (int i = 0; i < apps.getPreferenceCount(); i++) {
            Preference row = apps.getPreference(i);
            // Hidden rows and preferences of other types in the category are skipped.
            if (row.isVisible() && row instanceof IconJumpAndSwitchPreference) {
                rows.add((IconJumpAndSwitchPreference) row);
            }
        }
        return rows;
    }

    /** The sample apps' rows, in list order (the host's other apps are left out). */
    private static String titles(NotificationCenterFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Preference row : shownApps(fragment)) {
            String title = String.valueOf(row.getTitle());
            // Keeps only the three sample labels, so the host's other apps, such as Phone, don't
            // change the compared string; List.toString gives the "[Chat, News, ...]" form the
            // tests compare.
            if (List.of("Chat", "News", Host.WEATHER_LABEL).contains(title)) {
                titles.add(title);
            }
        }
        return titles.toString();
    }

    /** The bound view of a preference row, scrolled into the list. */
    private static View rowView(NotificationCenterFragment fragment, Preference row) {
        RecyclerView list = fragment.getListView();
        // The preference adapter gives the row's adapter position; scrolling there and idling lets
        // RecyclerView bind a holder, which stays null if the row is still not laid out.
        int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(row);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row not shown: " + row.getKey(), holder);
        return holder.itemView;
    }

    private static IconJumpAndSwitchPreference row(NotificationCenterFragment fragment, String title) {
        for (IconJumpAndSwitchPreference row : shownApps(fragment)) {
            if (title.equals(String.valueOf(row.getTitle()))) {
                return row;
            }
        }
        // The failure lists the sample titles that are shown, to tell a missing row from a
        // misnamed one.
        throw new AssertionError("no row " + title + " in " + titles(fragment));
    }

    @Test
    public void listsEveryLaunchableAppWithItsStateAndTheEntryRows() {
        // News is switched off before the page opens, so its switch and its summary both show the
        // off state.
        setNotifications(Host.NEWS, Host.NEWS_UID, false);
        // an app with a second launcher activity is listed once
        Host.addLauncherActivity(RuntimeEnvironment.getApplication(), Host.NEWS, Host.NEWS + ".ReaderActivity");
        NotificationCenterFragment fragment = open();

        // Each sample app appears once, including News, which has two launcher activities.
        assertEquals("[Chat, News, 天气预报]", titles(fragment));
        Switch chat = rowView(fragment, row(fragment, "Chat")).findViewById(R.id.switchWidget);
        Switch news = rowView(fragment, row(fragment, "News")).findViewById(R.id.switchWidget);
        assertTrue(chat.isChecked());
        assertFalse(news.isChecked());
        // the config locks Phone's switch (set up in the pages' process only)
        assertFalse(rowView(fragment, row(fragment, "Phone")).findViewById(R.id.switchWidget).isEnabled());
        TextView newsSummary = rowView(fragment, row(fragment, "News")).findViewById(R.id.summary);
        // An app that is switched off shows the location_null_new text as its summary.
        assertEquals(fragment.getString(R.string.location_null_new), newsSummary.getText().toString());
        // The entry rows around the app list must all be visible.
        for (String key : new String[]{"type_selection_key", "customize_status_bar_setting_key",
                "advanced_notification_settings_key", "key_conversations_manage"}) {
            assertTrue(key, fragment.findPreference(key).isVisible());
        }
    }

    @Test
    public void switchingAnAppOffIsStoredAndShownWhenThePageOpensAgain() {
        NotificationCenterFragment fragment = open();
        Switch chat = rowView(fragment, row(fragment, "Chat")).findViewById(R.id.switchWidget);
        assertTrue(chat.isChecked());

        // The click writes to the notification service, which is checked once the main looper has
        // idled.
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID));

        // The reopened page reads the stored state, not the old page's switch.
        fragment = open();
        assertFalse(((Switch) rowView(fragment, row(fragment, "Chat")).findViewById(R.id.switchWidget)).isChecked());
        assertEquals("[Chat, News, 天气预报]", titles(fragment));
    }

    /**
     * Opens the sort popup from the category header's popup_tap view and clicks the entry at
     * position item; the popup is found as the latest list popup window the application's shadow
     * has recorded.
     */
    private static void chooseSortOrder(NotificationCenterFragment fragment, int item) {
        PreferenceGroup apps = fragment.findPreference("app_notification_category");
        rowView(fragment, apps).findViewById(R.id.popup_tap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // item serves as both the clicked position and the id.
        items.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds only fields declared on the owner's own class; an inherited field ends in an
     * AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachSortOrderOrdersTheListAsItsNameSays() {
        // Weather gets ten interruption events 10 to 100 minutes ago, News one event a minute ago,
        // and Chat none while being switched off; these give the three orders asserted below.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 10; i++) {
            Host.usageStats().reportEvent(Host.WEATHER, Host.WEATHER_UID,
                    UsageEvents.Event.NOTIFICATION_INTERRUPTION, now - i * 10 * 60 * 1000L);
        }
        Host.usageStats().reportEvent(Host.NEWS, Host.NEWS_UID,
                UsageEvents.Event.NOTIFICATION_INTERRUPTION, now - 60 * 1000L);
        setNotifications(Host.CHAT, Host.CHAT_UID, false);
        NotificationCenterFragment fragment = open();
        assertEquals("[News, 天气预报, Chat]", titles(fragment));

        chooseSortOrder(fragment, 1);
        // Re-sorting finishes off the main thread, so the test waits for the new order instead of
        // asserting at once.
        waitFor(() -> titles(fragment).equals("[天气预报, Chat, News]"));

        chooseSortOrder(fragment, 2);
        waitFor(() -> titles(fragment).equals("[Chat, News, 天气预报]"));
        // Letters are indexed by each row's position among the shown rows, so this list must line
        // up with the visible app rows.
        List<?> letters = (List<?>) field(fragment, "mAppFirstCharList");
        List<IconJumpAndSwitchPreference> rows = shownApps(fragment);
        for (int i = 0; i < rows.size(); i++) {
            String title = String.valueOf(rows.get(i).getTitle());
            if (List.of("Chat", "News", Host.WEATHER_LABEL).contains(title)) {
                assertEquals(title, title.equals(Host.WEATHER_LABEL) ? 'T' : title.charAt(0), letters.get(i));
            }
        }

        chooseSortOrder(fragment, 3);
        // Sort entry 3 leaves Chat alone, the one sample app that is switched off.
        waitFor(() -> titles(fragment).equals("[Chat]"));
    }

    @Test
    public void profileTabsSwitchBetweenPersonalAndWorkApps() {
        // With the work profile added, tab 1 lists only Chat and News, the sample apps the profile
        // has.
        Host.addWorkProfile(RuntimeEnvironment.getApplication());
        NotificationCenterFragment fragment = open();
        TabPreference tabs = fragment.findPreference("tab_preference");
        assertTrue(tabs.isVisible());
        assertEquals("[Chat, News, 天气预报]", titles(fragment));

        // Scrolls the tab row into view and binds it before its tabs are selected.
        rowView(fragment, tabs);
        tabs.mTabLayout.getTabAt(1).select();
        waitFor(() -> titles(fragment).equals("[Chat, News]"));
        tabs.mTabLayout.getTabAt(0).select();
        waitFor(() -> titles(fragment).equals("[Chat, News, 天气预报]"));
    }

    /** Types the query into the search view and waits for the hits (none: the missed view). */
    private static View search(NotificationCenterFragment fragment, String query, List<String> expected) {
        View page = fragment.getView();
        COUISearchViewAnimate searchView = page.findViewById(R.id.search_view);
        // Opens the search view only when it isn't in state 1 yet, so successive searches on one
        // page reuse the open view.
        if (searchView.getSearchState() != 1) {
            searchView.changeStateWithAnimation(1);
        }
        // false only sets the text without submitting it; the results follow the text change.
        searchView.getSearchView().setQuery(query, false);
        // An empty expected list waits for the empty container to show instead of comparing hits.
        waitFor(() -> page.findViewById(R.id.resultContainer).getVisibility() == View.VISIBLE
                && (expected.isEmpty() ? page.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE
                : hits(page).equals(expected)));
        return page;
    }

    private static List<String> hits(View page) {
        RecyclerView results = page.findViewById(R.id.resultList);
        // Measures and lays out the result list at a fixed 1080x1920 so its children exist and can
        // be read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        List<String> hits = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            hits.add(((TextView) results.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return hits;
    }

    @Test
    @Config(qualifiers = "zh")
    public void searchFindsAppsByLabelAndPinyinAndShowsMissedViewOtherwise() {
        NotificationCenterFragment fragment = open();
        // The query "ew" matches News by part of its Latin label.
        search(fragment, "ew", List.of("News"));
        View page = search(fragment, "tqyb", List.of(Host.WEATHER_LABEL));
        // A switch in a search hit writes to the notification service just like one in the main
        // list.
        Switch weather = page.<RecyclerView>findViewById(R.id.resultList).getChildAt(0).findViewById(R.id.switchWidget);
        weather.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.WEATHER, Host.WEATHER_UID));

        // A query with no match shows the empty container and hides the result list.
        page = search(fragment, "zzz", List.of());
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyContainer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.resultList).getVisibility());
    }

    private static String started() {
        // Each call takes the next started intent off the shadow's queue, so checks must follow
        // the clicks one for one; an explicit intent gives its class name, an implicit one its
        // action.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void eachEntryOpensItsPage() {
        NotificationCenterFragment fragment = open();
        View cards = rowView(fragment, fragment.findPreference("type_selection_key"));
        int[] cardIds = {R.id.show_on_lock_screen, R.id.show_on_banner, R.id.badge_setting_entry_container};
        Class<?>[] pages = {LockScreenShowTypeActivity.class, BannerShowTypeActivity.class, GlobalBadgeSettingsActivity.class};
        for (int i = 0; i < cardIds.length; i++) {
            cards.findViewById(cardIds[i]).performClick();
            assertEquals(pages[i].getName(), started());
            // The page is paused and resumed before the next card is clicked.
            mController.pause().resume();
        }
        fragment.findPreference("advanced_notification_settings_key").performClick();
        assertEquals(MoreSettingActivity.class.getName(), started());
        fragment.findPreference("key_conversations_manage").performClick();
        assertEquals(ConversationListActivity.class.getName(), started());
        fragment.findPreference("customize_status_bar_setting_key").performClick();
        // The status bar entry starts an implicit intent, so its action is compared.
        assertEquals("oplus.intent.settings.action.STATUS_BAR_ICON_MANAGER", started());
        // Tapping a row's jump area starts a page with the package and uid as extras; the -1
        // default makes a missing uid fail the check.
        rowView(fragment, row(fragment, "News")).findViewById(R.id.ll_jump_container).performClick();
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Host.NEWS, app.getStringExtra("pkg_name"));
        assertEquals(Host.NEWS_UID, app.getIntExtra("uid", -1));
    }

    /** The page's worker runs a task posted with a delay behind another only once its delay has passed. */
    @Test
    public void aDelayedTaskOfThePagesWorkerWaitsForItsDelay() {
        List<String> ran = new ArrayList<>();
        TaskWorkerManager.getInstance().getCenterTaskWorker().postUI(this, () -> ran.add("first"));
        TaskWorkerManager.getInstance().getCenterTaskWorker().postUI(() -> ran.add("delayed"), 500);
        // Idling without moving the clock runs only the undelayed task.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), ran);
        // idleFor moves the main looper's clock on by 500 ms, which makes the delayed task due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("first", "delayed"), ran);
    }
}
