/*
 * Single-method callback with no arguments or result; a lambda can implement it.
 */
package com.oplus.notificationmanager.Utils;

public interface ISummaryCallBack {
    void updateSummary();
}
