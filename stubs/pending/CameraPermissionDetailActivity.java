// Temporary placeholder for the first-commit CameraPermissionDetailActivity (still excluded: CameraPermissionDetailPreference.kt does not compile yet); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager;

public class CameraPermissionDetailActivity extends android.app.Activity {
}
