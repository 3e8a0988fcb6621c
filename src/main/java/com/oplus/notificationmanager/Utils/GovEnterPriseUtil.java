/*
 * Loads a list of strings by passing the content resolver and a fixed key to a_2.b, and keeps the
 * result in a static field for reuse. The getter takes its context from the NotificationBackend
 * singleton.
 */
package com.oplus.notificationmanager.Utils;

import android.content.Context;

import com.oplus.coreapp.appfeature.a_2;
import com.oplus.notificationmanager.NotificationBackend;

import java.util.ArrayList;
import java.util.List;

public class GovEnterPriseUtil {
    private static final String TAG = "GovEnterPriseUtil";
    private static List<String> sGovEnterpriseAppList = new ArrayList<>();

    public static List<String> getGovEnterPriseAppList() {
        // A refill happens only while the cached list is empty, so an empty result is not treated
        // as loaded and each call queries again until a non-empty list comes back.
        if (sGovEnterpriseAppList.size() < 1) {
            sGovEnterpriseAppList = getListFromAppFeature(NotificationBackend.getInstance().getContext());
        }
        return sGovEnterpriseAppList;
    }

    public static List<String> getListFromAppFeature(Context context) {
        return a_2.b(context.getContentResolver(), "com.oplus.notificationmanager.disable_gov_applist");
    }
}
