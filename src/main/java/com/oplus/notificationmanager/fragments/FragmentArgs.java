package com.oplus.notificationmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.model.SmallApp;

/**
 * The arguments of a settings page: the app (package, uid, small app), the channel and the
 * conversation it is about, read from the intent that started the page. A page about no app
 * (the main page, lock screen, banner, ...) gets non-app-related args. A uid of -1 or -1000 is not
 * a real app.
 */
public class FragmentArgs {
    private static final String EXTRA_PKG_NAME = "pkg_name";
    private static final String EXTRA_APP_NAME = "app_name";
    private static final String EXTRA_SMALL_APP = "small_app";
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_NAVIGATE_TITLE_TEXT = "navigate_title_text";
    private static final String EXTRA_CONVERSATION_ID = "android.provider.extra.CONVERSATION_ID";
    private static final String EXTRA_APP_UID = "app_uid";

    private final Context mContext;
    private final boolean mNonAppRelated;
    private String mPkg;
    private int mUid = -1;
    private String mAppName;
    private String mChannelId;
    private String mConversationId;
    private String mNavigateUpTitleText;
    private boolean mSmallApp;
    private boolean mJumpFromOther;
    private SmallApp mSmallAppInfo;

    private FragmentArgs(Context context, boolean nonAppRelated) {
        mContext = context;
        mNonAppRelated = nonAppRelated;
    }

    protected FragmentArgs(FragmentArgs args) {
        mContext = args.mContext;
        mNonAppRelated = args.mNonAppRelated;
        mPkg = args.mPkg;
        mUid = args.mUid;
        mAppName = args.mAppName;
        mChannelId = args.mChannelId;
        mConversationId = args.mConversationId;
        mNavigateUpTitleText = args.mNavigateUpTitleText;
        mSmallApp = args.mSmallApp;
        mJumpFromOther = args.mJumpFromOther;
        mSmallAppInfo = args.mSmallAppInfo;
    }

    public static FragmentArgs createForNonAppRelativeArgs(Context context) {
        return new FragmentArgs(context, true);
    }

    /**
     * Our own pages name the app with "pkg_name" and "uid"; another app opening the system's app
     * notification settings names it with Settings.EXTRA_APP_PACKAGE, and the uid is then looked up.
     */
    public static FragmentArgs createFromIntent(Context context, Intent intent) {
        FragmentArgs args = new FragmentArgs(context, false);
        if (intent == null) {
            return args;
        }
        args.mPkg = intent.getStringExtra(EXTRA_PKG_NAME);
        if (TextUtils.isEmpty(args.mPkg)) {
            args.mPkg = intent.getStringExtra(Settings.EXTRA_APP_PACKAGE);
            args.mJumpFromOther = !TextUtils.isEmpty(args.mPkg);
        }
        args.mSmallApp = intent.getBooleanExtra(EXTRA_SMALL_APP, false);
        args.mUid = intent.getIntExtra(EXTRA_UID, intent.getIntExtra(EXTRA_APP_UID, -1));
        if (args.mUid == -1 && !args.mSmallApp && !TextUtils.isEmpty(args.mPkg)) {
            args.mUid = UserUtil.getUid(args.mPkg);
        }
        if (args.mSmallApp) {
            args.mUid = -1000;
            args.mSmallAppInfo = SmallAppUtil.getSmallApp(context, args.mPkg);
        }
        args.mAppName = intent.getStringExtra(EXTRA_APP_NAME);
        args.mChannelId = intent.getStringExtra(Settings.EXTRA_CHANNEL_ID);
        args.mConversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        args.mNavigateUpTitleText = intent.getStringExtra(EXTRA_NAVIGATE_TITLE_TEXT);
        return args;
    }

    public Context getContext() {
        return mContext;
    }

    public NotificationBackend getBackend() {
        return NotificationBackend.getInstance();
    }

    public String getPkg() {
        return mPkg;
    }

    public int getUid() {
        return mUid;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * The channel's own name, or the app name when the channel is not found.
     */
    public String getChannelName() {
        if (!TextUtils.isEmpty(mPkg) && !TextUtils.isEmpty(mChannelId)) {
            android.app.NotificationChannel channel =
                    getBackend().getChannel(mPkg, mUid, mChannelId, mConversationId);
            if (channel != null && channel.getName() != null) {
                return channel.getName().toString();
            }
        }
        return mAppName;
    }

    public String getNavigateUpTitleText() {
        return mNavigateUpTitleText;
    }

    public boolean isNonAppRelated() {
        return mNonAppRelated;
    }

    public boolean isJumpFromOther() {
        return mJumpFromOther;
    }

    public boolean isSmallApp() {
        return !mNonAppRelated && mSmallApp;
    }

    public SmallApp getSmallApp() {
        return mSmallAppInfo;
    }

    private boolean isRealApp() {
        return !mNonAppRelated && !TextUtils.isEmpty(mPkg) && mUid != -1 && mUid != -1000;
    }

    /**
     * An app that posts only to the default channel.
     */
    public boolean isCompactApp() {
        return isRealApp() && !mSmallApp && getBackend().onlyHasDefaultChannel(mPkg, mUid);
    }

    public boolean isNormApp() {
        return isRealApp() && !mSmallApp && !getBackend().onlyHasDefaultChannel(mPkg, mUid);
    }

    /**
     * A small app of an engine that knows the status-bar property has five properties.
     */
    public boolean isSmallAppWith5Properties() {
        return isSmallApp() && mSmallAppInfo != null && !mSmallAppInfo.isPropertiesOnOs6NotAvailable();
    }

    public boolean isSmallAppWith3Properties() {
        return isSmallApp() && mSmallAppInfo != null && mSmallAppInfo.isPropertiesOnOs6NotAvailable();
    }

    public boolean isValidChannel() {
        return isRealApp() && !TextUtils.isEmpty(mChannelId)
                && getBackend().getChannel(mPkg, mUid, mChannelId, mConversationId) != null;
    }

    @Override
    public String toString() {
        return "[" + mPkg + "|" + mUid + "|" + mChannelId + "|" + mConversationId + "]";
    }
}
