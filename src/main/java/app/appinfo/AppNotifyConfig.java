/*
 * Holds one app's notification settings read from a database row, and turns the row's stored icon
 * bytes into a themed Drawable. fromCursor builds a new instance from fixed, named columns,
 * turning integer flags into booleans. It reads the status-bar column only when the cursor has
 * one; otherwise it takes the legacy path and logs the package. createDrawable decodes the icon
 * blob and passes it through the device's theme helpers. It returns null when there is no icon or
 * when any step fails. The icon array is copied on every set and get, so callers never share the
 * stored bytes.
 */
package app.appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.oplus.compat.content.pm.PackageManagerNative;
import com.oplus.theme.OplusConvertIcon;
import com.oplus.theme.OplusThirdPartUtil;

public class AppNotifyConfig {
    private static final String TAG = "o";
    /**
     * Encoded image bytes from the "icon" column; createDrawable decodes them with BitmapFactory.
     */
    private byte[] icon;
    private String packageName;
    private String appName;
    private boolean notify;
    private boolean lockScreen;
    private boolean hideDetail;
    /**
     * Kept as the raw integer from the "badge" column, unlike the other flags, which are reduced
     * to booleans.
     */
    private int badgeOption;
    private boolean circleBadge;
    private boolean banner;
    private boolean sound;
    private boolean vibrate;
    private boolean light;
    private boolean priority;
    private boolean showIcon;

    public String getAppName() {
        return appName;
    }

    private void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getIcon() {
        // Every call allocates a fresh copy. createDrawable calls this three times, so it makes
        // three copies of the blob.
        return icon == null ? null : icon.clone();
    }

    public void setIcon(byte[] icon) {
        this.icon = icon == null ? null : icon.clone();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setLockScreen(boolean lockScreen) {
        this.lockScreen = lockScreen;
    }

    private void setHideDetail(boolean hideDetail) {
        this.hideDetail = hideDetail;
    }

    public void setBadgeOption(int badgeOption) {
        this.badgeOption = badgeOption;
    }

    private void setCircleBadge(boolean circleBadge) {
        this.circleBadge = circleBadge;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    private void setFoldUser(boolean foldUser) {

    }
    private void useLegacyDefaults() {

    }
    public void setStatusBarUser(boolean statusBarUser) {

    }
    public void setFold(boolean fold) {

    }
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * The cursor must already be positioned on a row. Every base column is looked up by name, and
     * a missing one yields index -1, which is passed straight to the getter.
     */
    @SuppressLint("Range")
    public static AppNotifyConfig fromCursor(Cursor cursor) {
        AppNotifyConfig appNotifyConfig = new AppNotifyConfig();
        appNotifyConfig.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
        appNotifyConfig.setAppName(cursor.getString(cursor.getColumnIndex("name")));
        appNotifyConfig.setIcon(cursor.getBlob(cursor.getColumnIndex("icon")));
        // Only the exact stored value 1 reads as true; 0, 2 or -1 all read as false. The same rule
        // applies to every boolean column below.
        appNotifyConfig.setNotify(cursor.getInt(cursor.getColumnIndex("notify")) == 1);
        appNotifyConfig.setLockScreen(cursor.getInt(cursor.getColumnIndex("lockscreen")) == 1);
        appNotifyConfig.setHideDetail(cursor.getInt(cursor.getColumnIndex("hidedetail")) == 1);
        appNotifyConfig.setBadgeOption(cursor.getInt(cursor.getColumnIndex("badge")));
        appNotifyConfig.setCircleBadge(cursor.getInt(cursor.getColumnIndex("dot")) == 1);
        appNotifyConfig.setBanner(cursor.getInt(cursor.getColumnIndex("banner")) == 1);
        appNotifyConfig.setSound(cursor.getInt(cursor.getColumnIndex("ring")) == 1);
        appNotifyConfig.setVibrate(cursor.getInt(cursor.getColumnIndex("vibrate")) == 1);
        appNotifyConfig.setLight(cursor.getInt(cursor.getColumnIndex("light")) == 1);
        appNotifyConfig.setPriority(cursor.getInt(cursor.getColumnIndex("priority")) == 1);

        // Only the "statusbar" column is probed. When it exists, the statusbar_user, fold and
        // fold_user columns are read on the assumption that they are present too.
        boolean isNewEngine = cursor.getColumnIndex("statusbar") != -1;
        if (isNewEngine) {
            appNotifyConfig.setShowIcon(cursor.getInt(cursor.getColumnIndex("statusbar")) == 1);

            appNotifyConfig.setStatusBarUser(cursor.getInt(cursor.getColumnIndex("statusbar_user")) == 1);

            appNotifyConfig.setFold(cursor.getInt(cursor.getColumnIndex("fold")) == 1);

            appNotifyConfig.setFoldUser(cursor.getInt(cursor.getColumnIndex("fold_user")) == 1);
        }   else {
            appNotifyConfig.useLegacyDefaults();
            Log.d(TAG, "createByCursor: the instant app engine is old->"+appNotifyConfig.getPackageName());
        }
        return appNotifyConfig;
    }

    public static Drawable createDrawable(Context context, AppNotifyConfig notifyConfig) {
        // A null config or a config without icon bytes returns null before any decoding is
        // attempted.
        if (notifyConfig == null || notifyConfig.getIcon() == null){
            return null;
        }
        try {
            Bitmap srcBitmap = BitmapFactory.decodeByteArray(notifyConfig.getIcon(), 0,
                    notifyConfig.getIcon().length);
            BitmapDrawable srcDrawable = new BitmapDrawable(context.getResources(), srcBitmap);
            // The theme check uses the caller's user id. With the default theme, the icon goes
            // through PackageManagerNative under the caller's own package name. With any other
            // theme, OplusConvertIcon redraws it into a new bitmap.
            boolean isDefaultThemeInUse = OplusThirdPartUtil.getDefaultTheme(context.getUserId());
            if (isDefaultThemeInUse) {
                PackageManager pm = context.getPackageManager();
                // When no PackageManager is available, control falls through to the final return
                // null.
                if (pm != null) {
                    return PackageManagerNative.getUxIconDrawable(pm, context.getPackageName(),
                            srcDrawable, false);
                }
            } else {
                Bitmap convertedBitmap =
                        OplusConvertIcon.convertIconBitmap(srcDrawable,
                                context.getResources(), true);
                return new BitmapDrawable(context.getResources(), convertedBitmap);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDrawable()--e:" + e.getMessage());
        }
        return null;
    }
    @Override
    public String toString() {
        // Used for logging. Icon bytes are left out, and the labels mix the "m" prefix with plain
        // names as written.
        return "pkg:" + packageName +
                ",appName:" + appName +
                ",mNotify:" + notify +
                ",mLockScreen:" + lockScreen +
                ",mHideDetail:" + hideDetail +
                ",mBadgeOption:" + badgeOption +
                ",light:" + light +
                ",mBanner:" + banner +
                ",mSound:" + sound +
                ",mVibrate:" + vibrate +
                ",priority:" + priority +
                ",mCircleBadge:" + circleBadge +
                ",mShowIcon:" + showIcon;
    }
}
