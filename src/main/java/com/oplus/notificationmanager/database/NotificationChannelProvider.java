/*
 * Keeps a per-app record of notification channels in a SQLite table and exposes it as a content
 * provider at CONTENT_URI. The static helpers build selections on package, uid and channel id and
 * go through the ContentResolver, which lands in this provider's query, insert, update and delete
 * on the database opened in onCreate. A channel is stored once, by insertNotificationChannel, when
 * no row for that package, uid and channel id exists yet. Later calls read the row back as a
 * NotificationChannel, or change its sound or package. DatabaseHelper creates the table, and on a
 * version change it rebuilds the table, copying the columns the old and new schemas share.
 */
package com.oplus.notificationmanager.database;

import android.app.NotificationChannel;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.config.FeatureOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * The provider never parses the URI to pick rows; callers choose rows only through the selection
 * and its arguments.
 */
public class NotificationChannelProvider extends ContentProvider {
    public static final String COLUMN_BLOCKABLE_SYSTEM = "blockable_system";
    public static final String COLUMN_BYPASS_DND = "bypass_dnd";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_GROUP = "c_group";
    public static final String COLUMN_IMPORTANCE = "importance";
    public static final String COLUMN_LIGHT = "light";
    public static final String COLUMN_LIGHT_COLOR = "light_color";
    public static final String COLUMN_LOCKSCREEN_VISIBILITY = "lockscreen_visibility";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PACKAGE = "package";
    public static final String COLUMN_SHOW_BADGE = "show_badge";
    public static final String COLUMN_SOUND = "sound";
    /**
     * Written with the same value as sound at insert time; only sound is changed afterwards, so
     * this column keeps the sound the channel had when it was first recorded.
     */
    public static final String COLUMN_ORI_SOUND = "ori_sound";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_VIBRATION = "vibration";
    public static final String COLUMN_VIBRATION_PATTERN = "vibration_pattern";

    public static final String DATABASE_NAME = "notification_channel.db";
    public static final String DATABASE_TABLE = "notification_channel";

    /**
     * Column names here must match the COLUMN_ constants. Only description, c_group, sound,
     * vibration_pattern and ori_sound may be null; an insert missing any other column fails the
     * not-null constraint.
     */
    private static final String DATABASE_CREATE =
            "create table notification_channel (_id integer primary key autoincrement, package text " +
                    "not null,channel_id text not null,uid integer not null,deleted integer not " +
                    "null, blockable_system integer not null, name text not null, description text," +
                    " c_group text, show_badge integer not null, sound text, light integer not " +
                    "null, light_color integer not null, vibration integer not null, " +
                    "vibration_pattern text, importance integer not null, bypass_dnd integer not" +
                    " null, lockscreen_visibility integer not null, ori_sound text );";

    /**
     * Its authority is the same string as PROVIDER_NAME, and it carries no path, so every helper
     * targets the whole table.
     */
    static public final Uri CONTENT_URI = Uri.parse("content://com.oplus.notification_channel");

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which rebuilds the table from
     * DATABASE_CREATE and copies the shared columns.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String PROVIDER_NAME = "com.oplus.notification_channel";
    public static final String TAG = NotificationChannelProvider.class.getSimpleName();
    /**
     * Set once in onCreate and used by all four data methods; it stays null if opening the
     * database threw.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Removes every row for the package and uid, whatever the channel id. Any exception from the
     * resolver is logged and swallowed.
     */
    public static void deleteDefaultNotificationChannel(Context context,
                                                        final String packageName, int uid) {
        try {
            context.getContentResolver().delete(CONTENT_URI,
                    COLUMN_PACKAGE + " = ? AND " + COLUMN_UID + " = ?",
                    new String[]{packageName, String.valueOf(uid)});
        } catch (Exception e) {
            Log.e(TAG, "helper delete failed  pkg = " + packageName);
        }
    }

    /**
     * A null projection, selection and sort order return all columns of all rows in table order;
     * readChannelFromCursor needs the full column set.
     */
    static Cursor getAll(Context context) {
        return context.getContentResolver().query(CONTENT_URI, null, null,
                null, null);
    }

