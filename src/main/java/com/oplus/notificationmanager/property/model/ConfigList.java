/*
 * Stores the loaded notification configuration: one meta config, a default package config, a map
 * of per-package configs keyed by package name, a version number and a code branch string. When a
 * feature flag is on, the constructor seeds the map with an all-enabled config for each package on
 * a government/enterprise list, and later puts for the same name replace those entries. mLock
 * guards only the default config and the map. dump prints the versions reported by
 * ConfigListManager, then the meta, default and package sections.
 */
package com.oplus.notificationmanager.property.model;

import android.util.Log;

import com.oplus.notificationmanager.Dumpable;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.GovEnterPriseUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigList implements Dumpable {

    private static final String TAG = "ConfigList";

    /**
     * Guards mDefaultConfig and mPackageConfigMap; mMetaConfig, mVersion and mCodeBranch are read
     * and written without it.
     */
    private final Object mLock = new Object();

    /**
     * Null until setMetaConfig is called. dump dereferences it directly, so setMetaConfig must run
     * before dump.
     */
    private MetaConfig mMetaConfig;
    /**
     * Starts as an empty config named DEFAULT_CONFIG, so it carries only the ChannelConfig
     * defaults until setDefaultConfig replaces it.
     */
    private PackageConfig mDefaultConfig = new PackageConfig(DEFAULT_CONFIG);
    /**
     * Keyed by PackageConfig.getPkg(), so each package has at most one entry and the newest put
     * wins.
     */
    private Map<String, PackageConfig> mPackageConfigMap = new HashMap<>();
    private int mVersion = 0;
    /**
     * Defaults to "11" until setCodeBranch is called.
     */
    private String mCodeBranch = CODE_BRANCH_OS11_OR_LOW;

    public interface TagOfConfigList {
        String META_CONFIG = "meta_config";
        String VERSION = "version";
        String CODE_BRANCH = "code_branch";
        String DEFAULT = "default";
        String PACKAGE = "package";
    }

    public interface FieldsOfMetaConfig {
        String SILENT_NOTIFICATION_ICON = "silent_notification_icon";
        String AUTO_ADJUST_NOTIFICATION_ORDER = "auto_adjust_notification_order";
        String NOTIFICATION_REPLY_ADVICE = "notification_reply_advice";
    }

    public static final String CODE_BRANCH_OS11_OR_LOW = "11";
    public static final String CODE_BRANCH_OS12S = "12.1S";
    public static final String DEFAULT_CONFIG = "default_config";
    public static final String SUPPORT_NUM_BADGE = "badge";

    public static final String NAME = "name";
    public static final String STATE = "state";
    public static final String BANNER = "banner";
    public static final String LIGHT = "light";
    public static final String PRIORITY = "priority";
    public static final String SOUND = "sound";
    public static final String VIBRATE = "vibrate";
    public static final String CHANNEL_ID = "id";
    public static final String CHANGEABLE_SHOW_ICON = "changeable_show_icon";
    public static final String BADGE_OPTION = "badge_option";
    public static final String SHOW_ICON = "show_icon";
    public static final String SYS_NAME = "sysName";
    public static final String SYS_CHANNEL_ID = "sysId";
    public static final String LOCK_SCREEN = "lock_screen";
    public static final String BUBBLE = "bubble";
    public static final String CONVERSATION_SECTION = "conversation_sec";
    public static final String CIRCLE_BADGE = "circle_badge";
    public static final String HIDE_DETAIL = "hide_detail";
    public static final String MAX_MESSAGE = "max_message";


    public ConfigList() {
        // Runs before any other put can happen, so entries loaded later for the same package
        // replace these seeded ones.
        initGovEnterprise();
    }

    private void initGovEnterprise() {
        // Each listed package gets the preset from PackageConfig.getAllEnablePackageConfig; a name
        // that is null or empty is dropped by putPackageConfig.
        if (FeatureOption.needDisabelGovAppListSwitch()) {
            List<String> list = GovEnterPriseUtil.getGovEnterPriseAppList();
            for (String pkg : list) {
                putPackageConfig(PackageConfig.getAllEnablePackageConfig(pkg));
            }
        }
    }

    /**
     * Treats both null and "" as empty.
     */
    private boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    @Override
    public void dump(PrintWriter pw, String[] args) {
        String prefix = "    ";
        pw.println(prefix + "Current Using RUS White List:");
        prefix = "    " + prefix;

        // Prints the in-memory version next to the local and RUS versions that the
        // ConfigListManager singleton reports.
        pw.println(prefix + "White list VERSION: "
                + mVersion + " Local white list VERSION:"
                + ConfigListManager.getInstance().getCurrentLocalVersion() + " RUS white list VERSION:"
                + ConfigListManager.getInstance().getCurrentRUSVersion());
        pw.println(prefix);
        mMetaConfig.dump(pw, prefix);
        pw.println(prefix);
        pw.println(prefix + "Default Configuration:");
        // Holding the lock keeps setDefaultConfig from swapping the object while it prints.
        synchronized (mLock) {
            mDefaultConfig.dump(pw, prefix + "    ");
        }
        pw.println(prefix);
        pw.println(prefix + "Package Configuration:");
        prefix = "    " + prefix;
        // The map is walked under the lock so putPackageConfig cannot change it during the
        // iteration; the order follows HashMap iteration, not insertion.
        synchronized (mLock) {
            String finalPrefix = prefix;
            mPackageConfigMap.forEach((name, config) -> {
                config.dump(pw, finalPrefix);
            });
        }

    }

    public String getCodeBranch() {
        return mCodeBranch;
    }

    public PackageConfig getDefaultConfig() {
        synchronized (mLock) {
            // If setDefaultConfig(null) was called, a fresh empty default is created here, so this
            // method never returns null.
            if (mDefaultConfig == null) {
                mDefaultConfig = new PackageConfig(DEFAULT_CONFIG);
            }
            return mDefaultConfig;
        }
    }

    public MetaConfig getMetaConfig() {
        return mMetaConfig;
    }

    public PackageConfig getPackageConfig(String pkg) {
        synchronized (mLock) {
            // Returns null for an unknown package. putPackageConfig never stores a null value, so
            // a null result always means "no entry".
            if (mPackageConfigMap.containsKey(pkg)) {
                return mPackageConfigMap.get(pkg);
            }
            return null;
        }
    }

    public Map<String, PackageConfig> getPackageConfigMap() {
        synchronized (mLock) {
            // Returns the internal map itself, not a copy, so any change the caller makes shows up
            // in this ConfigList.
            return mPackageConfigMap;
        }
    }

    public List<String> getSupportNumberBadgeList() {
        synchronized (mLock) {
            List<String> numberBadgePackage = new ArrayList<>();
            for (Map.Entry<String, PackageConfig> entry : mPackageConfigMap.entrySet()) {
                PackageConfig config = entry.getValue();
                // Keeps the packages whose numeric-badge flag Constants.isEnable accepts. The
                // result is a new list in HashMap order, and it is empty when no package
                // qualifies.
                if (config != null && Constants.isEnable(config.isNumBadgeSupport())) {
                    numberBadgePackage.add(config.getPkg());
                }
            }
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getSupportNumberBadgeList:" + numberBadgePackage);
            }
            return numberBadgePackage;
        }
    }

    public int getVersion() {
        return mVersion;
    }

    public void putPackageConfig(PackageConfig config) {
        synchronized (mLock) {
            // Configs that are null or have a null or empty package name are ignored without
            // error.
            if (config == null || isEmpty(config.getPkg())) {
                return;
            }
            mPackageConfigMap.put(config.getPkg(), config);
        }
    }

    public void setCodeBranch(String codeBranch) {
        mCodeBranch = codeBranch;
    }

    public void setDefaultConfig(PackageConfig config) {
        synchronized (mLock) {
            mDefaultConfig = config;
        }
    }

    public void setMetaConfig(MetaConfig metaConfig) {
        mMetaConfig = metaConfig;
    }

    public void setVersion(String version) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text and leaves
        // mVersion unchanged; for example, "12" stores 12.
        mVersion = Integer.parseInt(version);
    }


}
