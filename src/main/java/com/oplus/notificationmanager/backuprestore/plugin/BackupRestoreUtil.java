/*
 * Shared constants for the backup file: the folder and file names that both plugins join into its
 * path, its UTF-8 encoding, and the element and attribute names ControllerRestore reads.
 */
package com.oplus.notificationmanager.backuprestore.plugin;

public class BackupRestoreUtil {
    public static final String BACKUP_FOLDER = "Setting";
    public static final String BACKUP_FOLDER_Notification = "NotificationManager";
    public static final String BACKUP_XML = "notificationmanager_backup.xml";
    public static final String XML_CODE_TYPE = "UTF-8";
    public static final String XML_NODE_PKG = "pkg";
    public static final String XML_NODE_TYPE = "type";
    public static final String XML_NODE_CHANNEL = "channel";
    public static final String XML_NODE_UID = "uid";
    public static final String XML_NODE_VALUE = "value";
    public static final String XML_NODE_PACKAGE = "package";
    public static final String XML_NODE_ITEM = "item";
    public static final String ENTER = System.getProperty("line.separator");

    /**
     * Both plugins report these as the maximum and completed counts, so every run shows as one
     * finished unit.
     */
    static final int MAX_COUNT_DEFAULT = 1;
    static final int COMPLETE_COUNT_DEFAUT = 1;
}
