package com.oplus.notificationmanager.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIListPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.host.Host;
import com.oplus.notificationmanager.property.uicontroller.ControllerRingtoneType;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.property.uicontroller.UIControllerArgs;
import com.oplus.notificationmanager.property.uicontroller.UIControllerFactory;
import com.oplus.notificationmanager.view.LockBannerBubblePreference;
import com.oplus.notificationmanager.view.UnimportantNotificationStylePreference;
import com.oplus.notificationmanager.widgets.ChannelRingtonePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Settings rows as the pages join them: a preference on a real screen, its controller from the
 * factory for the row's property key, set up, then changed the way the user changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    /** The page: an empty preference screen that the test fills with rows. */
    public static class RowsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
        }
    }

    private AppCompatActivity mActivity;
    private RowsFragment mPage;
    private final NotificationBackend mBackend = NotificationBackend.getInstance();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        mActivity = controller.setup().get();
        mPage = new RowsFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mPage).commitNow();
    }

    /** The user records of these rows live in the app's one config store: leave it as found. */
    @After
    public void forgetUserRecords() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        HandlerThreadTool.getInstance().post(written::countDown);
        assertTrue(written.await(20, TimeUnit.SECONDS));
        ControllerBackup.deleteChangingRecordOfNormApp(Host.NEWS, Host.NEWS_UID);
        ControllerBackup.deleteChangingRecordOfNormApp(Host.CHAT, Host.CHAT_UID);
    }

    private FragmentArgs appArgs(String pkg, int uid, String channelId) {
        Intent intent = new Intent().putExtra("pkg_name", pkg).putExtra("uid", uid)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        return FragmentArgs.createFromIntent(mActivity, intent);
    }

    /** Adds the preference to the page and makes its controller, as BasePreferenceFragment does. */
    private PropertyUIController row(FragmentArgs args, String property, Preference pref) {
        pref.setKey(property + "_key");
        mPage.getPreferenceScreen().addPreference(pref);
        return UIControllerFactory.createController(new UIControllerArgs(args, property, pref));
    }

    /** Sets up the rows in page order, once their logical children are joined. */
    private static void setUp(PropertyUIController... rows) {
        for (PropertyUIController row : rows) {
            row.setUp();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PropertyUIController shownRow(FragmentArgs args, String property, Preference pref) {
        PropertyUIController controller = row(args, property, pref);
        setUp(controller);
        return controller;
    }

    private View boundView(Preference pref) {
        RecyclerView list = mPage.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((PreferenceGroupAdapter) list.getAdapter())
                    .getItem(list.getChildAdapterPosition(child)) == pref) {
                return child;
            }
        }
        throw new AssertionError("row not shown: " + pref.getKey());
    }

    private NotificationChannel channel(String pkg, int uid, String id) {
        return mBackend.getChannel(pkg, uid, id);
    }

    @Test
    public void factoryGivesEachKeyItsController() {
        FragmentArgs news = appArgs(Host.NEWS, Host.NEWS_UID, Host.NEWS_HEADLINES);
        assertEquals("ControllerAllowNotificationPkg",
                row(news, "state", new COUISwitchPreference(mActivity)).getClass().getSimpleName());
        assertEquals("ControllerAllowNotificationChannel",
                row(news, "channel", new COUISwitchPreference(mActivity)).getClass().getSimpleName());
        assertEquals("ControllerKeyguardNotificationSwitch", row(news, "keyguard_notification_visibility_switch",
                new COUIListPreference(mActivity, null)).getClass().getSimpleName());
        assertEquals("ControllerRingtoneType",
                row(news, "ringtoneType", new ChannelRingtonePreference(mActivity)).getClass().getSimpleName());
        assertEquals("EmptyController",
                row(news, "no_such_property", new COUIPreference(mActivity)).getClass().getSimpleName());
    }

    @Test
    public void appSwitchTurnsTheAppOffAndHidesItsRows() {
        FragmentArgs news = appArgs(Host.NEWS, Host.NEWS_UID, null);
        COUISwitchPreference state = new COUISwitchPreference(mActivity);
        PropertyUIController stateRow = row(news, "state", state);
        COUISwitchPreference showIcon = new COUISwitchPreference(mActivity);
        COUIPreference unknown = new COUIPreference(mActivity);
        PropertyUIController showIconRow = row(news, "show_icon", showIcon);
        PropertyUIController unknownRow = row(news, "no_such_property", unknown);
        stateRow.setLogicalChildren(showIconRow, unknownRow);
        setUp(stateRow, showIconRow, unknownRow);
        assertTrue(state.isChecked());
        assertTrue(state.isEnabled());

        state.performClick();

        assertFalse(mBackend.areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        assertFalse(state.isChecked());
        assertFalse(showIcon.isVisible());
        assertFalse(unknown.isVisible());
    }

    @Test
    public void channelSwitchIsOffWhileTheAppIsOffAndWritesTheChannel() {
        FragmentArgs headlines = appArgs(Host.NEWS, Host.NEWS_UID, Host.NEWS_HEADLINES);
        mBackend.setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false, "test", "app off");
        COUISwitchPreference blocked = new COUISwitchPreference(mActivity);
        shownRow(headlines, "channel", blocked);
        assertFalse(blocked.isEnabled());
        assertFalse(blocked.isChecked());

        mBackend.setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, true, "test", "app on");
        COUISwitchPreference channelSwitch = new COUISwitchPreference(mActivity);
        shownRow(headlines, "channel", channelSwitch);
        assertTrue(channelSwitch.isEnabled());
        assertTrue(channelSwitch.isChecked());

        channelSwitch.performClick();

        assertEquals(NotificationManager.IMPORTANCE_NONE,
                channel(Host.NEWS, Host.NEWS_UID, Host.NEWS_HEADLINES).getImportance());
    }

    @Test
    public void lockScreenContentChoiceIsStoredInTheSecureSetting() {
        COUIListPreference list = new COUIListPreference(mActivity, null);
        list.setEntries(R.array.secure_lock_screen_notification_entries);
        list.setEntryValues(R.array.secure_lock_screen_notification_values);
        shownRow(FragmentArgs.createForNonAppRelativeArgs(mActivity), "keyguard_notification_visibility_switch", list);

        assertTrue(list.callChangeListener("3"));

        assertEquals(3, Settings.Secure.getIntForUser(mActivity.getContentResolver(),
                "keyguard_notification_visibility", 1, UserHandle.USER_CURRENT));
        assertEquals(mActivity.getString(R.string.notification_not_display), list.getAssignment());
    }

    @Test
    public void pickedRingtoneBecomesTheChannelSound() {
        ChannelRingtonePreference sound = new ChannelRingtonePreference(mActivity);
        ControllerRingtoneType controller = (ControllerRingtoneType) shownRow(
                appArgs(Host.NEWS, Host.NEWS_UID, Host.NEWS_HEADLINES), "ringtoneType", sound);
        controller.setFragment(mPage);

        sound.performClick();
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        controller.onActivityResult(ControllerRingtoneType.CODE, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));

        assertEquals(picked, channel(Host.NEWS, Host.NEWS_UID, Host.NEWS_HEADLINES).getSound());
    }

    @Test
    public void bannerBoxOfAConversationTurnsItsBannersOff() {
        Intent intent = new Intent().putExtra("pkg_name", Host.CHAT).putExtra("uid", Host.CHAT_UID)
                .putExtra(Settings.EXTRA_CHANNEL_ID, Host.CHAT_MESSAGES)
                .putExtra("android.provider.extra.CONVERSATION_ID", "alice");
        LockBannerBubblePreference boxes = new LockBannerBubblePreference(mActivity, (AttributeSet) null);
        shownRow(FragmentArgs.createFromIntent(mActivity, intent), "conv_lock_banner_bubble_enable", boxes);
        NotificationChannel alice = channel(Host.CHAT, Host.CHAT_UID, Host.CHAT_CONVERSATION);
        assertTrue(mBackend.canShowChannelBanner(Host.CHAT, Host.CHAT_UID, alice));
        CheckBox banner = boundView(boxes).findViewById(R.id.cb_banner);
        assertTrue(banner.isChecked());

        banner.performClick();

        alice = channel(Host.CHAT, Host.CHAT_UID, Host.CHAT_CONVERSATION);
        assertFalse(mBackend.canShowChannelBanner(Host.CHAT, Host.CHAT_UID, alice));
    }

    @Test
    public void badgeChoiceIsStoredForTheApp() {
        COUIListPreference badge = new COUIListPreference(mActivity, null);
        shownRow(appArgs(Host.NEWS, Host.NEWS_UID, null), "badge_option", badge);

        assertTrue(badge.callChangeListener("0"));

        assertEquals(0, mBackend.getBadgeOptionForPackage(Host.NEWS, Host.NEWS_UID));
    }

    @Test
    public void unimportantStyleChoiceIsStoredAndShownOnRebind() {
        UnimportantNotificationStylePreference style = new UnimportantNotificationStylePreference(mActivity);
        mPage.getPreferenceScreen().addPreference(style);
        shadowOf(Looper.getMainLooper()).idle();

        boundView(style).findViewById(R.id.ll_fold_type_bottom).performClick();
        assertEquals(1, mBackend.getUnimportantNotificationStyle());

        mPage.getListView().getAdapter().notifyDataSetChanged();
        RadioButton bottom = boundView(style).findViewById(R.id.rb_fold_type_bottom);
        assertTrue(bottom.isChecked());
    }

    @Test
    public void globalSwitchRowsWriteTheirSystemSettings() {
        FragmentArgs global = FragmentArgs.createForNonAppRelativeArgs(mActivity);
        COUISwitchPreference reply = new COUISwitchPreference(mActivity);
        shownRow(global, "floating_window_reply", reply);
        assertTrue(reply.isChecked());

        reply.performClick();

        assertEquals(0, Settings.System.getIntForUser(mActivity.getContentResolver(), "small_reply_settings", 1,
                UserHandle.USER_CURRENT));
    }
}
