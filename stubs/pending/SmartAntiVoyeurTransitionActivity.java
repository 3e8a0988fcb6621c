// Temporary placeholder for the first-commit SmartAntiVoyeurTransitionActivity (still excluded: its strings, animations and ButtonLayoutUtils are missing); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager;

public class SmartAntiVoyeurTransitionActivity extends android.app.Activity {
}