    /**
     * The context comes from the NotificationBackend singleton. A null cursor gives an empty list,
     * and each row becomes one ChannelRecord.
     */
    public static List<ChannelRecord> getAllChannelCreated() {
        List<ChannelRecord> result = new ArrayList<>();
        final Cursor cursor = getAll(NotificationBackend.getInstance().getContext());
        while (null != cursor && cursor.moveToNext()) {
            result.add(new ChannelRecord(cursor));
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    /**
     * Booleans are put as Boolean values, which SQLite stores as 1 or 0; readChannelFromCursor
     * turns them back by comparing with 1. getName() must be non-null here, or the
     * NullPointerException reaches the caller's catch.
     */
    static ContentValues getContentValuesFromChannel(String pkg, int uid, NotificationChannel channel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PACKAGE, pkg);
        contentValues.put(COLUMN_UID, uid);
        contentValues.put(COLUMN_CHANNEL_ID, channel.getId());
        contentValues.put(COLUMN_DELETED, channel.isDeleted());
        contentValues.put(COLUMN_BLOCKABLE_SYSTEM, channel.isBlockable());
        contentValues.put(COLUMN_NAME, channel.getName().toString());
        contentValues.put(COLUMN_DESCRIPTION, channel.getDescription());
        contentValues.put(COLUMN_GROUP, channel.getGroup());
        contentValues.put(COLUMN_SHOW_BADGE, channel.canShowBadge());
        contentValues.put(COLUMN_SOUND,channel.getSound()==null?null:channel.getSound().toString());
        contentValues.put(COLUMN_LIGHT, channel.shouldShowLights());
        contentValues.put(COLUMN_LIGHT_COLOR, channel.getLightColor());
        contentValues.put(COLUMN_VIBRATION, channel.shouldVibrate());
        // Arrays.toString gives "[0, 250, 250]" for {0, 250, 250} and the text "null" for a null
        // pattern; readChannelFromCursor parses the first form as a JSON array and skips the
        // second.
        contentValues.put(COLUMN_VIBRATION_PATTERN, Arrays.toString(channel.getVibrationPattern()));
        contentValues.put(COLUMN_IMPORTANCE, channel.getImportance());
        contentValues.put(COLUMN_BYPASS_DND, channel.canBypassDnd());
        contentValues.put(COLUMN_LOCKSCREEN_VISIBILITY, channel.getLockscreenVisibility());
        // Same value as the sound column at insert, so ori_sound and sound start equal.
        contentValues.put(COLUMN_ORI_SOUND, channel.getSound()!=null?channel.getSound().toString():null);
        return contentValues;
    }

    /**
     * Projects only the requested column, for rows matching all three of package, uid and channel
     * id.
     */
    private static Cursor getCursor(Context context,String packageName, int uid,
                                    String channelId, final String field) {
        String[] projection = {field};
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = CONTENT_URI;
        String selection = COLUMN_PACKAGE + " = ? AND " + COLUMN_UID + " = ? AND " + COLUMN_CHANNEL_ID + " = ?";
        String[] selectionArgs = {packageName, String.valueOf(uid), channelId};
        return contentResolver.query(uri, projection, selection, selectionArgs, null);
    }

    /**
     * Returns null when no row matches or when the query or conversion throws. If several rows
     * match, only the first is used.
     */
    public static NotificationChannel getDefaultNotificationChannel(Context context,String packageName,
                                                                    int uid,String channelId) {
        NotificationChannel notificationChannel = null;
        try {
            try (Cursor c = getDefaultNotificationChannelCursor(context,packageName,uid,channelId)) {
                if (c != null && c.getCount() > 0) {
                    // The cursor starts before the first row, so one moveToNext puts it on the
                    // first match.
                    c.moveToNext();
                    notificationChannel = readChannelFromCursor(c);
                }
            }
        }catch (Exception e){
            if(FeatureOption.DEBUG){
                Log.d(TAG,"getDefaultNotificationChannel: "+ e.getMessage());
            }
        }
        return notificationChannel;
    }

    /**
     * Null projection, so the cursor holds every column readChannelFromCursor reads.
     */
    static Cursor getDefaultNotificationChannelCursor(Context context, String pkg, int uid, String channelId) {
        String[] strArr = new String[]{pkg, String.valueOf(uid), channelId};
        return context.getContentResolver().query(CONTENT_URI, null,
                COLUMN_PACKAGE + " = ? AND " + COLUMN_UID + " = ? AND " + COLUMN_CHANNEL_ID + " = ?",
                strArr, null);
    }

    /**
     * Returns the sound text recorded at first insert, or null if there is none, no row, or an
     * error.
     */
    public static String getOriSound(Context context,String packageName, int uid,
                                    String channelId) {
        return getString(context,packageName, uid, channelId, COLUMN_ORI_SOUND);
    }

    /**
     * Reads one text column from the first matching row. Query failures are caught and give null,
     * logged only in debug builds.
     */
    private static String getString(Context context,String packageName, int uid,
                                    String channelId, final String field) {
        String ret = null;

        try {
            try (Cursor cursor = getCursor(context,packageName, uid, channelId, field)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    ret = cursor.getString(cursor.getColumnIndex(field));
                }
            }
        }catch (Exception e){
            if(FeatureOption.DEBUG){
                Log.d(TAG,"getString: "+e.getMessage());
            }
        }

        return ret;
    }

