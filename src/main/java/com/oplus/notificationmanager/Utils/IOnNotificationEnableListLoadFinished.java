/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package com.oplus.notificationmanager.Utils;

public interface IOnNotificationEnableListLoadFinished {
    void onEnableListLoadFinish();
}
