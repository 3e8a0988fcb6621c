/*
 * Tests ConfigManager as a string key-value store, and the shared preference provider that reads
 * and writes typed values through a ContentResolver. setUp hands ConfigManager the application
 * context before each test. Provider rows carry column_key, column_value and column_type. A query
 * passes key, type and a trailing null as selectionArgs and gets the key and the value back as
 * strings.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.TestNotificationManagerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class SharedPreferencesProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.notificationmanager.shared_preference");
    private final ConfigManager config = ConfigManager.getInstance();

    @Before
    public void setUp() {
        config.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configManagerGetsPutsReplacesRemovesAndListsEntries() {
        // replaceString returns false on its first call for the absent key and true on the second,
        // after which the value reads "second".
        assertEquals("none", config.getString("j31_key", "none"));
        assertFalse(config.replaceString("j31_key", "first"));
        assertTrue(config.replaceString("j31_key", "second"));
        assertEquals("second", config.getString("j31_key", "none"));
        config.putString("j31_other", "1");
        assertTrue(config.getAllEntries().stream().anyMatch(
                e -> e.getKey().equals("j31_other") && "1".equals(e.getValue())));

        // Putting null makes getString fall back to the default.
        config.putString("j31_key", null);
        assertEquals("none", config.getString("j31_key", "none"));
        config.putString("j31_key", "second");
        // After remove the key is gone from getAllEntries too, not just from getString.
        config.remove("j31_key");
        assertEquals("none", config.getString("j31_key", "none"));
        assertFalse(config.getAllEntries().stream().anyMatch(e -> e.getKey().equals("j31_key")));

        Map<String, String> uids = new HashMap<>();
        uids.put("com.example.chat", "10123");
        // The uid map comes back equal to the one set.
        config.setAppUidMap(uids);
        assertEquals(uids, config.getAppUidMap());
    }

    @Test
    public void typedValuesAndMalformedQueriesThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put("column_key", "j31_count");
        v.put("column_value", "42");
        v.put("column_type", "integer");
        // An insert writes the integer key. An update with a null selection is used to write the
        // boolean key.
        resolver.insert(URI, v);
        v.put("column_key", "j31_flag");
        v.put("column_value", "true");
        v.put("column_type", "boolean");
        resolver.update(URI, v, null, null);

        assertEquals("42", single(resolver, "j31_count", "integer"));
        assertEquals("true", single(resolver, "j31_flag", "boolean"));
        // A key never written, asked for as a long, reads back "0".
        assertEquals("0", single(resolver, "j31_missing", "long"));
        // A query whose selectionArgs holds only the key returns a null cursor.
        assertNull(resolver.query(URI, null, null, new String[]{"j31_count"}, null));
    }

    private static String single(ContentResolver resolver, String key, String type) {
        // selectionArgs is key, type and a null; column 0 echoes the key and column 1 is the
        // value.
        try (Cursor c = resolver.query(URI, null, null, new String[]{key, type, null}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(key, c.getString(0));
            return c.getString(1);
        }
    }
}
