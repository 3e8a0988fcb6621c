package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import com.oplus.notificationmanager.R;
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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
        shadowOf(context.getPackageManager())
                .setSystemFeature("oplus.software.zen_mode.repeat_callers_search_hidden", true);
        try (Cursor c = query(authority, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertTrue(c.moveToFirst());
            assertEquals("repeat_callers;disable", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }
}
