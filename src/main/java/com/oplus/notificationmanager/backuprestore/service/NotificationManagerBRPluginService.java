/*
 * Declares a backup and restore plugin service that adds nothing to its BRPluginService base.
 */
package com.oplus.notificationmanager.backuprestore.service;

import com.heytap.backup.sdk.component.BRPluginService;

public class NotificationManagerBRPluginService extends BRPluginService {
}
