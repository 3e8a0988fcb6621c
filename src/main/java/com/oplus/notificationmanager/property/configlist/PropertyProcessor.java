/*
 * Applies one notification property from a layered config list to an app or to one of its
 * channels. A caller builds a subclass with the package, uid, the three config tiers and
 * optionally a channel, then calls init. init checks the package gate, resolves a package-level or
 * channel-level string, and looks up the ControllerBackup change records so that values already
 * changed by the user, MCS or AS are left alone. It then converts the string with transValue and
 * passes it to setForPackage or setForChannel. Subclasses decide how a value is read, judged,
 * converted and written, and readValueFromConfigList resolves the channel-level value without
 * writing it.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

public abstract class PropertyProcessor<T> {
    private static final String TAG = PropertyProcessor.class.getSimpleName();
    /**
     * Lowest tier, shared by all apps; it is used only when the package tier yields nothing
     * usable.
     */
    private final PackageConfig mDefaultConfig;
    /**
     * Per-app tier, which outranks the default tier.
     */
    private final PackageConfig mPackageConfig;
    private final String mPropertyKey;
    private final int mPropertyOf;
    /**
     * Per-channel tier, set only by the channel constructor; when it is null,
     * decidePropertyValueString goes straight to the package tier.
     */
    private final ChannelConfig mChannelConfig;
    private NotificationBackend mBackend;
    private NotificationChannel mChannel;
    private String mPkg;
    private int mUid;
    /**
     * Channel id used as a key for the user and MCS change records; getChannel resets it to the
     * default channel id when there is no channel.
     */
    private String mChannelId;
    /**
     * Expected to be one of the FromWhere values; within this class it only appears in the log
     * key.
     */
    private int mFromWhere;

    PropertyProcessor(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere) {
        // Package-level form: with no channel config and no channel, any channel resolution starts
        // at the package tier.
        this(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, null, null, fromWhere);
    }

    PropertyProcessor(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, ChannelConfig channelConfig, NotificationChannel channel, int fromWhere) {
        mPropertyOf = propertyOf;
        mPropertyKey = propertyKey;
        // ctsCheckPass and isSkipDefaultConfigForSystemApp call NotificationBackend.getInstance()
        // again rather than reading this field.
        mBackend = NotificationBackend.getInstance();
        setPkg(pkg);
        setUid(uid);
        // The id is taken from the channel argument before mChannel is assigned.
        setChannelId(Util.getNotificationChannelID(channel));
        mDefaultConfig = defaultConfig;
        mPackageConfig = packageConfig;
        mChannel = channel;
        mChannelConfig = channelConfig;
        mFromWhere = fromWhere;
    }

    String getLogTag() {
        return TAG;
    }

    String getPropertyKeyChannel() {
        return mPropertyKey;
    }

    String getPropertyKeyPackage() {
        return mPropertyKey;
    }

    /**
     * For channel properties this returns whether setForChannel reported a change; for package
     * properties the result of processPackageProperty is not passed on, so init returns false.
     */
    public final boolean init() {
        return executeInit();
    }

    protected boolean channelCheckPass() {
        return getChannel() != null;
    }

    /**
     * Passes only for a non-empty package whose isClosedSuperFirewall check is false;
     * PropertyShowIcon and PropertyShowIconChangeable override it to always pass.
     */
    protected boolean ctsCheckPass() {
        boolean isEmptyPkg = TextUtils.isEmpty(getPkg());
        boolean isInFullFunctionMode = NotificationBackend.getInstance().isClosedSuperFirewall(getPkg());
        boolean needExecuteConfigListOnThisProperty = !isEmptyPkg && !isInFullFunctionMode;
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(),
                getLogKey() + "needExecuteConfigListOnThisProperty: need=" + needExecuteConfigListOnThisProperty
                    + ",emptyPkg=" + isEmptyPkg + ",fullFunctionMode=" + isInFullFunctionMode);
        }
        return needExecuteConfigListOnThisProperty;
    }

    /**
     * For example, package "com.example", uid 10123, key "state" and fromWhere 1 give
     * "package[com.example|10123|state|1]".
     */
    String getLogKey() {
        String f = mPropertyOf == PropertyOf.PROPERTY_OF_PACKAGE ? "package"
            : (mPropertyOf == PropertyOf.PROPERTY_OF_CHANNEL ? "channel" : "property_error");
        return f + "[" + getPkg() + "|" + getUid() + "|" + mPropertyKey + "|" + mFromWhere + "]";
    }

    private boolean executeInit() {
        // The package com.android.cts.verifier is processed even when ctsCheckPass would fail.
        if ((getPkg() != null && getPkg().equals("com.android.cts.verifier")) || ctsCheckPass()) {
            // An mPropertyOf other than the two PropertyOf values falls through to false without
            // processing.
            switch (mPropertyOf) {
                case PropertyOf.PROPERTY_OF_PACKAGE: {
                    processPackageProperty();
                    break;
                }
                case PropertyOf.PROPERTY_OF_CHANNEL: {
                    return processChannelProperty();
                }
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(), getLogKey() + "init: skip");
            }
        }

        return false;
    }

    protected void setPkg(String pkg) {
        mPkg = pkg;
    }

    protected String getPkg() {
        return mPkg;
    }

    protected void setUid(int uid) {
        mUid = uid;
    }

    protected int getUid() {
        return mUid;
    }

    protected void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    protected String getChannelId() {
        return mChannelId;
    }

    public NotificationBackend getBackend() {
        return mBackend;
    }

    public NotificationChannel getChannel() {
        // without a channel, records fall back to the default channel id
        if (mChannel == null) {
            setChannelId(NotificationChannel.DEFAULT_CHANNEL_ID);
        }
        return mChannel;
    }

    /**
     * read handles a null config before this is called, so implementations can dereference config
     * directly.
     */
    protected abstract String readPropertyFromConfig(ChannelConfig config);

    /**
     * The base version writes nothing and reports no change; overrides return true when they
     * applied a value.
     */
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, T target) {
        return false;
    }

    protected void setForPackage(String pkg, int uid, NotificationChannel channel, T target) {
    }

    protected abstract T transValue(String value);

    protected abstract boolean isNotDefault(String config);

    protected abstract boolean isEnabled(String config);

    protected abstract boolean isDisabled(String config);

    protected abstract boolean isAllChannelSet(String config);

    protected abstract String getDefault();

    protected boolean onlyPackageProperty() {
        return false;
    }

    /**
     * The user and MCS records are keyed by package, uid, channel id and property key; the AS
     * record has no channel id.
     */
    private boolean changedByUser() {
        return ControllerBackup.hasChangedByUser(getPkg(), getUid(), getChannelId(), getKeyForChangingRecord());
    }

    private boolean modifiedByMcs() {
        return ControllerBackup.hasChangedByMcs(getPkg(), getUid(), getChannelId(), getKeyForChangingRecord());
    }

    private boolean modifiedByAS() {
        return ControllerBackup.hasModifiedByAS(getPkg(), getUid(), getKeyForChangingRecord());
    }

    /**
     * Package and channel records can use different keys: PropertyState uses "state" and
     * "channel", while PropertySound and PropertyVibrate change only the package key.
     */
    private String getKeyForChangingRecord() {
        return mPropertyOf == PropertyOf.PROPERTY_OF_CHANNEL ? getPropertyKeyChannel() : getPropertyKeyPackage();
    }

    private boolean canChange(String value) {
        // A hit in any one of the three records vetoes the write; the log line queries each record
        // again.
        if (changedByUser() || modifiedByMcs() || modifiedByAS()) {
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(),
                    getLogKey() + "processPackageProperty: changing property,but has changed by user: " + changedByUser()
                        + ", or by mcs" + modifiedByMcs() + ", or by application shop" + modifiedByAS());
            }
            return false;
        }

        return true;
    }

    /**
     * Only a subclass that opts in through isNeedSkipDefaultConfigForSystemApp skips the default
     * tier, and only when the backend has a context and the package is a system APK.
     */
    private boolean isSkipDefaultConfigForSystemApp(String pkg) {
        if (isNeedSkipDefaultConfigForSystemApp() && NotificationBackend.getInstance().getContext() != null &&
                UserUtil.isSystemApk(NotificationBackend.getInstance().getContext(), pkg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null tier reads as getDefault(), which lets the diagnostic log below call read on configs
     * that may be null.
     */
    private String read(ChannelConfig config) {
        if (config == null) {
            return getDefault();
        } else {
            return readPropertyFromConfig(config);
        }
    }

    /**
     * Uses the package tier if its value is non-default, otherwise the default tier. A non-default
     * package value that canChange blocks returns false without falling back to the default tier.
     */
    protected boolean processPackageProperty() {
        String value;
        if (mPackageConfig != null && isNotDefault(read(mPackageConfig))) {
            /* priority: package */
            value = read(mPackageConfig);
            if (!canChange(value)) {
                return false;
            }
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(),
                    getLogKey() + "processPackageProperty from package: pkg:" + getPkg() + " value:" + value);
            }
        } else if (mDefaultConfig != null && isNotDefault(read(mDefaultConfig)) && !isSkipDefaultConfigForSystemApp(getPkg())) {
            /* priority: default */
            value = read(mDefaultConfig);
            if (!canChange(value)) {
                return false;
            }
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(),
                    getLogKey() + "processPackageProperty from default: pkg:" + getPkg() + " value:" + value);
            }
        } else {
            // This log is not limited to DEBUG builds, so every ignored package property is
            // logged.
            Log.d(getLogTag(),getLogKey() + "processPackageProperty: ignore this configuration; " +
                "reason: " +
                "is package config null: " + (mPackageConfig == null) + "; " +
                "is it a default value: " + (!isNotDefault(read(mPackageConfig))) + "; " +
                "value is: " + read(mPackageConfig) + "\n " +
                "is default config null: " + (mDefaultConfig == null) + "; " +
                "is it a default value: " + (!isNotDefault(read(mDefaultConfig))) + "; " +
                "value is: " + read(mDefaultConfig) + "; " +
                "is skipping default config for sys app: " + isSkipDefaultConfigForSystemApp(getPkg()));
            return false;
        }

        // With the package-only constructor getChannel returns null and switches the channel id to
        // the default; this happens after canChange, so the record lookups above used the id set
        // in the constructor.
        setForPackage(getPkg(), getUid(), getChannel(), transValue(value));
        return true;
    }

    protected boolean processChannelProperty() {
        String value = decidePropertyValueString();
        // A null string means no tier applied, and a default value is never written.
        if (value != null && isNotDefault(value)) {
            // This guarantees a non-null channel before setForChannel, which
            // PropertyState.setForChannel relies on.
            if (channelCheckPass()) {
                if (!canChange(value)) {
                    return false;
                }
                boolean update = setForChannel(getPkg(), getUid(), getChannel(), transValue(value));
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "processChannelProperty: pkg:" + getPkg() + " value:" + value + " property:"
                        + mPropertyKey + " update:" + update);
                }
                return update;
            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(getLogTag(), getLogKey() + "processChannelProperty:warning:channel is null");
                }
                return false;
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(getLogTag(), getLogKey() + "processChannelProperty: ignore:value from config list is null");
            }
            return false;
        }
    }

    private T decidePropertyValue() {
        String value = decidePropertyValueString();
        if (value != null) {
            return transValue(value);
        }

        return null;
    }

    /**
     * Tiers are tried in the order channel, package, default. A package value counts only if
     * isAllChannelSet accepts it; for example, a non-default package value that isAllChannelSet
     * rejects yields null, and the default tier is not consulted.
     */
    private String decidePropertyValueString() {
        String value = null;
        if ((mChannelConfig == null || !isNotDefault(read(mChannelConfig)))) {
            if (mPackageConfig == null || !isNotDefault(read(mPackageConfig))) {
                if (mDefaultConfig != null && isAllChannelSet(read(mDefaultConfig))
                    && !isSkipDefaultConfigForSystemApp(mPkg)) {
                    value = read(mDefaultConfig);
                }
            } else {
                if (isAllChannelSet(read(mPackageConfig))) {
                    value = read(mPackageConfig);
                }
            }
        } else {
            value = read(mChannelConfig);
        }
        return value;
    }

    int getPropertyOf() {
        return mPropertyOf;
    }

    /**
     * Resolves the channel-level value without the package gate, the change records or any write;
     * it returns null when no tier applies.
     */
    public T readValueFromConfigList() {
        return decidePropertyValue();
    }

    /**
     * Hook that PropertyState overrides to true.
     */
    public boolean isNeedSkipDefaultConfigForSystemApp() {
        return false;
    }

    /**
     * An mPropertyOf value with neither constant is shown as "property_error" in log keys.
     */
    interface PropertyOf {
        int PROPERTY_OF_PACKAGE = 1;
        int PROPERTY_OF_CHANNEL = 2;
    }

    public interface FromWhere {
        int RUS = 1;
        int MCS = 2;
        int USER = 3;
    }
}
