// Temporary placeholder for the first-commit SmartAntiVoyeurActivity (still excluded: its fragment's preference screen and CameraPermissionDetailActivity are missing); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager;

public class SmartAntiVoyeurActivity extends android.app.Activity {
}
