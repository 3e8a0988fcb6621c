/*
 * Reads and writes configuration through SharedPreferencesProvider, using the Context held by
 * ConfigManager. When no context has been set, reads give null or an empty set and writes do
 * nothing. Single values travel as the "string" type. Whole objects are stored as Base64 text of
 * their Java serialization: serializeAndPut writes that text and deserialize reads it back.
 * loadAllEntries asks the provider for every key at once by passing TYPE_ALL_KEY as the type.
 */
package com.oplus.comm.config;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class ConfigHelper {
    private static final String TAG = "d";

    /**
     * Turns the raw text of the value column into the caller's type. readFirstValue applies it
     * only to the first row.
     */
    interface ValueConverter<R> {
        R convert(String value);
    }

    /**
     * Each row of the all-keys cursor becomes one entry whose value is the column text, so a
     * stored boolean true comes back as "true". The cursor is closed by the try-with-resources
     * block, and a null cursor yields an empty set.
     */
    public static Set<Map.Entry<String, ?>> loadAllEntries() {
        Set<Map.Entry<String, ?>> result = new ArraySet<>();
        final ConfigManager config = ConfigManager.getInstance();
        Context context = config.getContext();
        if (context != null) {
            try (Cursor cursor = SharedPreferencesProvider.queryRecord(context,
                    null, SharedPreferencesProvider.TYPE_ALL_KEY, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex(SharedPreferencesProvider.COLUMN_KEY));
                        String valueString = cursor.getString(cursor.getColumnIndex(SharedPreferencesProvider.COLUMN_VALUE));
                        AbstractMap.SimpleEntry<String, String> entry
                                = new AbstractMap.SimpleEntry<>(key, valueString);
                        result.add(entry);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 把格式化的配置反序列化成对象。
     *
     * @param key 配置key
     * @param <T> 泛型
     * @return 转换结果
     */
    static <T> T deserialize(String key) {
        // A missing key and a stored empty string both end here with null.
        String serializeString = getStringValue(key, null);
        if (TextUtils.isEmpty(serializeString)) {
            return null;
        }
        T t = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // The stored text is first turned back into bytes and then Base64-decoded. Bad Base64,
            // unreadable stream data or an unknown class is caught below, and null is returned.
            byte[] bytes = Base64.decode(serializeString.getBytes("UTF-8"), Base64.DEFAULT);
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            // The cast to T is unchecked, so a stored object of another type is not caught here.
            // It fails with ClassCastException where the caller uses the result.
            t = (T) ois.readObject();
        } catch (Exception ex) {
            Log.d(TAG, "parse string: " + ex.getMessage());
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "parse string: " + e.getMessage());
            }
        }
        return t;
    }

    /**
     * Reads only the first row. If the cursor has no row or lacks the value column, the read
     * throws, the exception is caught, and defaultValue is returned instead.
     */
    private static <R> R readFirstValue(Cursor cursor,
            R defaultValue, ValueConverter<R> converter) {
        R resultValue;
        if (cursor != null) {
            try {
                cursor.moveToNext();
                resultValue = converter.convert(cursor.getString(
                        cursor.getColumnIndex(SharedPreferencesProvider.COLUMN_VALUE)));
            } catch (Exception e) {
                Log.d(TAG, "getSingleLine:warning:" + e.getMessage());
                resultValue = defaultValue;
            }
        } else {
            resultValue = defaultValue;
        }
        return resultValue;
    }

    static String getStringValue(String key, String defaultValue) {
        String value = null;
        Context context = ConfigManager.getInstance().getContext();
        if (context != null) {
            try (Cursor cursor = SharedPreferencesProvider.queryRecord(context,
                    key, "string", defaultValue)) {
                // readFirstValue gets null as its own fallback, so defaultValue only takes effect
                // through the provider. For example, getStringValue("k", "x") on a missing key
                // returns "x" because the store's getString returns the default it was passed.
                value = readFirstValue(cursor, null, text -> text);
            }
        }
        return value;
    }


    static void remove(String key) {
        Context context = ConfigManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferencesProvider.deleteKey(context, key);
    }

    /**
     * A null value returns at once, so the key keeps whatever it held before.
     */
    static void serializeAndPut(String key, Object value) {
        //noinspection ConstantConditions
        if (value == null) {
            return;
        }
        String configString = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Base64.DEFAULT output may contain line breaks, and deserialize decodes with the same
            // flag, so the round trip accepts them.
            configString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "parse string: " + e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "parse string: " + e);
            }
        }
        putString(key, configString);
    }

    static void putString(String key, String value) {
        Context context = ConfigManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        // Writes with type "string", so the provider stores the value through the store's
        // putString.
        SharedPreferencesProvider.insertRecord(context, key, "string", value);
    }
}
