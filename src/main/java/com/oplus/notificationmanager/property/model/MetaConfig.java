/*
 * Extends the channel settings with app-wide switches: silent-notification icon, auto-adjust of
 * notification order, reply advice, and smart-notification visibility and enable. They are stored
 * as strings and default to "0", except visibility, which defaults to "1". Static helpers give the
 * target this config applies to: the running app's own package from the NotificationBackend
 * context, the fixed "miscellaneous" channel, and that package's uid. ConfigList keeps one
 * instance and calls dump on it.
 */
package com.oplus.notificationmanager.property.model;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.UserUtil;

import java.io.PrintWriter;

public class MetaConfig extends ChannelConfig {
    private String mShowSilentNotificationIcon = "0";
    private String mAutoAdjustNotificationOrder = "0";
    private String mNotificationReplyAdvice = "0";
    /**
     * The only switch here that starts at "1".
     */
    private String mSmartNotificationVisibility = "1";
    private String mSmartNotificationEnable = "0";

    @Override
    public void dump(PrintWriter pw, String prefix) {
        pw.println(prefix + "Meta Configuration:");
        // Nests each layer four spaces deeper. With the eight-space prefix ConfigList passes, the
        // header prints at 8 spaces, the switches at 12, and the inherited channel line at 16.
        prefix = prefix + "    ";
        pw.println(prefix + "showSilentNotificationIcon=" + mShowSilentNotificationIcon
            + " autoAdjustNotificationOrder=" + mAutoAdjustNotificationOrder
                + ",mNotificationReplyAdvice=" + mNotificationReplyAdvice
                + ",mSmartNotificationConfig=" + mSmartNotificationVisibility
                + ",mSmartNotificationEnable=" + mSmartNotificationEnable);
        super.dump(pw, prefix + "    ");
    }

    public static String getChannelIdForMetaConfig() {
        // A fixed channel ID that does not depend on any loaded data.
        return "miscellaneous";
    }

    public static String getPkgForMetaConfig() {
        // Needs the NotificationBackend singleton to already hold a context; returns the package
        // name of the app running this code.
        return NotificationBackend.getInstance().getContext().getPackageName();
    }

    public static int getUidForMetaConfig() {
        // Derived from getPkgForMetaConfig through UserUtil, so it has the same context
        // requirement.
        return UserUtil.getUid(getPkgForMetaConfig());
    }

    public String getAutoAdjustNotificationOrder() {
        return mAutoAdjustNotificationOrder;
    }

    public String getNotificationReplyAdvice() {
        return mNotificationReplyAdvice;
    }

    public String getShowSilentNotificationIcon() {
        return mShowSilentNotificationIcon;
    }

    public String getSmartNotificationEnable() {
        return mSmartNotificationEnable;
    }

    public String getSmartNotificationVisibility() {
        return mSmartNotificationVisibility;
    }

    public void setAutoAdjustNotificationOrder(String autoAdjustNotificationOrder) {
        mAutoAdjustNotificationOrder = autoAdjustNotificationOrder;
    }

    public void setNotificationReplyAdvice(String notificationReplyAdvice) {
        mNotificationReplyAdvice = notificationReplyAdvice;
    }

    public void setShowSilentNotificationIcon(String showIcon) {
        mShowSilentNotificationIcon = showIcon;
    }

    public void setSmartNotificationEnable(String enable) {
        mSmartNotificationEnable = enable;
    }

    public void setSmartNotificationVisibility(String showIcon) {
        mSmartNotificationVisibility = showIcon;
    }

    @Override
    public String toString() {
        // Unlike dump, reports only the meta switches and leaves out the inherited channel fields.
        return "mShowSilentNotificationIcon=" + mShowSilentNotificationIcon
                + ",mAutoAdjustNotificationOrder=" + mAutoAdjustNotificationOrder
                + ",mNotificationReplyAdvice=" + mNotificationReplyAdvice
                + ",mSmartNotificationConfig=" + mSmartNotificationVisibility
                + ",mSmartNotificationEnable=" + mSmartNotificationEnable;
    }
}
