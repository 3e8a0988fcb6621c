/*
 * Collects launcher-visible apps across the current user's profiles, removes duplicates, and
 * resolves their display labels and badged icons. It also reads per-app notification configs from
 * a content provider and provides small input-method and drawable-scaling helpers.
 * getLaunchableApps chains queryLauncherActivities into toApplicationInfos, which filters and
 * deduplicates. Label lookup special-cases apps in the multi-app user. The two provider readers
 * share the URI constants, and only the single-package lookup is serialized through the static
 * lock.
 */
package app.appinfo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.UserInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.appinfo.AppNotifyConfig;
import app.appinfo.ZenModeBackend;

import com.android.launcher3.icons.IconFactory;
import com.oplus.multiapp.OplusMultiAppManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class LauncherAppUtils {

    /**
     * Held by querySmallApp so that single-package provider queries from different threads run one
     * at a time; getAllSmallApps does not take it.
     */
    private static final Object LOCK_SMALL_APP = new Object();
    private static final String TAG = "ZenModeUtils";
    /**
     * Lists every app's notification config; single rows are read by appending "notification/" and
     * a package name to URI_CONTENT_ROW_PREFIX.
     */
    private static final String URI_CONTENT_LIST = "content://com.nearme.instant.setting/notification";
    private static final String URI_CONTENT_ROW_PREFIX = "content://com.nearme.instant.setting/";

    public LauncherAppUtils() {
    }

    /**
     * Removes a leading no-break space, if present.
     */
    @NonNull
    public static String stripLeadingNbsp(@NonNull String str) {
        // Only the first character is checked, so two no-break spaces followed by x keep one
        // space, and an empty string is returned unchanged.
        return str.length() > 0 && str.charAt(0) == '\u00A0' ?
                str.substring(1) : str;
    }

    @NonNull
    public static List<ApplicationInfo> toApplicationInfos(List<ResolveInfo> list) {
        if (!isEmpty(list)) {
            // Keeps entries passing isLaunchable and maps each to its ApplicationInfo. The results
            // go into a TreeSet ordered by toKey, so entries with the same package, class name and
            // user id collapse to the first one seen. The set is then copied into an ArrayList
            // sorted by that key. A null or empty input yields a new empty list.
            return list.stream().filter(resolveInfo -> isLaunchable(resolveInfo)).map(resolveInfo -> getApplicationInfo(resolveInfo)).collect(Collectors.collectingAndThen(Collectors.toCollection(() -> newAppInfoSet()), ArrayList::new));
        }
        return new ArrayList<>();
    }

    public static boolean isEnabledCached(@NonNull ZenModeBackend backend, String pkg, int uid, Map<String, Bundle> cacheMap) {
        // The package and uid are joined with no separator, so "a.b" and 10123 give "a.b10123". A
        // hit is answered from the cached Bundle; a null map or a miss asks the backend.
        String key = pkg + uid;
        if (cacheMap != null && cacheMap.containsKey(key)) {
            return ZenModeBackend.isBundleEnabled(cacheMap.get(key));
        }
        return backend.areNotificationsEnabled(pkg, uid);
    }

    @NonNull
    public static List<ApplicationInfo> getLaunchableApps(@NonNull Context context, @NonNull PackageManager packageManager) {
        return toApplicationInfos(queryLauncherActivities(context, packageManager));
    }

    @NonNull
    public static List<ResolveInfo> queryLauncherActivities(@NonNull Context context, @NonNull PackageManager packageManager) {
        ArrayList<ResolveInfo> arrayList = new ArrayList<>();
        try {
            UserManager userManager = context.getSystemService(UserManager.class);
            if (userManager != null) {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                // Each profile of the calling user is queried separately, so one app can appear
                // once per profile; toKey keeps those copies apart by user id.
                for (UserInfo userInfo : userManager.getProfiles(UserHandle.myUserId())) {
                    arrayList.addAll(packageManager.queryIntentActivitiesAsUser(intent, 0, userInfo.id));
                }
            } else {
                Log.d(TAG, "Get UserManager failed.");
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return arrayList;
    }

    public static boolean isInMultiApp(String packageName, int uid) {
        List<String> packageList = OplusMultiAppManager.getInstance().getMultiAppList(0);
        // UserHandle.getUserId divides the uid by 100000, so uid 99910123 gives user 999; the
        // package must also be in the list returned for argument 0.
        return 999 == UserHandle.getUserId(uid) && packageList.contains(packageName);
    }

    @NonNull
    public static String getAppLabel(ApplicationInfo appInfo, @NonNull PackageManager packageManager) {
        if (appInfo == null) {
            return "";
        }
        // Apps in the multi-app user get the alias from OplusMultiAppManager instead of their
        // manifest label; a null appInfo yields an empty string.
        return isInMultiApp(appInfo.packageName, appInfo.uid) ?
                OplusMultiAppManager.getInstance().getMultiAppAlias(appInfo.packageName)
                : appInfo.loadLabel(packageManager).toString();
    }

    public static Drawable getAppIcon(@NonNull Context context, @NonNull ApplicationInfo applicationInfo) {
        // The icon is loaded unbadged, so the only badge is the one createBadgedIcon adds for the
        // user derived from the uid.
        Drawable icon = applicationInfo.loadUnbadgedIcon(context.getPackageManager());
        return createBadgedIcon(context, icon, UserHandle.getUserHandleForUid(applicationInfo.uid));
    }

    public static Drawable createBadgedIcon(@NonNull Context context,
                                            Drawable icon, UserHandle userHandle) {
        IconFactory iconFactory = IconFactory.obtain(context);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        Bitmap bitmap = null;
        try {
            if (iconFactory != null) {
                // Only the icon field of the factory result is kept. With a null factory, a
                // BitmapDrawable wrapping a null bitmap is returned.
                bitmap = iconFactory.createBadgedIconBitmap(icon, userHandle, true).icon;
            } else {
                Log.d(TAG, "getBadegedIcon(): iconFactory is null. Therefore iconBmp is null as well");
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            // Any failure yields an empty BitmapDrawable; the finally block closes the factory on
            // every path.
            return bitmapDrawable;
        } finally {
            if (iconFactory != null) {
                iconFactory.close();
            }
        }
    }

    @Nullable
    public static AppNotifyConfig querySmallApp(Context context, String pkg) {
        synchronized (LOCK_SMALL_APP) {
            AppNotifyConfig cfg = null;
            Cursor cursor = null;
            try {
                // Only the first row is parsed, and a null or empty cursor leaves cfg null. Errors
                // are logged and also return null, so callers cannot tell a failure from a missing
                // row.
                cursor = context.getContentResolver().query(
                        Uri.parse(URI_CONTENT_ROW_PREFIX + "notification" + '/' + pkg),
                        null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    cfg = AppNotifyConfig.fromCursor(cursor);
                }
            } catch (Exception e) {
                Log.e(TAG, "getSmallApp-e:" + e.getMessage());
            } finally {
                if (cursor != null) {
                cursor.close();
                }
            }
            Log.i(TAG, "getSmallApp:" + cfg);
            return cfg;
        }
    }

    @NonNull
    public static List<AppNotifyConfig> getAllSmallApps(@NonNull Context context) {
        ArrayList<AppNotifyConfig> list = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse(URI_CONTENT_LIST), null, null, null, null);
            if (cursor != null) {
                // If reading a row fails, the cursor is closed and any close error is attached as
                // suppressed before rethrowing. An Exception then reaches the outer catch, which
                // logs it and returns the rows read so far.
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            list.add(AppNotifyConfig.fromCursor(cursor));
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return list;
    }

    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(@Nullable Context context, @Nullable View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    private static boolean isLaunchable(@Nullable ResolveInfo resolveInfo) {
        ActivityInfo activityInfo;
        ApplicationInfo applicationInfo;
        // Rejects null entries, entries missing activity or application info, entries without a
        // process name, and the system UI package, whose name is trimmed before comparing.
        return (resolveInfo == null || (activityInfo = resolveInfo.activityInfo) == null || (applicationInfo = activityInfo.applicationInfo) == null || applicationInfo.processName == null || "com.android.systemui".equals(applicationInfo.packageName.trim())) ? false : true;
    }

    private static ApplicationInfo getApplicationInfo(ResolveInfo resolveInfo) {
        return resolveInfo.activityInfo.applicationInfo;
    }

    private static String toKey(@NonNull ApplicationInfo applicationInfo) {
        // For package "a.b", class null and uid 1010123, the key is "a.b;null;10".
        return applicationInfo.packageName.trim() + ';' + applicationInfo.className + ';' + UserHandle.getUserId(applicationInfo.uid);
    }

    private static TreeSet<ApplicationInfo> newAppInfoSet() {
        // Because ordering uses only toKey, an entry with an equal key counts as a duplicate and
        // the set drops the later one.
        return new TreeSet<>(Comparator.comparing((ApplicationInfo applicationInfo1) -> toKey(applicationInfo1)));
    }

    @NonNull
    public static Drawable scaleDrawable(@NonNull Context context, @NonNull Drawable d, int h, int w, boolean hasBorder) {
        Bitmap b;
        // Any drawable that is not a BitmapDrawable is first rendered at its intrinsic size into a
        // new bitmap.
        if (d instanceof BitmapDrawable) {
            b = ((BitmapDrawable) d).getBitmap();
        } else {
            // Opaque drawables use RGB_565; anything with transparency uses ARGB_8888, which keeps
            // alpha.
            b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(b);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        // With a border the image shrinks by 5 pixels per axis while the output stays w by h.
        // Scaling is anchored at the origin, so the gap is a 5-pixel strip on the right and
        // bottom.
        int innerW = hasBorder ? w - 5 : w;
        int innerH = hasBorder ? h - 5 : h;
        // The axes scale independently, so the aspect ratio is not kept. For example, a 50x40
        // source with w=h=100 and a border gives scales 1.9 and 2.375 and draws 95x95.
        float scale_w = innerW * 1.0f / bWidth;
        float scale_h = innerH * 1.0f / bHeight;
        Matrix m = new Matrix();
        m.postScale(scale_w, scale_h, 0, 0);
        Bitmap b1 = Bitmap.createBitmap(w, h, d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas1 = new Canvas(b1);
        Paint paint = new Paint();
        canvas1.drawBitmap(b, m, paint);
        return new BitmapDrawable(context.getResources(), b1);
    }

    public static boolean showSoftInput(View view) {
        InputMethodManager inputMethodManager;
        // Returns false without asking the input method when the view is null, unfocused, detached
        // or not shown, or when no service is found. Otherwise it returns the service's answer.
        if (view == null || !view.isFocused() || !view.isAttachedToWindow() || !view.isShown() || (inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method")) == null) {
            return false;
        }
        return inputMethodManager.showSoftInput(view, 0);
    }
}
