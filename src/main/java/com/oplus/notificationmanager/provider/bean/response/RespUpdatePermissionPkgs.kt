/*
 * Wraps the list of per-package results; @Keep preserves it through shrinking.
 */
package com.oplus.notificationmanager.provider.bean.response

import androidx.annotation.Keep

@Keep
data class RespUpdatePermissionPkgs(val pkg: List<RespUpdatePermissionOnePkg>)
