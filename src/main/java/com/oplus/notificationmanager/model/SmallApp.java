/*
 * Holds one app's notification options as read from a Cursor row, plus a helper that turns the
 * stored icon bytes into a themed Drawable. createByCursor maps the columns named by the public
 * constants onto fields, treating an integer 1 as true and keeping the badge column as a raw int.
 * The show-icon and fold columns are read only when the statusbar column exists; without that
 * column a flag marks those properties unavailable. Icon bytes are copied on both set and get, so
 * no caller shares the stored array.
 */
package com.oplus.notificationmanager.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.oplus.compat.content.pm.PackageManagerNative;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.theme.OplusConvertIcon;
import com.oplus.theme.OplusThirdPartUtil;

public class SmallApp {

    private static final String TAG = SmallApp.class.getSimpleName();

    /**
     * Column names read by createByCursor; getColumnIndex returns -1 for an absent column, and
     * only statusbar is checked for that, so the cursor is expected to hold all the others listed
     * here.
     */
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String PKG = "pkg";
    public static final String NOTIFY = "notify";
    public static final String LOCKSCREEN = "lockscreen";
    public static final String BADGE = "badge";
    public static final String DOT = "dot";
    public static final String HIDEDETAIL = "hidedetail";
    public static final String BANNER = "banner";
    public static final String LIGHT = "light";
    public static final String VIBRATE = "vibrate";
    public static final String PRIORITY = "priority";
    public static final String RING = "ring";
    public static final String SHOW_ICON = "statusbar";
    public static final String CHANGEABLE_SHOW_ICON = "statusbar_user";
    public static final String FOLD = "fold";
    public static final String CHANGEABLE_FOLD = "fold_user";

    private String mPkg;
    private String mAppName;
    private byte[] mIcon;

    private boolean mNotify;
    private boolean mLockScreen;
    private boolean mHideDetail;
    /**
     * Kept as the raw integer from the badge column, unlike the flags, which collapse to booleans.
     */
    private int mBadgeOption;
    private boolean mCircleBadge;
    private boolean mLight;
    private boolean mBanner;
    private boolean mSound;
    private boolean mVibrate;
    private boolean mPriority;
    /**
     * true, 显示图标； false, 不显示图标
     */
    private boolean mShowIcon;
    /**
     * This field and the three after it stay false when the cursor lacks the statusbar column.
     */
    private boolean mChangeableShowIcon;
    private boolean mFold;
    private boolean mChangeableFold;
    /**
     * true,not available；
     */
    private boolean mPropertiesOnOs6NotAvailable;

