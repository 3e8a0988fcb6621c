/*
 * Holds restore records for notification settings and applies them. Each IBackup controller is
 * filed in mMap under its channel key and then its property key. restore() runs every filed
 * controller. tryRestoreUserStatusWhenChannelCreated runs only the record set whose key names the
 * given package and channel id and whose origin user fits the uid. Controllers passed to remove()
 * wait in mControllers2Remove and are dropped from mMap by a task posted to HandlerThreadTool
 * after a restore pass, so both collections are also touched on that thread. The nested Compat
 * class rewrites older record keys stored in ConfigManager into the current forms.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;

import util.PackageUidResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class BackupManager {
    private static final String TAG = BackupManager.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance, so all callers share one mMap.
     */
    private static BackupManager sInstance;
    /**
     * The outer key is the controller's getKeyOfChannel and the inner key is its
     * getKeyOfPropertyOfChannel, so there is one controller per pair.
     */
    private Map<String, Map<String, IBackup>> mMap = new HashMap<>();
    /**
     * Filled by remove() and emptied only by the task that realRemove posts.
     */
    private List<IBackup> mControllers2Remove = new ArrayList<>();

    private BackupManager() {
    }

    public static BackupManager getInstance() {
        synchronized (BackupManager.class) {
            if (sInstance == null)
                sInstance = new BackupManager();
            return sInstance;
        }
    }

    private static String getMcsRecordKey(String pkg, int uid, String channelId, String property) {
        return getRecordKey("__service_mcs__", pkg, uid, channelId, property);
    }

    /**
     * Joins the parts with "_splitter_"; for example prefix "", pkg "com.a", uid 10123, channel
     * "chat" and property "banner" give "com.a_splitter_10123_splitter_chat_splitter_banner".
     */
    private static String getRecordKey(String prefix, String pkg, int uid, String channelId, String property) {
        return prefix + pkg + "_splitter_" + uid + "_splitter_" + channelId + "_splitter_" + property;
    }

    private static String getUserRecordKey(String pkg, int uid, String channelId, String property) {
        // A null channel id is stored under "miscellaneous", so records without a channel still
        // get a four-part key.
        return getRecordKey("", pkg, uid, channelId == null ? "miscellaneous" : channelId, property);
    }

    public void putRecord(IBackup controller) {
        String keyOfChannel = controller.getKeyOfChannel();
        Map<String, IBackup> eventMap = mMap.get(keyOfChannel);
        if (eventMap == null) {
            eventMap = new HashMap<>();
            mMap.put(keyOfChannel, eventMap);
        }
        // A second controller with the same channel and property keys replaces the first.
        eventMap.put(controller.getKeyOfPropertyOfChannel(), controller);
    }

    public void remove(IBackup controller) {
        // Only queues the controller; mMap keeps it until the task posted by realRemove runs.
        mControllers2Remove.add(controller);
    }

    public void restore() {
        for (Map.Entry<String, Map<String, IBackup>> entry : getChannels()) {
            restorePropertiesOfChannel(getPropertiesOfChannel(entry));
        }
        // Removal is posted after the loop ends, so the queued controllers are not taken out of
        // mMap while this loop iterates it.
        realRemove();
    }

    private void restorePropertiesOfChannel(Set<Map.Entry<String, IBackup>> propertiesOfChannel) {
        for (Map.Entry<String, IBackup> entry : propertiesOfChannel) {
            IBackup controller = entry.getValue();
            // A failure in one controller is caught and only logged in debug builds, so the
            // remaining records of the channel still run.
            try {
                controller.restore();
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, controller + ",propertiesOfChannel: restore failed", e);
                }
            }
        }
    }

    private void realRemove() {
        HandlerThreadTool.getInstance().post(() -> {
            // A controller whose channel key is not in mMap is skipped, with a debug log.
            for (IBackup controller : mControllers2Remove) {
                Map<String, IBackup> eventMap = mMap.get(controller.getKeyOfChannel());
                if (eventMap != null) {
                    eventMap.remove(controller.getKeyOfPropertyOfChannel());
                } else if (FeatureOption.DEBUG) {
                    Log.d(TAG, controller + ",remove: no record of this channel");
                }
            }
            // Clearing after the loop empties the queue in one pass; later remove() calls start a
            // new batch.
            mControllers2Remove.clear();
        });
    }

    public void tryRestoreUserStatusWhenChannelCreated(String pkg, int uid, String id) {
        // Gets an empty set when nothing matches, so the restore call below does nothing, though
        // realRemove still posts its task.
        Set<Map.Entry<String, IBackup>> recordForChannel = findBackUpRecordForChannel(pkg, uid, id);
        restorePropertiesOfChannel(recordForChannel);
        realRemove();
    }

    private Set<Map.Entry<String, IBackup>> findBackUpRecordForChannel(String pkg, int uid, String id) {
        String key;
        Set<Map.Entry<String, IBackup>> records = new HashSet<>();
        for (Map.Entry<String, Map<String, IBackup>> channel : getChannels()) {
            key = channel.getKey();
            Set<Map.Entry<String, IBackup>> propertiesOfChannel = getPropertiesOfChannel(channel);
            if (isChannelMatched(key, pkg, id) && isUserMatched(propertiesOfChannel, uid)) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, key + ",findBackUpRecordForChannel: matched");
                }
                // When several channel keys match, the one seen last in the iteration order of
                // mMap wins.
                records = propertiesOfChannel;
            }
        }
        return records;
    }

    private Set<Map.Entry<String, Map<String, IBackup>>> getChannels() {
        return mMap.entrySet();
    }

    private Set<Map.Entry<String, IBackup>> getPropertiesOfChannel(Map.Entry<String, Map<String, IBackup>> channel) {
        return channel.getValue().entrySet();
    }

    private boolean isUserMatched(Set<Map.Entry<String, IBackup>> propertiesOfChannel, int uid) {
        Map.Entry tempEntry = null;
        // Only the first entry in the set's iteration order decides the match; an empty set
        // returns false.
        Object[] value = propertiesOfChannel.toArray();
        if (value.length > 0) {
            tempEntry = (Map.Entry) value[0];
        }
        if (tempEntry != null) {
            String originUser = ((IBackup) tempEntry.getValue()).getOriginUser();
            // A record with no origin user matches any uid.
            if (originUser == null)
                return true;
            int originUserId = PackageUidResolver.getUid(originUser);
            // The uid resolved from originUser is compared with the user id of the given uid, not
            // with the uid itself.
            if (originUserId == UserHandle.getUserId(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * pkg and id are matched literally against the whole key "pkg|uid|id", so the key has to hold
     * exactly this package and this channel id.
     */
    private boolean isChannelMatched(String key, String pkg, String id) {
        // For example, key "com.a|10123|chat" matches pkg "com.a" and id "chat"; the middle part
        // may be anything without a "|", and Pattern.quote keeps dots or other regex characters in
        // pkg or id literal.
        return key.matches(Pattern.quote(pkg) + "\\|[^|]*\\|" + Pattern.quote(id));
    }


    /**
     * Helpers for reading older record keys, where a "&999" suffix on the package marks the
     * multi-app copy, and for moving those records into the current key forms.
     */
    public static class Compat {
        private static int getUid(String key) {
            // For example "com.a&999" resolves to the multi-app uid of "com.a", while "com.a"
            // resolves through UserUtil.getUid.
            if (key.endsWith("&999")) {
                return UserUtil.getMultiAppUidOf(getPkg(key));
            } else {
                return UserUtil.getUid(key);
            }
        }

        public static void doUserRecordsMigration() {
            Set<? extends Map.Entry<String, ?>> entries = ConfigManager.getInstance().getAllEntries();
            List<String> key2RemoveList = new ArrayList<String>();
            if (entries != null) {
                for (Map.Entry<String, ?> entry : entries) {
                    String key = entry.getKey();
                    // preProcessUserRecord both rewrites the record and reports whether the old
                    // key should be cleared.
                    boolean valid = preProcessUserRecord(key);
                    if (valid) {
                        key2RemoveList.add(key);
                        if (FeatureOption.DEBUG) {
                            Log.d(TAG, "updateUserRecordsAfterOta: key=" + key + ",value=" + entry.getValue());
                        }
                    }
                }
                // Keys are cleared only after the loop over entries ends, not while the
                // ConfigManager entry set is being iterated.
                for (String key : key2RemoveList) {
                    ControllerBackup.clearChangedBy(key);
                }
            }
        }

        public static int getUid(String pkg, String originUser) {
            if (originUser == null) {
                // Without an origin user, the package string itself is checked for the "&999"
                // suffix.
                return getUid(pkg);
            }
            // An origin user starting with "999" selects the multi-app uid.
            return originUser.startsWith("999") ? UserUtil.getMultiAppUidOf(pkg) : UserUtil.getUid(pkg);
        }

        public static String getPkg(String key) {
            if (key.endsWith("&999")) {
                // String.replace removes every "&999" in the key, not only the trailing one.
                return key.replace("&999", "");
            }
            return key;
        }

        public static String getOriginalUser(String key, String pkg) {
            int originUserId;
            // A "&999" suffix yields "999" without looking up the package. Otherwise the origin
            // user is the user id of the package's uid, and a null package or a uid of zero or
            // below gives null.
            if (key != null && key.endsWith("&999")) {
                originUserId = 999;
            } else {
                if (pkg == null) {
                    return null;
                }
                int pkgUid = PackageUidResolver.getUid(pkg);
                if (pkgUid <= 0)
                    return null;
                originUserId = UserHandle.getUserId(pkgUid);
            }
            return String.valueOf(originUserId);
        }

        private static boolean preProcessUserRecord(String key) {
            // Three key forms are handled: "pkg_userEdit_property",
            // "pkg_splitter_channelId_splitter_property" and the four-part record key. Any other
            // form returns false and is left alone.
            String[] userEditParts = key.split("_userEdit_");
            String pkg;
            int uid;
            String channelId = null;
            if (userEditParts.length == 2) {
                // pkg_userEdit_property
                pkg = getPkg(key.split("_userEdit_")[0]);
                uid = getUid(key.split("_userEdit_")[0]);
                // Older property names are mapped through getProperty; channelId stays null for
                // this form.
                key = getProperty(key.split("_userEdit_")[1]);
            } else if (key.split("_splitter_").length == 3) {
                // pkg_splitter_channelId_splitter_property
                pkg = getPkg(key.split("_splitter_")[0]);
                uid = getUid(key.split("_splitter_")[0]);
                channelId = key.split("_splitter_")[1];
                key = key.split("_splitter_")[2];
            } else if (key.split("_splitter_").length == 4) {
                // full record key: copied to the key of the mapped package if it is installed
                pkg = key.split("_splitter_")[0];
                // A non-numeric uid part throws NumberFormatException, which no code here catches.
                int uidMigration = Integer.parseInt(key.split("_splitter_")[1]);
                channelId = key.split("_splitter_")[2];
                key = key.split("_splitter_")[3];
                String value;
                String key2;
                // MCS service keys carry the "__service_mcs__" prefix on the package part; it is
                // stripped before mapping and added back by getMcsRecordKey.
                if (pkg.startsWith("__service_mcs__")) {
                    pkg = pkg.substring("__service_mcs__".length());
                    String newPg = Util.getMigMappingPkgName(false, pkg);

                    value = ConfigManager.getInstance().getString(getMcsRecordKey(pkg, uidMigration, channelId, key), null);
                    // The copy is made only when the mapped package is installed, non-empty and
                    // different from the old one; otherwise false keeps the old key.
                    if (UserUtil.isPkgInstalled(NotificationBackend.getInstance().getContext(), newPg) && !TextUtils.isEmpty(newPg) && !newPg.equals(pkg)) {
                        key2 = getMcsRecordKey(newPg, getUid(newPg), channelId, key);
                    } else {
                        return false;
                    }
                } else {
                    value = ConfigManager.getInstance().getString(getUserRecordKey(pkg, uidMigration, channelId, key), null);
                    String newPg = Util.getMigMappingPkgName(false, pkg);
                    if (UserUtil.isPkgInstalled(NotificationBackend.getInstance().getContext(), newPg) && !TextUtils.isEmpty(newPg) && !newPg.equals(pkg)) {
                        // The new key uses the uid of the mapped package, not the uid parsed from
                        // the old key.
                        key2 = getUserRecordKey(newPg, getUid(newPg), channelId, key);
                    } else {
                        return false;
                    }
                }
                // The old value is copied, not moved, and the true result then makes
                // doUserRecordsMigration clear the old key through
                // ControllerBackup.clearChangedBy.
                ConfigManager.getInstance().putString(key2, value);
                return true;
            } else {
                return false;
            }
            // Both shorter forms end here: the setting is recorded again as changed by the user,
            // under the parsed package, uid, channel and property.
            ControllerBackup.setChangedByUser(pkg, uid, channelId, key, true);
            return true;
        }

        public static String getProperty(String key) {
            if (key != null) {
                // Names other than the three listed pass through unchanged, and null returns null.
                switch (key) {
                    case "Banner":
                        key = "banner";
                        break;
                    case "Notification":
                        key = "state";
                        break;
                    case "LockScreen":
                        key = "lock_screen";
                        break;
                }
            }
            return key;
        }

        public static String getValue(String value) {
            // The check ignores case: "TRUE" becomes "1", "False" becomes "-1", and anything else
            // is returned as is. A null value throws NullPointerException at toLowerCase.
            String lowerCase = value.toLowerCase();
            if ("true".equals(lowerCase)) {
                return "1";
            } else if ("false".equals(lowerCase)) {
                return "-1";
            } else {
                return value;
            }
        }
    }
}