    /**
     * get channel from db ,if no channel ,insert from param channel
     */
    public static void insertNotificationChannel(Context context,String packageName, int uid,
                                                 NotificationChannel channel) {
        // Only inserts when the lookup finds no row, so an existing record, including a sound
        // changed by updateNotificationSound, is never overwritten by the passed channel.
        try (Cursor c = getDefaultNotificationChannelCursor(context,packageName, uid, channel.getId())) {
            if (c == null || c.getCount() == 0) {
                ContentValues contentValues = getContentValuesFromChannel(packageName, uid, channel);
                context.getContentResolver().insert(CONTENT_URI, contentValues);
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "insertNotificationChannel failed");
        }
    }

    /**
     * Reads the cursor's current row, which must contain all the channel columns; the caller has
     * to position the cursor first.
     */
    private static NotificationChannel readChannelFromCursor(Cursor cursor) {
        NotificationChannel notificationChannel = new NotificationChannel(
                cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_IMPORTANCE)));
        int deleted = cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED));
        notificationChannel.setDeleted(deleted == 1);
        notificationChannel.setBlockable(cursor.getInt(cursor.getColumnIndex(COLUMN_BLOCKABLE_SYSTEM)) == 1);
        notificationChannel.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
        notificationChannel.setGroup(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP)));
        notificationChannel.setShowBadge(cursor.getInt(cursor.getColumnIndex(COLUMN_SHOW_BADGE)) == 1);
        // Reads sound, not ori_sound, so the rebuilt channel carries any sound set later by
        // updateNotificationSound. The sound is set with null audio attributes.
        String soundString = cursor.getString(cursor.getColumnIndex(COLUMN_SOUND));
        Uri channelSound = soundString == null ? null : Uri.parse(soundString);
        notificationChannel.setSound(channelSound, null);
        notificationChannel.enableLights(cursor.getInt(cursor.getColumnIndex(COLUMN_LIGHT)) == 1);
        notificationChannel.setLightColor(cursor.getInt(cursor.getColumnIndex(COLUMN_LIGHT_COLOR)));
        notificationChannel.enableVibration(cursor.getInt(cursor.getColumnIndex(COLUMN_VIBRATION)) == 1);
        String vibrationPattern = cursor.getString(cursor.getColumnIndex(COLUMN_VIBRATION_PATTERN));
        // Empty text and the literal "null" written for a missing pattern both leave the channel's
        // default pattern in place.
        if (!TextUtils.isEmpty(vibrationPattern) && !"null".equals(vibrationPattern)) {
            try {
                // For example "[100, 200]" gives a two-element array and pat becomes {100, 200}; a
                // parse error is caught and the default pattern is kept.
                JSONArray patArray = new JSONArray(vibrationPattern);
                long[] pat = new long[patArray.length()];
                for (int patOrder = 0; patOrder < pat.length; patOrder++) {
                    pat[patOrder] = patArray.getLong(patOrder);
                }
                notificationChannel.setVibrationPattern(pat);
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "readChannelFromCursor: " + e.getMessage());
                }
            }
        }
        notificationChannel.setBypassDnd(cursor.getInt(cursor.getColumnIndex(COLUMN_BYPASS_DND)) == 1);
        notificationChannel.setLockscreenVisibility(cursor.getInt(cursor.getColumnIndex(COLUMN_LOCKSCREEN_VISIBILITY)));
        return notificationChannel;
    }

    /**
     * Sets one column to the text value on every row matching package, uid and channel id. The row
     * count is only logged in debug builds; zero matches is not reported to the caller.
     */
    private static void updateColumn(Context context,String packageName, int uid,
                                     String channelId, final String columnName,String value) {
        ContentValues values = new ContentValues();
        String whereClause = COLUMN_PACKAGE + "=? "
                + " and " + COLUMN_UID + "=? "
                + " and " + COLUMN_CHANNEL_ID + "=? ";
        String[] whereArgs = {
                String.valueOf(packageName),String.valueOf(uid),
                String.valueOf(channelId)};
        values.put(columnName, value);
        int updateResult = context.getContentResolver().update(CONTENT_URI,values,
                whereClause, whereArgs);
        if (updateResult == 0) {
            if(FeatureOption.DEBUG){
                Log.d(TAG, "updateColumn: failed->pkg=" + packageName + ",uid=" + uid
                        + ",column=" + columnName + ",value:" + value);
            }
        }else {
            if(FeatureOption.DEBUG){
                Log.d(TAG, "updateColumn: success,"+updateResult+" rows updated"
                        + " pkg=" + packageName + ",uid=" + uid+ ",column=" + columnName
                        + ",value:" + value);
            }
        }
    }

    /**
     * Changes only sound, leaving ori_sound at its first recorded value, so getOriSound can still
     * return the original sound.
     */
    public static void updateNotificationSound(Context context,String packageName, int uid,
                                                String channelId, final String sound) {
        updateColumn(context,packageName, uid, channelId, COLUMN_SOUND, sound);
    }

    /**
     * Matches on uid and channel id alone and rewrites the package on all such rows, whatever
     * package they held before.
     */
    public static void updatePackage(Context context,String packageName, int uid,
                                               String channelId) {
        ContentValues values = new ContentValues();
        String whereClause = COLUMN_UID + "=? "
                + " and " + COLUMN_CHANNEL_ID + "=? ";
        String[] whereArgs = {String.valueOf(uid), String.valueOf(channelId)};
        values.put(COLUMN_PACKAGE, packageName);
        int updateResult = context.getContentResolver().update(CONTENT_URI,values,
                    whereClause, whereArgs);
        if (updateResult == 0) {
            if(FeatureOption.DEBUG){
                Log.d(TAG, "updatePackage: failed->pkg=" + packageName + ",uid=" + uid);
            }
        }else {
            if(FeatureOption.DEBUG){
                Log.d(TAG, "updatePackage: success,"+updateResult+" rows updated"
                        + " pkg=" + packageName + ",uid=" + uid);
            }
        }
    }

    /**
     * A null selection deletes every row. No change notification is sent, unlike insert.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        count = mDatabase.delete(DATABASE_TABLE, selection, selectionArgs);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the same item type for any URI, since the provider does not tell URIs apart.
        return "vnd.android.cursor.item/oplus.notification_channel";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // SQLiteDatabase.insert returns -1 on failure; autoincrement ids start at 1, so any id
        // above zero is a stored row. The row URI, e.g. CONTENT_URI/5, is notified before it is
        // returned.
        long id = mDatabase.insert(DATABASE_TABLE, "", contentValues);
        if (id > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, id);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        try {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(getContext());
            mDatabase = dbHelper.getWritableDatabase();
        }catch (Exception e){
            if(FeatureOption.DEBUG){
                Log.d(TAG,"onCreate: "+e.getMessage());
            }
        }
        return mDatabase != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables(DATABASE_TABLE);
        // Group-by and having are null, so the result is a plain filtered and sorted table read.
        Cursor cursor = sqLiteQueryBuilder.query(
                mDatabase,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
        // Register to watch a content URI for changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues,
                      String selection, String[] selectionArgs) {
        int count = 0;
        // Returns the number of rows changed; updateColumn and updatePackage log that count to
        // tell success from no match.
        count = mDatabase.update(DATABASE_TABLE, contentValues,
                selection, selectionArgs);
        return count;
    }

    /**
     * A snapshot of one row: the package, the uid and the channel rebuilt from the same cursor
     * position.
     */
    public static class ChannelRecord {
        private NotificationChannel mChannel;
        private String mPkg;
        private int mUid;

        /**
         * The cursor must already be on a row and contain the package, uid and all channel
         * columns, as getAll's full projection gives.
         */
        ChannelRecord(Cursor c) {
            this.mPkg = c.getString(c.getColumnIndex(COLUMN_PACKAGE));
            this.mUid = c.getInt(c.getColumnIndex(COLUMN_UID));
            this.mChannel = readChannelFromCursor(c);
        }

        public NotificationChannel getChannel() {
            return this.mChannel;
        }

        public String getChannelId(){
            // Falls back to "miscellaneous" when no channel is held.
            String id = "miscellaneous";
            NotificationChannel channel = getChannel();
            if(channel != null){
                id = channel.getId();
            }
            return id;
        }

        public int getImportance() {
            // Falls back to 0 when no channel is held.
            int importance = 0;
            NotificationChannel channel = getChannel();
            if(channel != null){
                importance = channel.getImportance();
            }
            return importance;
        }

        public String getPkg() {
            return this.mPkg;
        }

        public int getUid() {
            return this.mUid;
        }

        @Override
        public String toString() {
            // Gives "package|uid", e.g. "com.example|10123"; the channel id is not included.
            return this.mPkg + "|" + this.mUid;
        }
    }

    /**
     * Single shared helper, so every provider instance in the process uses one open database.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static DatabaseHelper sDatabaseHelper;
        public Context mContext;

        private DatabaseHelper(Context context) {
            super(context, DATABASE_NAME,null,DATABASE_VERSION);
            // Stores the application context instead of the passed context.
            this.mContext = context.getApplicationContext();
        }

        private void createTable(SQLiteDatabase db){
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Keeps the new columns that also exist in the old table, in the new order. Example: old
         * "a,b,c" and new "b,c,d" give "b,c". If either side is empty it returns null, and with no
         * shared names it returns "".
         */
        private String commonColumns(String oldColumns, String newColumns){
            if(TextUtils.isEmpty(oldColumns) || TextUtils.isEmpty(newColumns)){
                return null;
            }
            List<String> oldList = Arrays.asList(oldColumns.split(","));
            StringBuilder sb = new StringBuilder();
            for(String column : newColumns.split(",")){
                if(oldList.contains(column)){
                    if(sb.length() > 0){
                        sb.append(",");
                    }
                    sb.append(column);
                }
            }
            return sb.toString();
        }

        /**
         * Drop failures are logged in debug builds and otherwise ignored, so callers continue even
         * if the table remains.
         */
        private void deleteTable(SQLiteDatabase db,String table){
            if(TextUtils.isEmpty(table)){
                return;
            }
            try {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }catch (Exception e){
                if(FeatureOption.DEBUG){
                    Log.d(TAG,"deleteTable: " + e.getMessage());
                }
            }
        }

        private String getColumnNames(SQLiteDatabase db){
            String columns = null;
            String [] columnArray = null;
            Cursor cursor = null;
            try{
                cursor = db.rawQuery(new StringBuilder("PRAGMA table_info(")
                        .append(DATABASE_TABLE).append(")").toString(), null);
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(COLUMN_NAME);
                    if (nameIndex != -1) {
                        columnArray = new String[cursor.getCount()];
                        int i = 0;
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            columnArray[i++] = cursor.getString(nameIndex);
                        }
                    }
                }
            }catch (Exception e){
                if(FeatureOption.DEBUG){
                    Log.d(TAG,"getColumn: "+e.getMessage());
                }
            }finally {
                if(cursor != null){
                    try{
                        cursor.close();
                    }catch (Exception e){
                        if(FeatureOption.DEBUG){
                            Log.d(TAG,"getColumn: "+e.getMessage());
                        }
                    }
                }
            }

            if(columnArray == null){
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // The last name is appended in place of a separator, so the result has no trailing
            // comma. Trace for {"a","b"}: i=0 appends "a" then ","; i=1 appends "b"; the result is
            // "a,b".
            for(int i = 0;i < columnArray.length;i++){
                String split = ",";
                if(i == columnArray.length - 1){
                    split = columnArray[i];
                }else{
                    sb.append(columnArray[i]);
                }
                sb.append(split);
            }
            columns = sb.toString();
            return columns;
        }

        /**
         * Synchronized so concurrent first calls create one helper; the context of the first call
         * is the one kept.
         */
        public static synchronized DatabaseHelper getInstance(Context context) {
            if (sDatabaseHelper == null) {
                sDatabaseHelper = new DatabaseHelper(context);
            }
            return sDatabaseHelper;
        }

        /**
         * Rebuilds the table for the current schema. The old table is renamed to
         * notification_channel_temp, a fresh table is created, the rows are copied using the columns
         * both tables share, and then the temp table is dropped. If the copy's INSERT throws, it
         * is only logged and the temp table is still dropped. Any other failure drops both tables
         * and recreates an empty one.
         */
        private void upgradeTable(SQLiteDatabase db){
            try {
                db.beginTransaction();
                // Read before the rename, because after it DATABASE_TABLE names the freshly
                // created table.
                String oldColumns = getColumnNames(db);
                db.execSQL(new StringBuilder("ALTER TABLE ")
                        .append(DATABASE_TABLE)
                        .append(" RENAME TO ")
                        .append(DATABASE_TABLE + "_temp")
                        .toString());
                createTable(db);
                // This second read sees the new schema, so only columns present in both schemas
                // are copied.
                String columns = commonColumns(oldColumns, getColumnNames(db));
                if(!TextUtils.isEmpty(columns)){
                    try {
                        db.execSQL("INSERT INTO " + DATABASE_TABLE + " (" + columns + ") "
                                + "SELECT " + columns + " FROM " + DATABASE_TABLE + "_temp");
                    }catch (Exception e){
                        if(FeatureOption.DEBUG){
                            Log.d(TAG,"upgrade: "+e.getMessage());
                        }
                    }
                    deleteTable(db,DATABASE_TABLE + "_temp");
                }
                // Marks the transaction for commit even when the copy failed, so the new table and
                // any copied rows are kept.
                db.setTransactionSuccessful();
            }catch (Exception e){
                if(FeatureOption.DEBUG){
                    Log.d(TAG,"upgrade: "+e.getMessage());
                }
                // Reached when the rename, create or column read fails; the rows are dropped and
                // an empty table is created and committed.
                deleteTable(db,DATABASE_TABLE + "_temp");
                deleteTable(db,DATABASE_TABLE);
                createTable(db);
                db.setTransactionSuccessful();
            }finally {
                try{
                    db.endTransaction();
                }catch (Exception e){
                    if(FeatureOption.DEBUG){
                        Log.d(TAG,"upgrade: "+e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has no table yet, creating the current schema
            // directly.
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Ignores both version numbers, so every upgrade runs the same rename, create and
            // copy.
            upgradeTable(db);
        }
    }
}
