/*
 * Holds one package name with its result string; @Keep keeps it through code shrinking.
 */
package com.oplus.notificationmanager.provider.bean.response

import androidx.annotation.Keep

@Keep
data class RespUpdatePermissionOnePkg(val pkg: String, val result: String)
