/*
 * Single-method callback that receives the key string of a changed setting.
 */
package com.oplus.notificationmanager.Utils;

public interface IGlobalSettingChangedCallBack {
    void onGlobalSettingChanged(String key);
}
