/*
 * Single-method callback that receives one boolean state; a lambda can implement it.
 */
package com.oplus.notificationmanager.Utils;

public interface IStateCallBack {
    void updateState(boolean state);
}