    /**
     * Reads the cursor's current row, so the caller must position the cursor first; integer flag
     * columns become true only for exactly 1, so 0, 2 and -1 all read as false.
     */
    public static SmallApp createByCursor(Cursor cursor) {
        SmallApp sa = new SmallApp();
        sa.setPkg(cursor.getString(cursor.getColumnIndex(PKG)));
        sa.setAppName(cursor.getString(cursor.getColumnIndex(NAME)));
        sa.setIcon(cursor.getBlob(cursor.getColumnIndex(ICON)));
        sa.setNotify(cursor.getInt(cursor.getColumnIndex(NOTIFY)) == 1);
        sa.setLockScreen(cursor.getInt(cursor.getColumnIndex(LOCKSCREEN)) == 1);
        sa.setHideDetail(cursor.getInt(cursor.getColumnIndex(HIDEDETAIL)) == 1);
        sa.setBadgeOption(cursor.getInt(cursor.getColumnIndex(BADGE)));
        sa.setCircleBadge(cursor.getInt(cursor.getColumnIndex(DOT)) == 1);
        sa.setBanner(cursor.getInt(cursor.getColumnIndex(BANNER)) == 1);
        sa.setSound(cursor.getInt(cursor.getColumnIndex(RING)) == 1);
        sa.setVibrate(cursor.getInt(cursor.getColumnIndex(VIBRATE)) == 1);
        sa.setLight(cursor.getInt(cursor.getColumnIndex(LIGHT)) == 1);
        sa.setPriprity(cursor.getInt(cursor.getColumnIndex(PRIORITY)) == 1);

        // The statusbar column stands in for all four newer columns: when it exists,
        // statusbar_user, fold and fold_user are read without checks of their own.
        boolean isAvailable = cursor.getColumnIndex(SHOW_ICON) != -1;
        if (isAvailable) {
            sa.setShowIcon(cursor.getInt(cursor.getColumnIndex(SHOW_ICON)) == 1);
            int changeableShowIcon = cursor.getInt(cursor.getColumnIndex(CHANGEABLE_SHOW_ICON));
            sa.setChangeableShowIcon(changeableShowIcon == 1);
            sa.setFold(cursor.getInt(cursor.getColumnIndex(FOLD)) == 1);
            sa.setChangeableFold(cursor.getInt(cursor.getColumnIndex(CHANGEABLE_FOLD)) == 1);
        } else {
            // Only the unavailability flag is set; the four fields keep their default false, so
            // callers should check isPropertiesOnOs6NotAvailable before relying on them.
            sa.setPropertiesOnOs6NotAvailable();
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "createByCursor: the instant app engine is old->");
            }
        }
        return sa;
    }

    /**
     * Returns null for a null app, a null icon, a missing package manager, or any exception thrown
     * while decoding or theming; otherwise each call builds a new Drawable.
     */
    public static Drawable getDrawable(Context context, SmallApp smallApp) {
        if (smallApp == null) {
            Log.d(TAG, "small app is null");
            return null;
        }
        if (smallApp.getIcon() == null) {
            Log.d(TAG, "icon of this small app is null");
            return null;
        }
        Drawable drawable = null;
        try {
            // getIcon returns a fresh copy on each call, so the decoder gets a copy and never the
            // stored array.
            Bitmap bitmap = BitmapFactory.decodeByteArray(smallApp.getIcon(), 0, smallApp.getIcon().length);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Under the default theme for the context's user, the plain bitmap drawable goes
            // through the package manager's icon styling under this app's own package name;
            // otherwise the theme converter turns the drawable into a bitmap, which is wrapped in
            // a new BitmapDrawable.
            if (OplusThirdPartUtil.getDefaultTheme(context.getUserId())) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    drawable = PackageManagerNative.getUxIconDrawable(pm, context.getPackageName(), (BitmapDrawable)drawable, false);
                } else {
                    drawable = null;
                    Log.d(TAG, "package manager serive is null");
                }
            } else {
                drawable = new BitmapDrawable(context.getResources(),
                    OplusConvertIcon.convertIconBitmap(drawable, context.getResources(), true));
            }
        } catch (Exception e) {
            drawable = null;
            Log.e(TAG, "getDrawable()--e:" + e.getMessage());
        }
        return drawable;
    }

    /**
     * Until setters run, the booleans are false, the badge option is 0, and the strings and icon
     * are null.
     */
    public SmallApp() {
    }

    public String getAppName() {
        return mAppName;
    }

    /**
     * This and the other private setters can be called only inside this class, and here only
     * createByCursor calls them.
     */
    private void setAppName(String appName) {
        this.mAppName = appName;
    }

    public int getBadgeOption() {
        return mBadgeOption;
    }

    public byte[] getIcon() {
        // Returns a copy, so changing the returned array does not alter the stored icon; null
        // stays null.
        return mIcon == null ? null : mIcon.clone();
    }

    public String getPkg() {
        return mPkg;
    }

    public boolean isBanner() {
        return mBanner;
    }

    public boolean isChangeableFold() {
        return mChangeableFold;
    }

    public boolean isChangeableShowIcon() {
        return mChangeableShowIcon;
    }

    public boolean isCircleBadge() {
        return mCircleBadge;
    }

    public boolean isFold() {
        return mFold;
    }

    public boolean isHideDetail() {
        return mHideDetail;
    }

    public boolean isLight() {
        return mLight;
    }

    public boolean isLockScreen() {
        return mLockScreen;
    }

    public boolean isNotify() {
        return mNotify;
    }

    public boolean isPriprity() {
        return mPriority;
    }

    public boolean isPropertiesOnOs6NotAvailable() {
        return mPropertiesOnOs6NotAvailable;
    }

    public boolean isShowIcon() {
        return mShowIcon;
    }

    public boolean isSound() {
        return mSound;
    }

    public boolean isVibrate() {
        return mVibrate;
    }

    public void setBadgeOption(int badgeOption) {
        this.mBadgeOption = badgeOption;
    }

    private void setChangeableFold(boolean changeableFold) {
        this.mChangeableFold = changeableFold;
    }

    public void setBanner(boolean banner) {
        this.mBanner = banner;
    }

    public void setChangeableShowIcon(boolean changeableShowIcon) {
        this.mChangeableShowIcon = changeableShowIcon;
    }

    private void setCircleBadge(boolean circleBadge) {
        this.mCircleBadge = circleBadge;
    }

    public void setFold(boolean fold) {
        this.mFold = fold;
    }

    private void setHideDetail(boolean hideDetail) {
        this.mHideDetail = hideDetail;
    }

    public void setIcon(byte[] icon) {
        // Stores a copy, so the caller may reuse or change its array afterwards.
        mIcon = icon == null ? null : icon.clone();
    }

    public void setLight(boolean light) {
        this.mLight = light;
    }

    public void setLockScreen(boolean lockScreen) {
        this.mLockScreen = lockScreen;
    }

    public void setNotify(boolean notify) {
        this.mNotify = notify;
    }

    public void setPkg(String pkg) {
        this.mPkg = pkg;
    }

    public void setPriprity(boolean priprity) {
        this.mPriority = priprity;
    }

    /**
     * One-way: no method clears this flag once it is set.
     */
    private void setPropertiesOnOs6NotAvailable() {
        this.mPropertiesOnOs6NotAvailable = true;
    }

    public void setShowIcon(boolean showIcon) {
        this.mShowIcon = showIcon;
    }

    public void setSound(boolean sound) {
        this.mSound = sound;
    }

    public void setVibrate(boolean vibrate) {
        this.mVibrate = vibrate;
    }

    @Override
    public String toString() {
        // Only whether the icon is null is printed, not its bytes; the changeable show-icon, fold,
        // changeable-fold and availability fields are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("pkg:");
        sb.append(mPkg);
        sb.append(",appName:");
        sb.append(mAppName);
        sb.append(", mIcon is null : ");
        sb.append((mIcon == null) ? true : false);
        sb.append(",mNotify:");
        sb.append(mNotify);
        sb.append(",mLockScreen:");
        sb.append(mLockScreen);
        sb.append(",mHideDetail:");
        sb.append(mHideDetail);
        sb.append(",mBadgeOption:");
        sb.append(mBadgeOption);
        sb.append(",light:");
        sb.append(mLight);
        sb.append(",mBanner:");
        sb.append(mBanner);
        sb.append(",mSound:");
        sb.append(mSound);
        sb.append(",mVibrate:");
        sb.append(mVibrate);
        sb.append(",priority:");
        sb.append(mPriority);
        sb.append(",mCircleBadge:");
        sb.append(mCircleBadge);
        sb.append(",mShowIcon:");
        sb.append(mShowIcon);

        return sb.toString();
    }
}
