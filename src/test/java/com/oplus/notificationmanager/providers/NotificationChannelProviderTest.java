/*
 * Tests NotificationChannelProvider in two ways: as a content provider that other apps reach
 * through ContentResolver, and through its static helpers. The helpers keep one snapshot of a
 * channel's settings for each package, uid and channel id. row fills every column an insert needs
 * for PKG and uid 10123. count looks rows up by package, uid and channel id with the SELECT
 * clause. The upgrade test closes and clears the provider's private DatabaseHelper singleton by
 * reflection, writes an older table by hand, and starts a new provider on it.
 */
package com.oplus.notificationmanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.oplus.notificationmanager.NotificationManagerApplicationTest;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.database.NotificationChannelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class NotificationChannelProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.notification_channel");
    private static final String PKG = "com.example.chat";
    /**
     * The placeholders take package, uid and channel id in that order, matching every
     * selectionArgs array below.
     */
    private static final String SELECT = "package = ? AND uid = ? AND channel_id = ?";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * ori_sound is set equal to sound, as an original insert would be. vibration_pattern is stored
     * as the text "[0, 250, 250]", which reads back as the long array {0, 250, 250}.
     */
    private static ContentValues row(String channelId, String name, int importance, String sound) {
        ContentValues v = new ContentValues();
        v.put("package", PKG);
        v.put("uid", 10123);
        v.put("channel_id", channelId);
        v.put("deleted", 0);
        v.put("blockable_system", 1);
        v.put("name", name);
        v.put("show_badge", 1);
        v.put("sound", sound);
        v.put("ori_sound", sound);
        v.put("light", 0);
        v.put("light_color", 0);
        v.put("vibration", 1);
        v.put("vibration_pattern", "[0, 250, 250]");
        v.put("importance", importance);
        v.put("bypass_dnd", 0);
        v.put("lockscreen_visibility", -1000);
        return v;
    }

    private int count(String channelId) {
        try (Cursor c = resolver.query(URI, null, SELECT, new String[]{PKG, "10123", channelId}, null)) {
            // The cursor is closed by the try block; the count of matching rows is the result.
            return c.getCount();
        }
    }

    @Test
    public void anotherAppInsertsQueriesUpdatesAndDeletesSnapshots() {
        // Each insert returns the new row's URI. The second id is the first plus one, and a change
        // notification is sent for the second URI.
        Uri first = resolver.insert(URI, row("chat", "Chat", NotificationManager.IMPORTANCE_HIGH, "content://media/internal/audio/media/7"));
        Uri second = resolver.insert(URI, row("news", "News", NotificationManager.IMPORTANCE_LOW, null));
        assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(second)));
        assertEquals(URI + "/" + (Long.parseLong(first.getLastPathSegment()) + 1), second.toString());

        // getDefaultNotificationChannel rebuilds a NotificationChannel from the stored row,
        // importance and vibration pattern included.
        NotificationChannel chat = NotificationChannelProvider.getDefaultNotificationChannel(context, PKG, 10123, "chat");
        assertEquals("Chat", chat.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, chat.getImportance());
        assertTrue(Arrays.equals(new long[]{0, 250, 250}, chat.getVibrationPattern()));
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                NotificationChannelProvider.getDefaultNotificationChannel(context, PKG, 10123, "news").getImportance());

        ContentValues sound = new ContentValues();
        sound.put("sound", "content://media/internal/audio/media/9");
        // Updating only the sound column touches one row. getSound then returns the new sound,
        // while getOriSound still returns the sound from the insert.
        assertEquals(1, resolver.update(URI, sound, SELECT, new String[]{PKG, "10123", "chat"}));
        assertEquals(Uri.parse("content://media/internal/audio/media/9"),
                NotificationChannelProvider.getDefaultNotificationChannel(context, PKG, 10123, "chat").getSound());
        assertEquals("content://media/internal/audio/media/7",
                NotificationChannelProvider.getOriSound(context, PKG, 10123, "chat"));

        // Deleting by the full key removes "news" alone and leaves "chat".
        assertEquals(1, resolver.delete(URI, SELECT, new String[]{PKG, "10123", "news"}));
        assertEquals(0, count("news"));
        assertEquals(1, count("chat"));
    }

    @Test
    public void staticHelpersKeepOneSnapshotPerChannelAndKeepTheOriginalSound() {
        NotificationChannel channel = new NotificationChannel("calls", "Calls", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(Uri.parse("content://media/internal/audio/media/3"), null);
        // The second insert of the same channel adds no row and does not overwrite the first. The
        // stored importance stays DEFAULT although the channel now says HIGH. With no vibration
        // pattern set, the snapshot's pattern is null.
        NotificationChannelProvider.insertNotificationChannel(context, PKG, 10123, channel);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        NotificationChannelProvider.insertNotificationChannel(context, PKG, 10123, channel);
        assertEquals(1, count("calls"));
        NotificationChannel stored = NotificationChannelProvider.getDefaultNotificationChannel(context, PKG, 10123, "calls");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, stored.getImportance());
        assertNull(stored.getVibrationPattern());

        // Clearing the sound to null leaves the original sound in place.
        NotificationChannelProvider.updateNotificationSound(context, PKG, 10123, "calls", null);
        assertNull(NotificationChannelProvider.getDefaultNotificationChannel(context, PKG, 10123, "calls").getSound());
        assertEquals("content://media/internal/audio/media/3",
                NotificationChannelProvider.getOriSound(context, PKG, 10123, "calls"));

        // updatePackage moves the snapshot to the new package name. getAllChannelCreated lists it
        // as a record whose toString is "package|uid".
        NotificationChannelProvider.updatePackage(context, "com.example.renamed", 10123, "calls");
        assertTrue(NotificationChannelProvider.getAllChannelCreated().stream().anyMatch(r ->
                "com.example.renamed|10123".equals(r.toString()) && "calls".equals(r.getChannelId())));

        // Deleting by package and uid removes the snapshot, and the getter then returns null.
        NotificationChannelProvider.deleteDefaultNotificationChannel(context, "com.example.renamed", 10123);
        assertNull(NotificationChannelProvider.getDefaultNotificationChannel(context, "com.example.renamed", 10123, "calls"));
    }

    /** A table from the schema before the original-sound column keeps its rows when the schema is raised. */
    @Test
    public void anOlderTableKeepsItsRowsOnUpgrade() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        assertEquals(0, count("older"));
        // The helper is a private nested singleton, so it is closed and nulled by reflection;
        // otherwise the provider would keep its open handle to the deleted file.
        Class<?> helper = Class.forName(NotificationChannelProvider.class.getName() + "$DatabaseHelper");
        ((SQLiteOpenHelper) ReflectionHelpers.getStaticField(helper, "sDatabaseHelper")).close();
        ReflectionHelpers.setStaticField(helper, "sDatabaseHelper", null);
        File file = context.getDatabasePath(NotificationChannelProvider.DATABASE_NAME);
        SQLiteDatabase.deleteDatabase(file);
        // The hand-made table has every column except ori_sound.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("create table notification_channel (_id integer primary key autoincrement, package text"
                    + " not null, channel_id text not null, uid integer not null, deleted integer not null,"
                    + " blockable_system integer not null, name text not null, description text, c_group text,"
                    + " show_badge integer not null, sound text, light integer not null, light_color integer not null,"
                    + " vibration integer not null, vibration_pattern text, importance integer not null,"
                    + " bypass_dnd integer not null, lockscreen_visibility integer not null)");
            ContentValues v = row("older", "Older", NotificationManager.IMPORTANCE_HIGH, null);
            // ori_sound is removed because the older table has no such column.
            v.remove("ori_sound");
            old.insert("notification_channel", null, v);
            // Setting the version one below the current value makes the next open go through the
            // upgrade path.
            old.setVersion(NotificationChannelProvider.DATABASE_VERSION - 1);
        }
        // A new provider instance is registered on the same authority, and the resolver's count
        // below goes through it.
        Robolectric.setupContentProvider(NotificationChannelProvider.class, URI.getAuthority());

        // The row written before the upgrade is still found afterwards.
        assertEquals(1, count("older"));
    }

    /**
     * An insert with only the package column throws SQLException.
     */
    @Test(expected = SQLException.class)
    public void insertWithoutRequiredColumnsIsRefused() {
        ContentValues v = new ContentValues();
        v.put("package", PKG);
        resolver.insert(URI, v);
    }
}
