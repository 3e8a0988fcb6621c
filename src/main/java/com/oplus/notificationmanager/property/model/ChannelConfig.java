/*
 * Holds one notification channel's settings as strings, each defaulting to "0" except the badge
 * option ("-1000") and the channel ID (null). Getters and setters only read or replace a field.
 * dump writes every field on one line for diagnostics, while toString gives a shorter subset.
 * MetaConfig and PackageConfig extend this class. PackageConfig.toString reads the package-private
 * fields directly, and reaches the private ones only through the accessors.
 */
package com.oplus.notificationmanager.property.model;

import com.oplus.notificationmanager.ConfigDumpable;

import java.io.PrintWriter;

public class ChannelConfig implements ConfigDumpable {
    /**
     * Has no default, so it stays null until setChannelID is called, and dump then prints
     * "ChannelId=null".
     */
    String mChannelID;
    /**
     * Every setting is kept as a string rather than a boolean or int. Callers such as
     * ConfigList.getSupportNumberBadgeList pass the value to Constants.isEnable instead of
     * comparing it themselves.
     */
    String mState = "0";
    String mBanner = "0";
    String mSound = "0";
    String mVibrate = "0";
    String mLight = "0";
    String mPriority = "0";
    String mShowIcon = "0";
    /**
     * Starts at "-1000" rather than "0", like no other field here;
     * PackageConfig.getAllEnablePackageConfig replaces it with "0".
     */
    String mBadgeOption = "-1000";
    String mNumBadgeSupport = "0";
    String mLockScreen = "0";
    String mBubble = "0";
    String mConversationSection = "0";
    /**
     * These four fields are private, so subclasses must use the getters and setters for them,
     * unlike the package-private fields above.
     */
    private String mCircleBadge = "0";
    private String mHideDetail = "0";
    /**
     * Has a setter but no getter, so it is only shown by dump and toString and is not part of
     * PackageConfig.isSameConfig.
     */
    private String mMaxMessage = "0";
    private String mChangeableShowIcon = "0";

    @Override
    public void dump(PrintWriter pw, String prefix) {
        // Prints all seventeen fields on a single line after the given prefix. PackageConfig.dump
        // and MetaConfig.dump call this with a deeper prefix, so these lines sit indented under
        // their headers.
        pw.println(prefix + "ChannelId=" + mChannelID + " state=" + mState + " banner="
            + mBanner + " sound=" + mSound + " vibrate=" + mVibrate + " light=" + mLight
            + " priority=" + mPriority + " showIcon=" + mShowIcon + " badgeOption=" + mBadgeOption
            + " supportNumBadge=" + mNumBadgeSupport + " lockScreen=" + mLockScreen
            + " bubble=" + mBubble + " conversation=" + mConversationSection + " circleBadge=" + mCircleBadge
            + " hideDetail=" + mHideDetail + " maxMessage=" + mMaxMessage + " changeableShowIcon=" + mChangeableShowIcon);
    }

    public String getBadgeOption() {
        return mBadgeOption;
    }

    public String getBanner() {
        return mBanner;
    }

    public String getBubble() {
        return mBubble;
    }

    public String getChannelID() {
        return mChannelID;
    }

    public String getCircleBadge() {
        return mCircleBadge;
    }

    public String getConversationSection() {
        return mConversationSection;
    }

    public String getHideDetail() {
        return mHideDetail;
    }

    public String getLight() {
        return mLight;
    }

    public String getLockScreen() {
        return mLockScreen;
    }

    public String getPriority() {
        return mPriority;
    }

    public String getShowIcon() {
        return mShowIcon;
    }

    public String getSound() {
        return mSound;
    }

    public String getState() {
        return mState;
    }

    public String getVibrate() {
        return mVibrate;
    }

    /**
     * Despite the "is" prefix, this returns the raw string and not a boolean, as isNumBadgeSupport
     * below also does.
     */
    public String isChangeableShowIcon() {
        return mChangeableShowIcon;
    }

    public String isNumBadgeSupport() {
        return mNumBadgeSupport;
    }

    public void setBadgeOption(String badgeOption) {
        mBadgeOption = badgeOption;
    }

    public void setBanner(String banner) {
        mBanner = banner;
    }

    public void setBubble(String bubble) {
        mBubble = bubble;
    }

    public void setChangeableShowIcon(String changeableShowIcon) {
        mChangeableShowIcon = changeableShowIcon;
    }

    public void setChannelID(String channelId) {
        mChannelID = channelId;
    }

    public void setCircleBadge(String circleBadge) {
        mCircleBadge = circleBadge;
    }

    public void setConversationSection(String conversationSection) {
        mConversationSection = conversationSection;
    }

    public void setHideDetail(String hideDetail) {
        mHideDetail = hideDetail;
    }

    public void setLight(String light) {
        mLight = light;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed to assign the field and
     * not the parameter.
     */
    public void setLockScreen(String mLockScreen) {
        this.mLockScreen = mLockScreen;
    }

    public void setMaxMessage(String maxMessage) {
        mMaxMessage = maxMessage;
    }

    public void setNumBadgeSupport(String numBadgeSupport) {
        mNumBadgeSupport = numBadgeSupport;
    }

    public void setPriority(String priority) {
        mPriority = priority;
    }

    public void setShowIcon(String showIcon) {
        mShowIcon = showIcon;
    }

    public void setSound(String sound) {
        mSound = sound;
    }

    public void setState(String state) {
        mState = state;
    }

    public void setVibrate(String vibRate) {
        mVibrate = vibRate;
    }

    @Override
    public String toString() {
        // Covers only ten fields; the channel ID, banner, show icon, lock screen, bubble,
        // conversation section and circle badge are left out.
        return "mHideDetail:" + mHideDetail + "," +
                "mState:" + mState +
                ",mLight:" + mLight +
                ",mPriority:" + mPriority +
                ",mSound:" + mSound +
                ",mVibrate:" + mVibrate +
                ",mMaxMessage:" + mMaxMessage +
                ",mChangeableShowIcon:" + mChangeableShowIcon +
                ",mBadgeOption:" + mBadgeOption +
                ",mNumBadgeSupport:" + mNumBadgeSupport;
    }
}
