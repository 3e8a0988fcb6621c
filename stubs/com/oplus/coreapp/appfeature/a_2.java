// Stand-in for the device's app-feature provider: features and string lists read from Settings.Global.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {

    /** Whether the feature is on (its Settings.Global entry is 1). */
    public static boolean d(ContentResolver resolver, String feature) {
        return Settings.Global.getInt(resolver, feature, 0) == 1;
    }

    /** The feature's comma-separated Settings.Global entry as a list (empty when unset). */
    public static List<String> b(ContentResolver resolver, String feature) {
        String value = Settings.Global.getString(resolver, feature);
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
