/*
 * Content provider that wraps SharedPreferencesStore, plus static helpers that reach it through
 * ContentResolver. A query passes key, type and default as three selection arguments. An insert or
 * update passes key, value and type in ContentValues, with the value already turned into a string.
 * A delete passes the key as a single selection argument. The provider's own overrides ignore the
 * uri, projection, selection and sort order.
 */
package com.oplus.comm.config;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import util.PackageUidResolver;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences替换。
 */
public class SharedPreferencesProvider extends ContentProvider {
    /**
     * Every static helper sends its calls to this one uri. The overrides below never inspect the
     * uri they receive.
     */
    private static final Uri contentUri =
            Uri.parse("content://com.oplus.notificationmanager.shared_preference");
    private static final String TAG = "SharedPreferencesProvid";
    /**
     * 查询任意key的类型为__key_all__的字段，返回所有键值对
     */
    static final String TYPE_ALL_KEY = "__key_all__";
    static final String COLUMN_KEY = "column_key";
    static final String COLUMN_VALUE = "column_value";
    static final String COLUMN_TYPE = "column_type";

    /**
     * The where clause stays null. The key is the only selection argument, which matches the
     * length-1 check in delete.
     */
    static void deleteKey(Context context, String key) {
        ContentResolver resolver = context.getContentResolver();
        String where = null;
        String[] selectionArgs = toSelectionArgs(key);
        //selectionArgs值为 {key}，即是删除k-v 键值对的k为key的数据
        resolver.delete(contentUri, where, selectionArgs);
    }


    /**
     * Holds raw stored objects. MatrixCursor converts each one to text when a reader calls
     * getString, so every type reads back as a string.
     */
    private Cursor getAllRecords() {
        final SharedPreferencesStore store = SharedPreferencesStore.getInstance();
        MatrixCursor cursor =
                new MatrixCursor(new String[] {COLUMN_KEY, COLUMN_VALUE});
        Set<? extends Map.Entry<String, ?>> entrySet = store.getAllEntries();
        if (entrySet != null) {
            for (Map.Entry<String, ?> entry : entrySet) {
                cursor.addRow(new Object[] {entry.getKey(),
                        entry.getValue()});
            }
        }
        return cursor;
    }

    private static String[] toSelectionArgs(String key) {
        return new String[] {key};
    }

    /**
     * Non-null values are converted with String.valueOf, for example true becomes "true" and 42L
     * becomes "42". writeValues parses them back according to the type. A null value stays null.
     */
    private static ContentValues buildValues(String key,
            String type, Object value) {
        ContentValues values = new ContentValues();
        String stringValue = null;
        if (value != null) {
            stringValue = String.valueOf(value);
        }
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, stringValue);
        values.put(COLUMN_TYPE, type);
        return values;
    }

    /**
     * The order key, type, default must match the indexes 0, 1 and 2 that query reads.
     */
    static String[] buildArgs(String key, String type, String defaultValue) {
        return new String[] {key, type, defaultValue};
    }

    /**
     * Always returns exactly one row. Only "string" honours defaultValue. A missing boolean,
     * integer or long reads as false, 0 or 0, and an unsupported type gives a null value.
     */
    private Cursor getSingleRecord(String key, String type, String defaultValue) {
        final SharedPreferencesStore store = SharedPreferencesStore.getInstance();
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_KEY, COLUMN_VALUE});
        Object value = null;
        switch (type) {
            case "boolean":
                value = store.getBoolean(key);
                break;
            case "integer":
                value = store.getInt(key);
                break;
            case "long":
                value = store.getLong(key);
                break;
            case "string":
                value = store.getString(key, defaultValue);
                break;
            default:
                Log.d(TAG, "getSingleRecord:warning:unsupported type:" + type);
        }
        cursor.addRow(new Object[] {key, value});
        return cursor;
    }

    static Cursor queryRecord(Context context, String key,
            String type, String defaultValue) {
        String[] selectionArgs = buildArgs(key, type, defaultValue);
        ContentResolver resolver = context.getContentResolver();
        // The result can be null, for example when the provider rejects the arguments. Callers
        // check for null before reading.
        return resolver.query(contentUri, null, null, selectionArgs,
                null);
    }

    /**
     * The type column picks the typed put. Text values are parsed by PackageUidResolver for the
     * boolean, integer and long types. A null or unknown type is logged and nothing is written.
     */
    private void writeValues(ContentValues values) {
        String key = values.getAsString(COLUMN_KEY);
        String value = values.getAsString(COLUMN_VALUE);
        final String type = values.getAsString(COLUMN_TYPE);
        final SharedPreferencesStore store = SharedPreferencesStore.getInstance();
        if (type != null) {
            switch (type) {
                case "boolean":
                    store.putBoolean(key, PackageUidResolver.parseBoolean(value));
                    break;
                case "integer":
                    store.putInt(key, PackageUidResolver.parseInt(value));
                    break;
                case "long":
                    store.putLong(key, PackageUidResolver.parseLong(value));
                    break;
                case "string":
                    store.putString(key, value);
                    break;
                default:
                    Log.d(TAG, "setValue:warning:unsupported type:" + type);
            }
        } else {
            Log.d(TAG, "type = values.getAsString(COLUMN_TYPE): type is null.");
        }
    }

    static void insertRecord(Context context, String key, String type, Object value) {
        ContentValues values = buildValues(key, type, value);
        ContentResolver resolver = context.getContentResolver();
        final Uri uri = contentUri;
        resolver.insert(uri, values);
    }

    /**
     * A removal is reported as 0 rows in the same way as a rejected request, so callers cannot
     * tell the two apart.
     */
    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        if (selectionArgs == null || selectionArgs.length != 1) {
            Log.d(TAG, "delete:warning:" + Arrays.toString(selectionArgs));
            return 0;
        }
        String key = selectionArgs[0];
        SharedPreferencesStore.getInstance().remove(key);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the uri it was given, not a uri for a new row.
        writeValues(values);
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Initializes the store before any query or write reaches it. The store's reads and writes
        // rely on the prefs and editor that init sets up.
        SharedPreferencesStore.getInstance().init(getContext());
        return true;
    }

    /**
     * 如果传进的type为__key_all__，则返回所有key-value对，列为COLUMN_KEY, COLUMN_VALUE;
     * 反之，返回单独key的value。
     * @param uri 目前不用
     * @param projection 目前不用
     * @param selection 目前不用
     * @param selectionArgs 长度须为3，依次为key、type、defaultValue
     * @param sortOrder 目前不用
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // 开始解析参数
        if (selectionArgs != null && selectionArgs.length == 3) {
            // Arguments arrive in the order that buildArgs produces.
            String key = selectionArgs[0];
            String type = selectionArgs[1];
            String defaultValue = selectionArgs[2];
            if (TYPE_ALL_KEY.equals(type)) {
                return getAllRecords();
            } else {
                return getSingleRecord(key, type, defaultValue);
            }
        } else {
            Log.d(TAG, "query: invalid query:" + Arrays.toString(selectionArgs));
            // A null cursor here makes readFirstValue fall back to its default and leaves
            // loadAllEntries with an empty set.
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        // Behaves like insert. The where clause and selection arguments are ignored, and 0 is
        // returned.
        writeValues(values);
        return 0;
    }
}
