/*
 * Process-wide singleton that fronts the ConfigHelper storage calls. setContext must be called
 * first, because every helper call reads the context through getInstance and skips its work while
 * that context is null. The app-to-uid map lives under a single key as a serialized object.
 */
package com.oplus.comm.config;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Map;
import java.util.Set;

public class ConfigManager {

    private Context context;

    private ConfigManager() {

    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * exactly one instance in a thread-safe way.
     */
    private static class ConfigManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    public Set<? extends Map.Entry<String, ?>> getAllEntries() {
        return ConfigHelper.loadAllEntries();
    }

    /**
     * Returns null when the key is absent or its stored text cannot be deserialized.
     */
    public Map<String, String> getAppUidMap() {
        return ConfigHelper.deserialize("app_name_package_uid");
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key, String defaultValue) {
        return ConfigHelper.getStringValue(key, defaultValue);
    }

    public void remove(String key) {
        ConfigHelper.remove(key);
    }

    public void setAppUidMap(Map<String, String> map) {
        ConfigHelper.serializeAndPut("app_name_package_uid", map);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The write always happens. The result only reports whether a non-null value was read just
     * before, so replacing a missing key returns false.
     */
    public boolean replaceString(String key, String value) {
        String old = getString(key, null);
        putString(key, value);
        return old != null;
    }

    public void putString(String key, String value) {
        ConfigHelper.putString(key, value);
    }

}
