package com.oplus.notificationmanager.provider.bean.request

import androidx.annotation.Keep

/**
 * 更新应用权限信息，数据类
 */
@Keep
data class ReqUpdatePermissionPkgs(val version: String, val pkg: List<ReqUpdatePermissionOnePkg>)
