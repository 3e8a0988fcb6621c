// Stand-in for the backup app's SDK progress keys: a plug-in's result and counts put into the bundle it hands back.
package com.heytap.backup.sdk.host.listener;

import android.os.Bundle;

public class ProgressHelper {
    public static final String BR_RESULT = "br_result";
    public static final String MAX_COUNT = "max_count";
    public static final String COMPLETED_COUNT = "completed_count";

    public static void putBRResult(Bundle bundle, int result) {
        bundle.putInt(BR_RESULT, result);
    }

    public static void putMaxCount(Bundle bundle, int count) {
        bundle.putInt(MAX_COUNT, count);
    }

    public static void putCompletedCount(Bundle bundle, int count) {
        bundle.putInt(COMPLETED_COUNT, count);
    }
}
