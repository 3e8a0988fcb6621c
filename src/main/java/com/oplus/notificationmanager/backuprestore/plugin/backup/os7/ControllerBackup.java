/*
 * Keeps records of which notification settings were changed, and by whom, as string entries in
 * ConfigManager, and writes a backup XML of those settings to a file descriptor. User and MCS
 * records use keys of the form [prefix]pkg_splitter_uid_splitter_channel_splitter_property, which
 * getRecordKey builds after looking the channel up through NotificationBackend. Application-shop
 * records use application_shop_pkg_uid_property instead. Setters store values such as "1"/"-1"
 * from cast, the has* checks only test whether a key exists, and every deletion goes through
 * deleteChangingRecord, which matches keys against a regex. backup() turns each config entry into
 * XML through FactoryBackup, then adds an app-state element for every app that AppListModel
 * reports.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.BackupRestoreUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.NotificationChannelProvider;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.model.AppListModel;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlSerializer;

public class ControllerBackup {

    private final static String TAG = ControllerBackup.class.getSimpleName();
    /**
     * backup() wraps this descriptor in a FileOutputStream and closes that stream in its finally
     * block on every call.
     */
    private final FileDescriptor mFileDesc;

    public ControllerBackup(FileDescriptor fd) {
        mFileDesc = fd;
    }

    /**
     * 将单个预监测修改记录到配置文件中
     * @param pkg 预监测修改的app
     * @param pkgUid  预监测修改的app的uid
     * @param property 预监测修改的property
     * @param isAllowed 预监测修改的property具体修改
     */
    public static void recordApplicationShopModification(String pkg, int pkgUid, String property, boolean isAllowed) {
        // Key building and the ConfigManager write both run inside the task handed to
        // HandlerThreadTool, not inline in this method.
        HandlerThreadTool.getInstance().post(() -> {
            String key = generateASRecordKey(pkg, pkgUid, property);
            // Stores "1" for allowed and "-1" for not allowed; hasModifiedByAS only checks that
            // the key exists, so either value counts as a modification.
            ConfigManager.getInstance().putString(key, cast(isAllowed));
        });
    }

    /**
     * 删除指定应用的全部分身app的预监测修改记录
     * @param pkg
     */
    public static void deleteASModificationOfCloneApp(String pkg) {
        String sSpliter = "_";
        String cloneAppUid = "999";
        String wildCard = ".*";
        // e.g. application_shop_com.example.app_999.*_.*
        String pattern = "application_shop_" + pkg + sSpliter + cloneAppUid + wildCard + sSpliter + wildCard;
        deleteChangingRecord(pattern);
    }

    /**
     * 删除指定包名&uid的预监测修改记录
     * @param pkg
     * @param pkgUid
     */
    public static void deleteASModificationOfNormApp(String pkg, int pkgUid) {
        String sSpliter = "_";
        String wildCard = ".*";
        // Example: pkg "com.example.app" and uid 10123 give
        // "application_shop_com.example.app_10123_.*", which matches every application-shop
        // property of that one uid.
        String pattern = "application_shop_" + pkg + sSpliter + pkgUid + sSpliter + wildCard;
        deleteChangingRecord(pattern);
    }

    /**
     * The delete patterns above assume this pkg_uid_property layout after the prefix, so the two
     * must change together.
     */
    private static String generateASRecordKey(String pkg, int pkgUid, String property) {
        return "application_shop_" + pkg + "_" + pkgUid + "_" + property;
    }

    /**
     * 删除单个包名&uid的记录
     * @param pkg
     * @param pkgUid
     */
    public static void deleteChangingRecordOfNormApp(String pkg, int pkgUid) {
        String wildCard = ".*";
        // Matches user and "__service_mcs__" keys, and application-shop keys, for exactly this
        // package and uid.
        final String quotedPkg = Pattern.quote(pkg);
        final String pattern = "(__service_mcs__)?" + quotedPkg + "_splitter_" + pkgUid + "_splitter_" + wildCard
                + "|application_shop_" + quotedPkg + "_" + pkgUid + "_" + wildCard;
        deleteChangingRecord(pattern);
        NotificationChannelProvider.deleteDefaultNotificationChannel(NotificationBackend.getInstance().getContext(), pkg, pkgUid);
    }

    public static void deleteChangingRecordOfMultiApp(String pkg) {
        String wildCard = ".*";
        // Matches user and "__service_mcs__" keys of this package whose uid starts with 999, e.g.
        // "com.example.app_splitter_99910123_splitter_miscellaneous_splitter_state".
        final String pattern = "(__service_mcs__)?" + Pattern.quote(pkg) + "_splitter_999" + wildCard;
        deleteChangingRecord(pattern);
        // The records are removed first; the 999 passed to cancelAll is the same clone prefix that
        // the pattern above matches in the uid field.
        NotificationBackend.getInstance().cancelAll(pkg, 999);
    }

    public static boolean hasModifiedByAS(String pkg, int pkgUid, String property) {
        String key = generateASRecordKey(pkg, pkgUid, property);
        String record = ConfigManager.getInstance().getString(key, null);
        // Only the presence of the key matters, so a stored "-1" (not allowed) still returns true.
        return record != null ? true : false;
    }

    public static void setChangedByMcs(String pkg, int uid, String channelId, String property, boolean value) {
        String key = getMcsRecordKey(pkg, uid, channelId, property);
        // Unlike the setChangedByUser overloads, this write runs on the calling thread and is not
        // posted.
        ConfigManager.getInstance().putString(key, cast(value));

        // Only the "state" property is logged; the write above happens for every property.
        if (property.equals("state")) {
            Log.d(TAG, "Record that proper has been changed by Mcs ---- Property record for: pkg: " + pkg
                    + "; property: " + property + "; record key: " + key + "; record value: " + cast(value));
        }
    }

    public static boolean hasChangedByUserOrMcs(String pkg, int uid, String channelId, String property) {
		// The user record is checked first, and the MCS lookup runs only when no user record
		// exists.
		boolean rst = hasChangedByUser(pkg, uid, channelId, property) || hasChangedByMcs(pkg, uid, channelId, property);
		return rst;
	}

    public static boolean hasChangedByMcs(String pkg, int uid, String channelId, String property) {
        // The channel id is resolved through NotificationBackend before the key is built, and
        // getRecordKey resolves it once more, so the key holds whatever id Util reports for the
        // existing channel.
        String key = getMcsRecordKey(pkg, uid, Util.getNotificationChannelID(NotificationBackend.getInstance().getChannel(pkg, uid, channelId)), property);
        String record = ConfigManager.getInstance().getString(key, null);
        boolean result = record != null ? true : false;

        if (property.equals("state")) {
            Log.d(TAG, "Check if it has been changed by Mcs ---- Property record for: pkg: " + pkg
                    + "; property: " + property + "; record key: " + key + "; record: " + record + "; can be changed: " + result);
        }

        return result;
    }

    /**
     * 检查该属性是否有用户修改的记录
     * @param pkg pkg
     * @param uid uid
     * @param channelId channelId
     * @param property property
     * @return 有记录时返回true
     */
    public static boolean hasChangedByUser(String pkg, int uid, String channelId, String property) {
        // Same lookup as hasChangedByMcs but without the "__service_mcs__" prefix; a stored "-1"
        // still counts as changed.
        String key = getUserRecordKey(pkg, uid, Util.getNotificationChannelID(NotificationBackend.getInstance().getChannel(pkg, uid, channelId)), property);
        String value = ConfigManager.getInstance().getString(key, null);
        boolean result = value != null ? true : false;

        if (property.equals("state")) {
            Log.d(TAG, "Check if it has been changed by user ---- Property record for: pkg: " + pkg
                    + "; property: " + property + "; record key: " + key + "; record: " + value + "; can be changed: " + result);
        }

        return result;
    }

    public static void setChangedByUser(String pkg, int uid, String channelId, String property, int value) {
        // The key, including its channel lookup, is built on the calling thread, and only the
        // ConfigManager write is posted; the int is stored as decimal text, e.g. 3 becomes "3".
        final String key = getUserRecordKey(pkg, uid, channelId,  property);
        HandlerThreadTool.getInstance().post(() -> {
            ConfigManager.getInstance().putString(key, String.valueOf(value));
        });
    }

    public static void setChangedByUser(String pkg, int uid, String channelId, String property, boolean value) {
        final String key = getUserRecordKey(pkg, uid, channelId,  property);
        HandlerThreadTool.getInstance().post(() -> {
            ConfigManager.getInstance().putString(key, cast(value));
        });

        if (property.equals("state")) {
            Log.d(TAG, "Record that proper has been changed by user ---- Property record for: pkg: " + pkg
                    + "; property: " + property + "; record key: " +  key + "; record value: " + cast(value));
        }
    }

    public static void setChangedByUser(String key, boolean value) {
        // Global settings use an empty package and uid 0, so the key begins
        // "_splitter_0_splitter_". Unlike the other setters, this one stores "true"/"false" and
        // not the "1"/"-1" form from cast.
        final String keyTemp = getGlobalSettingKey(key);
        HandlerThreadTool.getInstance().post(() -> {
            ConfigManager.getInstance().putString(keyTemp, String.valueOf(value));
        });
    }

    public static void clearASRecords() {
        // Matches every application-shop record of every package and uid.
        deleteChangingRecord("application_shop_" + ".*");
    }

    /**
     * Removes one exact key with no pattern matching; it is package-private, so only classes in
     * this package can call it.
     */
    static void clearChangedBy(String key) {
        ConfigManager.getInstance().remove(key);
    }

    /**
     * Matching keys are collected first and removed afterwards, so ConfigManager is never changed
     * while its entry set is being iterated. A null entry set removes nothing, and the regex must
     * match the entire key.
     */
    private static void deleteChangingRecord(String regex) {
        ConfigManager config = ConfigManager.getInstance();
        Set<? extends Map.Entry<String, ?>> allEntries = config.getAllEntries();
        List<String> keysToBeRemove = new ArrayList<>();

        if (allEntries != null) {
            for (Map.Entry<String, ?> entry : allEntries) {
                String keyOfRecord = entry.getKey();
                if (keyOfRecord.matches(regex)) {
                    keysToBeRemove.add(keyOfRecord);
                }
            }
        }

        if (!keysToBeRemove.isEmpty()) {
            for (String keyToRemove : keysToBeRemove) {
                config.remove(keyToRemove);
            }
        }
    }

    public static boolean deCastBool(String value) {
        // Inverse of cast(boolean); null, "", "0" and "true" all fall through to false.
        if ("1".equals(value)) return true;
        if ("-1".equals(value)) return false;
        if (FeatureOption.DEBUG) Log.d(TAG, "deCastBool:unknown value:" + value);
        if (FeatureOption.DEBUG_INTERNAL) Log.d(TAG, "deCastBool:unknown value:" + value);
        return false;
    }

    /**
     * @return @code -1 if exception is throw
     * */
    static int deCastInt(String value) {
        // -1 also serves as the failure value, so a stored "-1" and an unparsable string give the
        // same result; null lands here too, because parseInt throws on it.
        int model = -1;
        try {
            model = Integer.parseInt(value);
        } catch (Exception exception) {
            if (FeatureOption.DEBUG) Log.d(TAG, "deCastInt:unknown value:" + value + "," + exception.getMessage());
            if (FeatureOption.DEBUG_INTERNAL) Log.d(TAG, "deCastInt:unknown value:" + value);
        }
        return model;
    }

    public static String cast(boolean value) {
        // "1"/"-1" is the boolean form of every record and backup value written through cast, and
        // deCastBool reads it back.
        if (value) {
            return "1";
        }
        return "-1";
    }

    public static String cast(int value) {
        return String.valueOf(value);
    }

    private static String getGlobalSettingKey(String property) {
        // Uses an empty who and pkg, uid 0 and an empty channel; the channel part of the key still
        // comes from the NotificationBackend lookup in getRecordKey.
        String key = getRecordKey("", "", 0, "", property);
        return key;
    }

    private static String getUserRecordKey(String pkg, int uid, String channelId,  String property) {
        // fall back to the miscellaneous channel
        channelId = (channelId == null ? "miscellaneous" : channelId);
        String key = getRecordKey("", pkg, uid, channelId, property);
        return key;
    }

    private static String getMcsRecordKey(String pkg, int uid, String channelId,  String property) {
        // The "__service_mcs__" prefix is the only difference from a user key, and FactoryBackup
        // strips it again when it turns a record into a controller.
        String key = getRecordKey("__service_mcs__", pkg, uid, channelId, property);
        return key;
    }

    private static String getRecordKey(String who, String pkg, int uid, String channelId,  String property) {
        // The channel id passed in is used only to look up the channel; the key stores the id that
        // Util returns for that channel.
        channelId = Util.getNotificationChannelID(NotificationBackend.getInstance().getChannel(pkg, uid, channelId));
        channelId = uid + "_splitter_" + channelId;

        // E.g. who "", pkg "com.example.app", uid 10123, channel "miscellaneous" and property
        // "state" give "com.example.app_splitter_10123_splitter_miscellaneous_splitter_state" when
        // Util returns the same id. FactoryBackup's parsers read these four fields by position
        // after splitting on "_splitter_".
        return who + pkg + "_splitter_" + channelId + "_splitter_" + property;
    }

    /**
     * 写入换行符
     */
    static void changeLine(XmlSerializer serializer) {
        try {
            // An IOException is printed to standard output and swallowed, so the caller keeps
            // writing.
            serializer.text(BackupRestoreUtil.ENTER);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    public void backup() {
        FileOutputStream out = null;
        try {
            // Any exception from here on is logged and ends the backup; endDocument and flush are
            // then skipped, but the stream is still closed in finally.
            out = new FileOutputStream(mFileDesc);

            XmlSerializer xs = Xml.newSerializer();
            xs.setOutput(out, "UTF-8");
            // The true argument is the standalone flag of the XML declaration.
            xs.startDocument(
                    "UTF-8",
                    true
            );
            changeLine(xs);

            Set<? extends Map.Entry<String, ?>> userRecords = getAllUserRecords();
            // Each config entry yields at most one <package> element, and write skips
            // application-shop keys.
            userRecords.forEach(entry -> write(xs, entry));

            List<AppInfo> infoList = AppListModel.INSTANCE.getAllAppsBasicInfo();
            Context context = NotificationBackend.getInstance().getContext();
            // Every app from AppListModel also gets a "state" element for its miscellaneous
            // channel, with no restore value and its uid as the origin user, whether or not a
            // config record exists for it.
            infoList.forEach((info)->new BackupAllowPkg(
                    "state",
                    context,
                    info.getPkg(),
                    info.getUid(),
                    "miscellaneous",
                    null,
                    String.valueOf(info.getUid())
            ).write2BackupFile(xs));

            xs.endDocument();
            xs.flush();
        } catch (Exception ex) {
            Log.d(TAG, "backup: failed:" + ex.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                Log.d(TAG, "backup: close failed" + ex.getMessage());
            }
        }
    }

    private Set<? extends Map.Entry<String, ?>> getAllUserRecords() {
        return ConfigManager.getInstance().getAllEntries();
    }

    private void write(XmlSerializer serializer, Map.Entry<String, ?> item) {
        // Application-shop records are never written to the backup.
        if (item.getKey().startsWith("application_shop_")) {
            return;
        }

        // FactoryBackup parses the key. Records it cannot map, or whose channel is not
        // "miscellaneous", come back as EmptyBackup, whose write2BackupFile writes nothing.
        IBackup controller = FactoryBackup.transRecord2Controller(item);
        if(FeatureOption.DEBUG)Log.d(TAG, controller + " write");
        controller.write2BackupFile(serializer);
    }

}
