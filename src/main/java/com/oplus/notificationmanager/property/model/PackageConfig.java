/*
 * Holds one package's notification settings: the package-level flags inherited from ChannelConfig,
 * plus the package name, a uid (-1 until set) and an optional list of per-channel configs. The
 * package-private factory builds the all-enabled preset that ConfigList uses for its seeded
 * packages. Getting and setting the channel list both synchronize on the instance, and lookup is a
 * linear scan by channel ID. isSameConfig compares only package-level flags and ignores the name,
 * uid and channels.
 */
package com.oplus.notificationmanager.property.model;

import android.text.TextUtils;

import com.oplus.notificationmanager.Utils.Util;

import java.io.PrintWriter;
import java.util.List;

public class PackageConfig extends ChannelConfig {
    private String mPkg;
    /**
     * -1 marks a uid that has not been set; dump prints it as is.
     */
    private int mUid = -1;

    /**
     * Null until setChannelConfigsOfPackage is called; the list given there is stored without
     * copying.
     */
    private List<ChannelConfig> mChannels;

    public PackageConfig(String pkg) {
        mPkg = pkg;
    }

    /**
     * Sets twelve flags to "1" and the badge option to "0". The bubble, conversation section and
     * max message fields stay at their "0" defaults, and the channel ID stays null.
     */
    static PackageConfig getAllEnablePackageConfig(String pkg) {
        PackageConfig packageConfig = new PackageConfig(pkg);
        packageConfig.setState("1");
        packageConfig.setSound("1");
        packageConfig.setPriority("1");
        packageConfig.setBanner("1");
        packageConfig.setLockScreen("1");
        packageConfig.setHideDetail("1");
        packageConfig.setLight("1");
        packageConfig.setVibrate("1");
        packageConfig.setShowIcon("1");
        packageConfig.setChangeableShowIcon("1");
        packageConfig.setNumBadgeSupport("1");
        packageConfig.setBadgeOption("0");
        packageConfig.setCircleBadge("1");
        return packageConfig;
    }

    @Override
    public void dump(PrintWriter pw, String prefix) {
        pw.println(prefix + "packageName=" + mPkg + " uid=" + mUid);
        prefix = prefix + "    ";
        // The inherited fields go one level below the package line; channel lines go one level
        // further, and only when the list is non-null and non-empty.
        super.dump(pw, prefix);
        List<ChannelConfig> channels = mChannels;
        if (channels != null && !channels.isEmpty()) {
            List<ChannelConfig> finalChannels = mChannels;
            String finalPrefix = "    " + prefix;
            finalChannels.forEach(channelConfig -> channelConfig.dump(pw, finalPrefix));
        }
    }

    /**
     * Returns the first non-null entry whose ID equals channelId, or null when there are no
     * channels or none match. A null channelId never matches, because id.equals(null) is false.
     */
    public synchronized ChannelConfig getChannelConfigOfPackage(String channelId) {
        if (Util.isEmpty(mChannels)) {
            return null;
        }

        for (ChannelConfig config : mChannels) {
            if (config != null) {
                String id = config.getChannelID();
                if (id != null && id.equals(channelId)) {
                    return config;
                }
            }
        }
        return null;
    }

    public String getPkg() {
        return mPkg;
    }

    public int getUid() {
        return mUid;
    }

    /**
     * Uses TextUtils.equals on fifteen flags, so two nulls count as equal. The package name, uid,
     * channel ID, max message and channel list are not compared, and a null otherConfig throws
     * NullPointerException.
     */
    public boolean isSameConfig(PackageConfig otherConfig) {
        return TextUtils.equals(getState(), otherConfig.getState())
                && TextUtils.equals(getBadgeOption(), otherConfig.getBadgeOption())
                && TextUtils.equals(isNumBadgeSupport(), otherConfig.isNumBadgeSupport())
                && TextUtils.equals(getBanner(), otherConfig.getBanner())
                && TextUtils.equals(getCircleBadge(), otherConfig.getCircleBadge())
                && TextUtils.equals(getLockScreen(), otherConfig.getLockScreen())
                && TextUtils.equals(getHideDetail(), otherConfig.getHideDetail())
                && TextUtils.equals(getSound(), otherConfig.getSound())
                && TextUtils.equals(getVibrate(), otherConfig.getVibrate())
                && TextUtils.equals(getLight(), otherConfig.getLight())
                && TextUtils.equals(getPriority(), otherConfig.getPriority())
                && TextUtils.equals(getShowIcon(), otherConfig.getShowIcon())
                && TextUtils.equals(isChangeableShowIcon(), otherConfig.isChangeableShowIcon())
                && TextUtils.equals(getBubble(), otherConfig.getBubble())
                && TextUtils.equals(getConversationSection(), otherConfig.getConversationSection());
    }

    /**
     * Shares the instance monitor with getChannelConfigOfPackage, so a lookup sees either the old
     * list or the new one, never a swap in progress.
     */
    public synchronized void setChannelConfigsOfPackage(List<ChannelConfig> channelConfigs) {
        mChannels = channelConfigs;
    }

    public void setPkg(String pkg) {
        mPkg = pkg;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    @Override
    public String toString() {
        // Reads the package-private ChannelConfig fields directly. It leaves out the hide-detail,
        // circle-badge, bubble, conversation and channel-ID fields.
        return "pkg:" + mPkg +
                ",mUid:" + mUid +
                ",mState:" + mState +
                ",mBanner:" + mBanner +
                ",mLockScreen:" + mLockScreen +
                ",mNumberBadgeState:" + mNumBadgeSupport +
                ",mLight:" + mLight +
                ",mPriority:" + mPriority +
                ",mSound:" + mSound +
                ",mVibrate:" + mVibrate +
                (", mBadgeOption: " + mBadgeOption) +
                ",mShowIcon:" + mShowIcon;
    }
}
