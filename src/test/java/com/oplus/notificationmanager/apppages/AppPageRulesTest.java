/*
 * Opens the app and channel pages through their activities with the same intents the list rows
 * send, acts on them, then reads the result from the activity or from the host's notification
 * service. Each check reads the state again after the page acts and does not trust the page's own
 * view. Setup always happens before the page opens: removing a package, installing the compat app,
 * demoting a channel or registering a clone. The one exception is the uninstall case, where the
 * package goes after the page has loaded.
 */
package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.appIntent;
import static com.oplus.notificationmanager.apppages.AppPages.channelIntent;
import static com.oplus.notificationmanager.apppages.AppPages.context;
import static com.oplus.notificationmanager.apppages.AppPages.idle;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.AppPagesHost.COMPAT;
import static com.oplus.notificationmanager.host.AppPagesHost.COMPAT_UID;
import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_CONVERSATION;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;

import androidx.preference.PreferenceFragmentCompat;

import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.ChannelNotificationSettingsActivity;
import com.oplus.notificationmanager.fragments.BasePreferenceFragment;
import com.oplus.notificationmanager.host.AppPagesHost;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the app and channel pages rest on: a gone app, a clone's title, the plain sound switch, a demoted conversation. */
@RunWith(RobolectricTestRunner.class)
public class AppPageRulesTest {

    @Test
    public void pageOfAnUninstalledAppClosesWhenShownAgain() {
        // Built through Robolectric directly rather than through start, so the controller is kept
        // and the test can drive pause and resume itself.
        ActivityController<AppNotificationSettingsActivity> page = Robolectric.buildActivity(
                AppNotificationSettingsActivity.class, appIntent(CHAT, CHAT_UID, "Chat", false)).setup();
        idle();
        // The package is removed only after the page has loaded and idled, so the page can only
        // notice the removal when it comes back.
        shadowOf(context().getPackageManager()).deletePackage(CHAT);
        // Pausing then resuming stands for the user leaving and returning. The page must see on
        // resume that the package is gone and finish.
        page.pause().resume();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void defaultChannelGetsTheSoundSwitchInPlaceOfTheRingtone() {
        // The compat app is installed before the page opens, so the channel page is built for that
        // app's miscellaneous channel.
        AppPagesHost.installCompatApp(context());
        PreferenceFragmentCompat page = screen(start(ChannelNotificationSettingsActivity.class,
                channelIntent(ChannelNotificationSettingsActivity.class, COMPAT, COMPAT_UID, "miscellaneous", null)));
        // On this channel the ringtone row is absent and the sound switch below stands in its
        // place.
        assertNull(page.findPreference("notification_channel_sound_key"));
        // Switching the sound off is checked on the channel itself, whose sound is then expected
        // to be null.
        toggle(page.findPreference("notification_sound_enable_key"), false);
        assertNull(Host.notifications().getNotificationChannelForPackage(COMPAT, COMPAT_UID, "miscellaneous", null, false)
                .getSound());
    }

    @Test
    public void demotedConversationIsPromotedFromItsChannelPage() {
        NotificationChannel alice = alice();
        // The demotion is written to the service before the page opens, because the promote row is
        // looked for as soon as the page is built.
        alice.setDemoted(true);
        Host.notifications().updateNotificationChannelForPackage(CHAT, CHAT_UID, alice);
        ChannelNotificationSettingsActivity activity = start(ChannelNotificationSettingsActivity.class,
                channelIntent(ChannelNotificationSettingsActivity.class, CHAT, CHAT_UID, CHAT_CONVERSATION, "alice"));
        PreferenceFragmentCompat page = screen(activity);
        // The row must both exist and be visible. A row that is present but hidden would fail the
        // second check.
        assertNotNull(page.findPreference("promote_conv_key"));
        assertTrue(page.findPreference("promote_conv_key").isVisible());
        page.findPreference("promote_conv_key").performClick();
        // alice() reads the channel again from the service, so this checks the service's copy and
        // not the local object demoted above.
        assertFalse(alice().isDemoted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cloneAppPageIsTitledWithTheCloneName() {
        // The app is added to the multi-app user and flagged as cloned before the page opens. The
        // intent's uid is derived for that user.
        Host.addAppsToUser(OplusMultiAppManager.MULTI_APP_USER_ID, CHAT);
        OplusMultiAppManager.getInstance().setMultiApp(CHAT, true);
        BasePreferenceFragment page = (BasePreferenceFragment) screen(start(AppNotificationSettingsActivity.class,
                appIntent(CHAT, Host.uid(CHAT, OplusMultiAppManager.MULTI_APP_USER_ID), "Chat (2)", false)));
        // The expected title is the alias the multi-app manager reports for CHAT, not the "Chat
        // (2)" name passed in the intent.
        assertEquals(OplusMultiAppManager.getInstance().getMultiAppAlias(CHAT), page.getToolbar().getTitle().toString());
    }

    /**
     * Fetches the conversation channel again on each call, so each assertion sees what the page
     * wrote to the service.
     */
    private static NotificationChannel alice() {
        return Host.notifications().getNotificationChannelForPackage(CHAT, CHAT_UID, CHAT_CONVERSATION, null, false);
    }
}
