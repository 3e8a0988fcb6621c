/*
 * Queries two search-indexables providers, one for zen mode and one for notification settings, at
 * the standard SearchIndexablesContract paths. The XML resource rows carry rank, resource id, the
 * title path in the class-name column, the intent action and the target class. The raw path
 * returns no rows. Non-indexable keys come back as "key;state" strings in column 0. Some key
 * states depend on a system feature set through the PackageManager shadow or on
 * FeatureOption.isExpVersion.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import com.oplus.notificationmanager.MoreSettingActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurActivity;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class SearchIndexablesProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private Cursor query(String authority, String path) {
        return resolver.query(Uri.parse("content://" + authority + "/" + path), null, null, null, null);
    }

    @Test
    public void zenModeScreenIsIndexedAndRepeatCallersHiddenByFeature() {
        String authority = "com.oplus.zenmode.searchprovider";
        try (Cursor c = query(authority, SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The zen mode provider lists one screen at rank 2, with its title in the class-name
            // column.
            assertEquals(2, c.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RANK));
            assertEquals(R.xml.zen_mode_settings, c.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID));
            assertEquals(context.getString(R.string.zen_mode_settings_title),
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME));
            assertEquals("android.settings.ZEN_MODE_SETTINGS",
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_ACTION));
            assertEquals(ZenModeSettingsActivity.class.getName(),
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS));
        }
        try (Cursor c = query(authority, SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = query(authority, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertEquals(0, c.getCount());
        }
        // The same provider that returned no keys above returns the repeat callers key as disabled
        // once the system feature is set, so the feature is read at query time.
        shadowOf(context.getPackageManager())
                .setSystemFeature("oplus.software.zen_mode.repeat_callers_search_hidden", true);
        try (Cursor c = query(authority, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertTrue(c.moveToFirst());
            assertEquals("repeat_callers;disable", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void notificationScreensAreIndexedWithTitlePathsAndKeysMarked() {
        String authority = "com.oplus.notificationmanager.searchprovider";
        try (Cursor c = query(authority, SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            assertEquals(6, c.getCount());
            // Row 1 of the six is the more settings screen. Its class-name column holds two titles
            // joined by ";", giving the path to the screen.
            c.moveToPosition(1);
            assertEquals(2, c.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RANK));
            assertEquals(R.xml.app_notification_more_setting, c.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID));
            assertEquals(context.getString(R.string.notifycenter_and_statusbar) + ";"
                            + context.getString(R.string.notification_advanced_settings),
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME));
            assertEquals("com.oplus.notificationmanager.action.MORE_SETTING",
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_ACTION));
            assertEquals(MoreSettingActivity.class.getName(),
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS));
            // The last row points at SmartAntiVoyeurActivity with rank 3.
            c.moveToLast();
            assertEquals(3, c.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RANK));
            assertEquals(SmartAntiVoyeurActivity.class.getName(),
                    c.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS));
        }
        try (Cursor c = query(authority, SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            assertEquals(0, c.getCount());
        }
        List<String> keys = new ArrayList<>();
        try (Cursor c = query(authority, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        }
        // On an exp version the priority auto-adjust key is enabled and reply in floating window
        // is disabled; otherwise it is the reverse. containsAll allows other keys, and the list is
        // printed when the check fails.
        String exp = FeatureOption.isExpVersion() ? "enable" : "disable";
        String notExp = FeatureOption.isExpVersion() ? "disable" : "enable";
        assertTrue(keys.toString(), keys.containsAll(List.of("auto_adjust_notification_priority_enable;" + exp,
                "key_reply_in_floating_window;" + notExp, "key_conversations_manage;enable", "delete_face_key;disable")));
    }
}
