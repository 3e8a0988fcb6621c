/*
 * Singleton wrapper around one SharedPreferences file and one shared Editor, used by
 * SharedPreferencesProvider. init must run first, because every read uses prefs and every write
 * uses editor, and both are set there. Each write commits synchronously, and writes with a null or
 * empty key are skipped.
 */
package com.oplus.comm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences存储器。
 */
public class SharedPreferencesStore {
    /**
     * prefs and editor are assigned together in init and stay null until that call succeeds.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SharedPreferencesStore() { }

    private static class SharedPreferencesStoreHolder {
        static SharedPreferencesStore instance = new SharedPreferencesStore();
    }

    public static SharedPreferencesStore getInstance() {
        return SharedPreferencesStoreHolder.instance;
    }

    Set<? extends Map.Entry<String, ?>> getAllEntries() {
        return prefs.getAll().entrySet();
    }

    boolean getBoolean(String k) {
        return prefs.getBoolean(k, false);
    }

    int getInt(String k) {
        return prefs.getInt(k, 0);
    }

    Long getLong(String k) {
        return prefs.getLong(k, 0);
    }

    String getString(String k, String d) {
        return prefs.getString(k, d);
    }

    /**
     * Synchronized and guarded by the editor null check, so later calls keep the file opened by
     * the first one. If an IllegalStateException is thrown, it is logged and both fields stay
     * null.
     */
    public synchronized void init(Context context) {
        try {
            if (editor == null) {
                String fileName = "config";
                prefs = context.getSharedPreferences(TextUtils.isEmpty(fileName)
                        ? context.getPackageName() : fileName, Context.MODE_PRIVATE);
                editor = prefs.edit();
            }
        } catch (IllegalStateException ignored) {
            Log.e("RealConfigManager", "exception occurred.");
        }
    }

    /**
     * commit writes to disk before returning. That way a delete through the provider is persisted
     * when the call ends.
     */
    void remove(String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        editor.remove(k);
        editor.commit();
    }

    void putBoolean(String k, boolean v) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        editor.putBoolean(k, v);
        editor.commit();
    }

    void putInt(String k, int v) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        editor.putInt(k, v);
        editor.commit();
    }

    /**
     * v is unboxed for the editor call, so a null value throws NullPointerException.
     */
    void putLong(String k, Long v) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        editor.putLong(k, v);
        editor.commit();
    }

    /**
     * v is written as given, with no check for null.
     */
    void putString(String k, String v) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        editor.putString(k, v);
        editor.commit();
    }
}
