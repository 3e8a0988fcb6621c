/*
 * Static helpers for the notification manager: bit-flag toggling, building launcher app lists
 * across the user's profiles, stream and file text I/O, settings resets, turning XML config lists
 * into Settings values, icon badging and resizing, and reflection calls. Launcher lists flow from
 * findLauncherApps through findAllLauncherResolveInfo and filterRepeatApps into the public find
 * methods, which may append clone apps afterwards. updateNmsBlackList picks the newest of the
 * saved file, the bundled raw resource and the provider copy, saves it, then derives the
 * whitelist, AON rules and track switch settings from it. Several methods get their Context from
 * the NotificationBackend singleton, so it must be initialised first. The only mutable shared
 * state is the lazily created package-manager instance, which one synchronized method guards.
 */
package com.oplus.notificationmanager.Utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.UserInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.android.launcher3.icons.IconFactory;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.DBUtil;
import com.oplus.notificationmanager.xmlsax.XmlAttribute;
import com.oplus.notificationmanager.xmlsax.XmlNode;
import com.oplus.notificationmanager.xmlsax.XmlParse;

import util.PackageUidResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    private static final String TAG = Util.class.getSimpleName();
    /**
     * Bundle key read per package by convertPermissionMap; a missing key counts as false.
     */
    private static final String EXTRA_ENABLED = "enabled";
    /**
     * Name of the XML child node read by updateFilterNotificationTrackSwitch.
     */
    private static final String FILTER_NOTIFICATIONAON_TRACKT_SWITCH = "filter_notificationaon_trackt_switch";
    /**
     * Settings.Global key that updateFilterNotificationTrackSwitch writes the parsed switch value
     * to.
     */
    private static final String FILTER_NOTIFICATION_TRACK = "filter_notification_track";
    /**
     * Code point of the non-breaking space; deleteMessyCode strips one of these from the start of
     * a label.
     */
    private static final int CHAR_NO_BREAK_SPACE = 160;
    /**
     * filterRepeatApps drops launcher entries whose uid maps to this user id, and
     * isWorkProfileUserId never treats it as a work profile.
     */
    private static final int APP_CLONE_USER_ID = 999;

    /**
     * Created reflectively on the first getMigMappingPkgName call and reused after that; it is
     * only read or written inside that synchronized method.
     */
    private static Object sOplusPackageManager;

    public static String getNotificationChannelID(NotificationChannel mNotificationChannel){
        // A null channel yields "miscellaneous"; otherwise the channel's own id is returned.
        return mNotificationChannel == null? "miscellaneous" : mNotificationChannel.getId();
    }

    /**
     * 关闭某个开关
     * @param originSetting 原始状态
     * @param disableFlag 要关闭的标志位
     * @return 关闭标记位后的设置值
     */
    public static int close(int originSetting, int disableFlag){
       // Clears only the bits set in disableFlag: 0b0111 with flag 0b0010 gives 0b0101; a flag of
       // 0 leaves the setting unchanged.
       return originSetting & ~disableFlag;
    }

    /**
     * 打开某个开关
     * @param originSetting 原始状态
     * @param disableFlag 要打开的标志位
     * @return 打开标记位后的设置值
     */
    public static int open(int originSetting, int disableFlag) {
        // Sets the bits in the flag and keeps the rest: 0b0101 with 0b0010 gives 0b0111; calling
        // it twice gives the same value.
        return originSetting | disableFlag;
    }

    /**
     * 获取所有Launcher app信息
     * @param packageManager packageManager PackageManager
     * @return List<ApplicationInfo>
     */
    public static List<ApplicationInfo> findAllLauncherApplicationInfo(PackageManager packageManager) {
        List<ApplicationInfo> applicationInfoList = new ArrayList<>();
        // Uses the raw per-profile query, so unlike the Show variants no government-enterprise
        // filtering is applied; only system UI is dropped in the loop below.
        List<ResolveInfo> resolveInfoList = findLauncherApps(packageManager);
        if (resolveInfoList == null) {
            return applicationInfoList;
        }
        // Deduplication must run before copying, so repeated launcher activities of one app in one
        // profile become a single ApplicationInfo.
        filterRepeatApps(resolveInfoList);
        final int resolveInfoLength = resolveInfoList.size();
        for (int i = 0; i < resolveInfoLength; i++) {
            ApplicationInfo info = resolveInfoList.get(i).activityInfo.applicationInfo;
            if (!info.packageName.trim().equals("com.android.systemui")) {
                applicationInfoList.add(info);
            }
        }
        // Clone apps are appended after deduplication, so filterRepeatApps never sees or removes
        // them.
        List<ApplicationInfo> cloneAppList = UserUtil.getInstalledMultiApp(packageManager);
        if (!isEmpty(cloneAppList)) {
            applicationInfoList.addAll(cloneAppList);
        }
        return applicationInfoList;
    }

    /**
     * 获取通知中心所有Launcher app信息
     * @param packageManager packageManager PackageManager
     * @return List<ApplicationInfo>
     */
    public static List<ApplicationInfo> findAllLauncherApplicationInfoShow(PackageManager packageManager) {
        List<ApplicationInfo> applicationInfoList = new ArrayList<>();
        // findAllLauncherResolveInfo has already removed system UI and, when the feature flag is
        // on, government-enterprise packages.
        List<ResolveInfo> resolveInfoList = findAllLauncherResolveInfo(packageManager);
        // findAllLauncherResolveInfo always returns a fresh ArrayList, so no null check is needed
        // before deduplication.
        filterRepeatApps(resolveInfoList);
        final int resolveInfoLength = resolveInfoList.size();
        for (int i = 0; i < resolveInfoLength; i++) {
            ApplicationInfo info = resolveInfoList.get(i).activityInfo.applicationInfo;
            if (!info.packageName.trim().equals("com.android.systemui")) {
                applicationInfoList.add(info);
            }
        }
        List<ApplicationInfo> cloneAppList = UserUtil.getInstalledMultiApp(packageManager);
        if (!isEmpty(cloneAppList)) {
            applicationInfoList.addAll(cloneAppList);
        }

        return applicationInfoList;
    }

    /**
     * 获取通知中心所有Launcher（不包含多应用）app信息
     * @param packageManager packageManager PackageManager
     * @return List<ApplicationInfo>
     */
    public static List<ApplicationInfo> findAllLauncherApplicationInfoShowWithoutMultiApp(PackageManager packageManager) {
        // Same filtering as findAllLauncherApplicationInfoShow, except that no clone-app list is
        // appended at the end.
        List<ApplicationInfo> applicationInfoList = new ArrayList<>();
        List<ResolveInfo> resolveInfoList = findAllLauncherResolveInfo(packageManager);
        filterRepeatApps(resolveInfoList);
        final int resolveInfoLength = resolveInfoList.size();
        for (int i = 0; i < resolveInfoLength; i++) {
            ApplicationInfo info = resolveInfoList.get(i).activityInfo.applicationInfo;
            if (!info.packageName.trim().equals("com.android.systemui")) {
                applicationInfoList.add(info);
            }
        }
        return applicationInfoList;
    }

    /**
     * 获取所有launcherapp信息，过滤掉SystemUI
     * @param packageManager packageManager
     * @return List<ResolveInfo>
     */
    private static List<ResolveInfo> findAllLauncherResolveInfo(PackageManager packageManager) {
        // Copies the query result into a mutable list that the iterator below prunes in place.
        final List<ResolveInfo> resolveInfoList = new ArrayList<>(findLauncherApps(packageManager));
        Iterator<ResolveInfo> it = resolveInfoList.iterator();
        while (it.hasNext()) {
            ResolveInfo o = it.next();
            String pkg = o.activityInfo.packageName.trim();
            if (pkg.equals("com.android.systemui")) {
                it.remove();
            }
            // Government-enterprise packages are dropped only while
            // FeatureOption.needDisabelGovAppListSwitch() returns true.
            if (FeatureOption.needDisabelGovAppListSwitch()
                    && GovEnterPriseUtil.getGovEnterPriseAppList().contains(pkg)) {
                it.remove();
            }
        }
        return resolveInfoList;
    }

    /**
     * 发送广播
     * @param context Context
     * @param pkg pkg
     */
    public static void sendLauncherBroadcast(Context context, String type, String pkg, int uid) {
        Intent intent = new Intent("com.oplus.notificationmanager.action.UPDATE_NOTIFICATION_INFO");
        // Naming one package makes the broadcast explicit, so only that package's receivers get
        // the type, pkg and uid extras.
        intent.setPackage("com.android.launcher");
        intent.putExtra("type", type);
        intent.putExtra("pkg", pkg);
        intent.putExtra("uid", uid);
        context.sendBroadcast(intent);
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "sendLauncherBroadcast--type:" + type + ",pkg:" + pkg + ",uid:" + uid);
        }
    }

    /**
     * 去掉重复的应用以及分身用户的应用
     * @param list
     */
    private static void filterRepeatApps(List<ResolveInfo> list) {
        // A null or empty list returns at once; a one-element list also does nothing, because the
        // outer loop runs only while i < size - 1.
        if (isEmpty(list)) {
            return;
        }
        // Quadratic pass: for each i, j scans from the end down to i + 1, so removing list[j]
        // never shifts an index still to be visited; size() is re-read each time because removals
        // shrink the list.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                try {
                    // Entries with a missing link anywhere down to processName are skipped, not
                    // removed, even though the comparison below uses packageName, className and
                    // uid.
                    if (list.get(j) == null || list.get(j).activityInfo == null
                            || list.get(j).activityInfo.applicationInfo == null
                            || list.get(j).activityInfo.applicationInfo.processName == null) {
                        continue;
                    }
                    if (list.get(i) == null || list.get(i).activityInfo == null
                            || list.get(i).activityInfo.applicationInfo == null
                            || list.get(i).activityInfo.applicationInfo.processName == null) {
                        continue;
                    }
                    String pkg1 = list.get(j).activityInfo.applicationInfo.packageName.trim();
                    String pkg2 = list.get(i).activityInfo.applicationInfo.packageName.trim();
                    String className1 = list.get(j).activityInfo.applicationInfo.className;
                    String className2 = list.get(i).activityInfo.applicationInfo.className;
                    int userId1 = UserHandle.getUserId(list.get(j).activityInfo.applicationInfo.uid);
                    int userId2 = UserHandle.getUserId(list.get(i).activityInfo.applicationInfo.uid);
                    // Any later entry belonging to APP_CLONE_USER_ID is removed whether or not it
                    // matches entry i; only indexes j > i are removed, so the element at index 0
                    // is kept whatever its user.
                    if (userId1 == APP_CLONE_USER_ID) {
                        list.remove(j);
                    } else if (pkg1.equals(pkg2) && Objects.equals(className1, className2) && userId1 == userId2) {
                        list.remove(j);
                        Log.i(TAG, "repeat pkg: " + pkg1 + ", className: " + className1 + ", userId: " + userId1);
                    }
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.e(TAG, "filterRepeatApps" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 获取所有launcheapp信息
     * @param pm packageManager
     * @return List<ResolveInfo>
     */
    private static List<ResolveInfo> findLauncherApps(PackageManager pm) {
        try {
            // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in an app launcher.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            Context context = NotificationBackend.getInstance().getContext();
            List<ResolveInfo> resolveInfos = new ArrayList<>();
            UserManager userManager = context.getSystemService(UserManager.class);
            if (userManager != null) {
                // Queries each profile of the calling user and concatenates the results, so one
                // app can appear once per profile; filterRepeatApps later handles repeats.
                List<UserInfo> profiles = userManager.getProfiles(UserHandle.myUserId());
                for (UserInfo ui : profiles) {
                    resolveInfos.addAll(pm.queryIntentActivitiesAsUser(intent, 0, ui.id));
                }
            } else {
                // Without a UserManager the method returns an empty list instead of failing.
                Log.d(TAG, "Get UserManager failed.");
            }
            return resolveInfos;
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.i(TAG, "findLauncherApps failed" + e.getMessage());
            }
            // On any failure an empty list comes back, never null, which callers that copy or
            // iterate the result rely on.
            return new ArrayList<>();
        }
    }

    public static String deleteMessyCode(String labelTxt) {
        String result = labelTxt;
        if (labelTxt.length() > 0 && labelTxt.charAt(0) == CHAR_NO_BREAK_SPACE) {
            result = labelTxt.substring(1);
        }
        return result;
    }

    public static float dp2px(float dip, Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density: 8 dp at density 2.75 gives 22 px.
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, display);
        return value;
    }

    public static Map<String, Boolean> convertPermissionMap(Map<String, Bundle> extras) {
        // A null map yields an empty ArrayMap; each package maps to its Bundle's "enabled" flag,
        // and a null Bundle maps to false.
        final Map<String, Boolean> extrasMap = new ArrayMap<>();
        if (extras != null) {
            for (String packageName : extras.keySet()) {
                Bundle bundle = extras.get(packageName);
                boolean enabled = false;
                if (bundle != null) {
                    enabled = bundle.getBoolean(EXTRA_ENABLED, false);
                }
                extrasMap.put(packageName, enabled);
            }
        }
        return extrasMap;
    }

    public static int getAppTargetSdkVersion(String pkg) {
        // Stays 0 when the package cannot be resolved or any exception occurs, so supportChannel
        // then reports false.
        int targetSDKVersion = 0;
        try {
            final PackageManager ctx = NotificationBackend.getInstance()
                    .getContext().getPackageManager();
            final ApplicationInfo ai = PackageUidResolver.getApplicationInfo(ctx, pkg);
            if (ai != null) {
                targetSDKVersion = ai.targetSdkVersion;
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getAppTargetSdkVersion: " + e.getMessage());
            }
        }
        return targetSDKVersion;
    }

    public static boolean supportChannel(String pkg) {
        // API level 26 introduced notification channels; an unresolvable package reports 0 and so
        // counts as not supporting them.
        return getAppTargetSdkVersion(pkg) >= 26;
    }

    public static String getCallStack(int maxDepth) {
        // Frame 0 is getCallStack itself and frame 1 its caller, so the output starts at the
        // caller's caller.
        final StackTraceElement[] stack = (new Throwable()).getStackTrace();
        final StringBuilder sb = new StringBuilder();
        if (stack == null || stack.length < 2) {
            return sb.toString();
        }
        // maxDepth counts from the top of the stack, skipped frames included: maxDepth 5 prints at
        // most frames 2 to 4, which is three lines.
        final int length = stack.length <= maxDepth ? stack.length : maxDepth;
        for (int i = 2; i < length; i++) {
            sb.append("    ").append(stack[i].getClassName()).append(".")
                    .append(stack[i].getMethodName()).append("(")
                    .append(stack[i].getFileName()).append(":")
                    .append(stack[i].getLineNumber()).append(")\n");
        }
        return sb.toString();
    }

    public static String arrToString(Object[] objs){
        StringBuilder sb = new StringBuilder();
        // A null or empty array gives "empty array"; otherwise each element is followed by a
        // comma, the last one too, so {a, b} gives "a,b," and null elements print as "null".
        if (objs == null || objs.length == 0) {
            sb.append("empty array");
        }else{
            for (Object obj : objs) {
                sb.append(obj + ",");
            }
        }
        return sb.toString();
    }

    public static boolean isUIProcess() {
        String uiProcessName = "com.oplus.notificationmanager:ui";
        // True only when running inside the ":ui" process of this package; any other process name,
        // including the main one, gives false.
        return uiProcessName.equals(Application.getProcessName());
    }

    /**
     * 获取包名对应的元数据的值，如果不存在返回null
     * @param context Context
     * @param packageName 包名
     * @param key 元数据的键
     * @return 元数据的值
     */
    public static String getPackageMetaValue(Context context, String packageName, String key) {
        String res = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only NameNotFoundException is caught here; an unknown package therefore returns
            // null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
            // Any metadata type is turned into text with String.valueOf, so an integer 3 becomes
            // "3"; a missing bundle or key gives null.
            res = value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            if (FeatureOption.DEBUG) {
                Log.d("", "getPackageMetaValue: NameNotFoundException: " + e.getMessage());
            }
        }
        return res;
    }

    /**
     * 清空系统设置中的特殊灯效
     * @param context
     */
    public static void recoverySpecialLightSettings(Context context) {
        // Writes an empty string to the Secure setting rather than deleting the key.
        Settings.Secure.putString(context.getContentResolver(), "settings_special_lights", "");
    }
    /**
     *  从Uri中获取声音，判断是否有效
     * @param soundPath Uri
     * @param isNotificationSound 是否检查跟随系统的通知声音
     */
    public static boolean isValidSoundUri(Uri soundPath,boolean isNotificationSound){
        if (soundPath == null) {
            return false;
        }
        // The URI counts as "following the system" only when the caller asks for that check and
        // the text contains "notification_sound".
        boolean followingSystem = (isNotificationSound)&&(soundPath.toString().contains("notification_sound"));
        boolean noSound = TextUtils.isEmpty(soundPath.toString());
        // This existence check runs even when one of the earlier checks has already failed, since
        // all three values are computed up front.
        boolean isNotInstall = !OplusRingtoneUtils.isExternalFileExist(
                NotificationBackend.getInstance().getContext(), soundPath);
        // True needs all of: a non-null, non-empty URI, not following the system sound, and an
        // existing target.
        if(followingSystem || noSound || isNotInstall){//为空或者描述不存在，则使用默认声音
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getDefaultUri: no default uir:followingSystem=" + followingSystem + ",soundEmpty="
                        + noSound + ",uriNotExist=" + isNotInstall);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 把输入流转换成字符串
     * @param writer 输入流
     * @return string
     */
    public static String inputStream2String(InputStream writer) {
        // Reads one byte at a time into the buffer and decodes the whole buffer with the platform
        // default charset at end of stream, so multi-byte characters are never split; only the
        // buffer is closed, so the caller still owns the input stream.
        try (ByteArrayOutputStream tBuffer = new ByteArrayOutputStream();){
            int tCh = -1;
            do {
                tCh = writer.read();
                if (tCh != -1) {
                    tBuffer.write(tCh);
                } else {
                    return tBuffer.toString(Charset.defaultCharset().toString());
                }
            } while (true);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "inputStream2String--e:" + e.getMessage());
            }
            // Any read or decode failure returns "" rather than null.
            return "";
        }
    }

    /**
     * 把文件转换成字符串
     * @param file file
     * @return string
     */
    static String inputFile2String(File file) {
        // Returns null when the file cannot be opened, but read failures inside inputStream2String
        // yield "", so callers can see either value on error.
        InputStream tInput = null;
        try {
            tInput = new FileInputStream(file);
            return inputStream2String(tInput);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "inputFile2String: " + e.getMessage());
            }
        } finally {
            // The stream is closed here because inputStream2String does not close what it is
            // given.
            if (tInput != null) {
                try {
                    tInput.close();
                } catch (IOException e) {
                    Log.d(TAG, "inputFile2String:error:" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * 把string转换成文字写入到file中
     * @param path 文件目录
     * @param fileName 文件名
     * @param str 文字
     */
    private static void saveStrToFile(String path, String fileName, String str) {
        // Any null argument means nothing is written; the parent directory is never created.
        if (path != null && fileName != null && str != null) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "saveStrToFile:" + path + "/" + fileName);
            }
            File file = new File(path, fileName);
            if (!file.exists()) {
                try {
                    // A failed createNewFile is only logged; writeStrToFile still runs and logs
                    // its own failure if the file cannot be opened.
                    file.createNewFile();
                } catch (IOException e) {
                    if (FeatureOption.DEBUG) {
                        Log.i(TAG, "failed create file " + e.getMessage());
                    }
                }
            }
            writeStrToFile(file, str);
        }
    }

    /**
     * 把string写入到file文件中
     * @param file file
     * @param str str
     */
    private static void writeStrToFile(File file, String str) {
        if (file == null) {
            return;
        }
        FileOutputStream os = null;
        try {
            // Opening without append truncates the file, so each write replaces the whole
            // contents.
            os = new FileOutputStream(file);
            // Written as UTF-8, while inputStream2String reads back with the platform default
            // charset.
            os.write(str.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            Log.i(TAG, "failed write file " + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "close failed" + e.getMessage());
            }
        }
    }

    /**
     * 更新超级白名单开关到settings: {"pkg1":true, "pkg2":true, ...}
     *
     * @param str xml格式白名单
     */
    private static void writeSuperPowerList(String str, Context context) {
        // Builds {"value1":true, ...} from the values of the children of "super_power_group";
        // children with values a and b give {"a":true,"b":true}.
        if (str == null) {
            return;
        }
        try {
            XmlNode rootNode = XmlParse.builder().parse(str).getRootNode();
            XmlNode superPowerGroup = null;
            if (rootNode != null) {
                superPowerGroup = rootNode.getChildNode("super_power_group");
            }
            XmlNode[] childNodes = null;
            if (superPowerGroup != null) {
                childNodes = superPowerGroup.getAllChildNodes();
            }
            JSONObject object = new JSONObject();
            // If the group or its children are missing, "{}" is still written, which empties the
            // whitelist setting.
            if (childNodes!= null){
                for (XmlNode childNode : childNodes) {
                    object.put(childNode.getValue(), true);
                }
            }
            String jsonStr = object.toString();
            // Always written for USER_SYSTEM, whichever user is calling.
            Settings.Secure.putStringForUser(context.getContentResolver(),
                    "super_power_notification_whitelist", jsonStr, UserHandle.USER_SYSTEM);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Write super power whitelist to settings: ");
            }
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Error occur when parse JSONObject: " + e.getMessage());
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Error occur when parse Xml: " + e.getMessage());
            }
        }
    }


    /**
     * 更新状态栏着色名单配置文件
     * @param context context
     */
    public static void updateStatusBarTintList(Context context) {
        // Unlike updateNmsBlackList, no version is compared: any non-null provider value
        // overwrites the saved file verbatim, and null leaves the file untouched.
        String xmlValue = DBUtil.getDataFromProvider(context, "sys_statusbar_tint_list");
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "updateStatusbarTintList_xmlValue = " + xmlValue);
        }
        if (xmlValue != null) {
            saveStrToFile(Constants.CONFIG_PATH, "sys_statusbar_tint_list.xml", xmlValue);
        }
    }

    public static void resetNotificationManagerSettings(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();

        // 是否展示桌面图标角标
        Settings.Secure.putIntForUser(contentResolver, "badge_type_global",
                (FeatureOption.isExpVersion() ? 1 : 2), UserHandle.USER_CURRENT);
        // 是否展示应用内图标角标
        Settings.Secure.putIntForUser(contentResolver, "notification_badging",
                1, UserHandle.USER_CURRENT);
        // 无声状态栏通知风格
        Settings.Secure.putIntForUser(contentResolver, "unimportant_notification_style",
                0, UserHandle.USER_CURRENT);
        // 是否开启气泡
        Settings.Global.putInt(contentResolver, "notification_bubbles", 1);
        // 流量管家同时显示当日使用流量
        Settings.System.putInt(contentResolver, "oplus_customize_disaplay_calculate_data_traffic", 1);
        // 锁屏时显示状态栏
        Settings.System.putInt(contentResolver, "oplus_customize_status_bar_enable_when_lock", 1);
        // 下拉快捷回复
        Settings.System.putInt(contentResolver, "small_reply_settings", 1);
        // 重置所有Launcher应用的隐藏详情设置
        HandlerThreadTool.getInstance().post(() -> {
            // Includes clone apps, and each entry's own uid is passed, so an app installed in
            // several profiles is reset once per profile.
            final List<ApplicationInfo> infoList = findAllLauncherApplicationInfo
                    (context.getPackageManager());
            for (int mIndex = 0; mIndex < infoList.size(); mIndex++) {
                String appPkgName = infoList.get(mIndex).packageName;
                int uid = infoList.get(mIndex).uid;
                NotificationBackend.getInstance().setAppHideDetail(appPkgName, uid, false);
            }
            // 重置特殊应用的隐藏详情设置
            for (String pkg : Constants.SPECIAL_APPS) {
                // Special apps may lack a launcher entry, so they are reset separately with a uid
                // looked up by package name.
                int uid = UserUtil.getUid(pkg);
                NotificationBackend.getInstance().setAppHideDetail(pkg, uid, false);
            }
        });
    }

    /**
     * Returns if the data set is empty.
     *
     * @param data The data.
     * @return True if the data set is empty, false otherwise.
     */
    public static boolean isEmpty(final List<?> data) {
        return data == null || data.size() == 0;
    }


    /**
     * 根据全局角标模式修正应用的角标设置
     */
    public static int getBadgeInGlobalBadgeMode(boolean cardTypeSettingEnabled, int setting, int badgeDesktopType) {
        int setting1 = setting;
        // Traced cases: (true, 2, 2) gives 1; (false, 1, 2) gives 0; (any, 1, 0) gives 0; (any, 1,
        // 3) gives 2; (any, 2, 1) keeps 2, since other desktop types leave the setting alone.
        if (badgeDesktopType == 2) {
            if (cardTypeSettingEnabled) {
                if (setting1 == 2) {
                    setting1 = 1;
                }
            } else {
                setting1 = 0;
            }
        } else if (badgeDesktopType == 0) {
            setting1 = 0;
        } else if (badgeDesktopType == 3 && setting1 == 1) {
            setting1 = 2;
        }
        return setting1;
    }

    public static Drawable getBadgedIcon(Context context, ApplicationInfo info) {
        // Loads the unbadged icon and badges it for the user derived from info.uid.
        return getBadgedIcon(context, info.loadUnbadgedIcon(context.getPackageManager()),
                UserHandle.getUserHandleForUid(info.uid));
    }

    public static Drawable getBadgedIcon(Context context, Drawable icon, UserHandle user) {
        IconFactory iconFactory = IconFactory.obtain(context);
        // Starts as an empty drawable, so a failure returns an empty BitmapDrawable rather than
        // null.
        BitmapDrawable badgedIcon = new BitmapDrawable();
        Bitmap iconBmp = null;
        try {
            if (iconFactory != null) {
                iconBmp = iconFactory.createBadgedIconBitmap(icon, user, true).icon;
            } else {
                Log.d(TAG, "getBadegedIcon(): iconFactory is null. Therefore iconBmp is null as well");
            }
            // When no IconFactory was available this wraps a null bitmap.
            badgedIcon = new BitmapDrawable(context.getResources(), iconBmp);
        } catch (Exception e) {
            // 生成失败时返回空的BitmapDrawable
        }
        if (iconFactory != null) {
            // The factory is closed after use whether or not badging succeeded.
            iconFactory.close();
        }
        return badgedIcon;
    }

    public static synchronized Drawable resizeIcon(Context context, Drawable icon, int height, int width,
                                                   boolean flag) {
        Bitmap bitmap;
        // Drawables that are not bitmaps are drawn at intrinsic size, using ARGB_8888 to keep
        // transparency and RGB_565 when opaque; the icon must report positive intrinsic width and
        // height, since createBitmap rejects non-positive sizes.
        if (!(icon instanceof BitmapDrawable)) {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the caller's drawable; the method is synchronized, so concurrent
            // calls do not interleave these steps.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            icon.draw(canvas);
        } else {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        }
        // createScaledBitmap takes width before height, the reverse of this method's parameter
        // order; filtering is on for smoother scaling.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }

    /**
     * True when any profile of the current user, other than the id passed in and the clone user,
     * is not in quiet mode: with profiles {0, 10, 999} and id 0, only profile 10 is checked.
     */
    public static boolean isManagedProfileEnabled(Context context, int managedProfileId) {
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager != null) {
            List<UserHandle> userHandles = userManager.getUserProfiles();
            for (UserHandle userHandle : userHandles) {
                int userId = userHandle.getIdentifier();
                if (isWorkProfileUserId(userId, managedProfileId)) {
                    if (!userManager.isQuietModeEnabled(userHandle)) {
                        return true;
                    }
                }
            }
        } else {
            Log.d(TAG, "isMnangedProfileEnabled(): get UserManager failed.");
        }
        return false;
    }

    public static boolean isWorkProfileUserId(int userId, int commonUserId) {
        // (10, 0) gives true; (0, 0) and (999, 0) give false.
        return userId != commonUserId && userId != APP_CLONE_USER_ID;
    }

    /**
     * 更新通知拦截黑名单配置文件，同时更新超级白名单、AON规则及通知追踪开关
     *
     * @param context context
     */

    public static void updateNmsBlackList(Context context) {
        String configPath = Constants.CONFIG_PATH;
        String configFilePathName = "sys_nms_intercept_blacklist.xml";
        File configFile = new File(configPath, configFilePathName);
        // Stays -1 when the saved file is missing or empty, so any candidate list with a real
        // version wins.
        int NotifyServiceVersion = -1;
        if (configFile.exists() && configFile.length() != 0) {
            String xmlValue = inputFile2String(configFile);
            NotifyServiceVersion = XmlUtil.getConfigVersion(xmlValue);
        }
        String romUpdateListValue = DBUtil.getDataFromProvider(context, "sys_nms_intercept_blacklist");
        InputStream nmsInterceptBlacklistResource = null;
        try {
            nmsInterceptBlacklistResource = getRawResourceNmsInterceptBlacklist(context);
            String lastOTAlistValue = inputStream2String(nmsInterceptBlacklistResource);
            int lastOTAlistVersion = XmlUtil.getConfigVersion(lastOTAlistValue);
            int romUpdateListVersion = XmlUtil.getConfigVersion(romUpdateListValue);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "updateNmsTitleBlackList_notifyServiceVersion = " + NotifyServiceVersion
                        + ",localVersion:" + lastOTAlistVersion
                        + ",romUpdateVersion:" + romUpdateListVersion);
            }
            // 本地或romUpdate名单的版本号大于已保存配置文件的版本号时更新数据，取两者中版本较高的一份
            if (NotifyServiceVersion < romUpdateListVersion || NotifyServiceVersion < lastOTAlistVersion) {
                // Strict comparison, so at equal versions the provider copy is kept.
                if (romUpdateListVersion < lastOTAlistVersion) {
                    romUpdateListValue = lastOTAlistValue;
                }
                // An empty chosen list skips the file save and all derived settings.
                if (!TextUtils.isEmpty(romUpdateListValue)) {
                    saveStrToFile(configPath, configFilePathName, romUpdateListValue);
                    // The file is saved first, then the whitelist, AON rules (main user only) and
                    // the track switch are all derived from the same text.
                    writeSuperPowerList(romUpdateListValue, context);
                    if (UserUtil.isMainUser()) {
                        updateAonRuleList(romUpdateListValue, context);
                    }
                    updateFilterNotificationTrackSwitch(romUpdateListValue, context);

                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "writeSuperPowerList: ");
                    }
                }
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "updateNmsBlackList e" + e.getMessage());
            }
        } finally {
            if (nmsInterceptBlacklistResource != null) {
                try {
                    nmsInterceptBlacklistResource.close();
                } catch (IOException e) {
                    Log.d(TAG, "updateNmsBlackList:error:" + e.getMessage());
                }
            }
        }

    }

    private static InputStream getRawResourceNmsInterceptBlacklist(Context context) {
        boolean isExpVersion = FeatureOption.isExpVersion();
        Resources resource = context.getResources();
        // Export builds read the _exp raw list and other builds the default one; the caller must
        // close the returned stream.
        int rawId = isExpVersion ? R.raw.sys_nms_intercept_blacklist_exp : R.raw.sys_nms_intercept_blacklist;

        return resource.openRawResource(rawId);
    }

    /**
     * Parse the intelli cooling rules list read from xml.
     */
    public static void updateAonRuleList(String str, Context context) {
        // Writes {"aon_effect_switch":int, "aon_interval_time":string,
        // "aon_rules":{count:cooling}}; a rule with count="3" and cooling="60000" becomes
        // "aon_rules":{"3":60000}.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            XmlNode rootNode = XmlParse.builder().parse(str).getRootNode();
            JSONObject aonRulesJsonObject = new JSONObject();
            if (rootNode != null) {
                XmlAttribute aonEffectSwitchNode = rootNode.getChildNode("aon_effect_switch");
                XmlAttribute aonIntervalTimeNode = rootNode.getChildNode("aon_interval_time");
                XmlNode aonRulesNode = rootNode.getChildNode("aon_rules");
                // If any of the three nodes is missing, "{}" is still written below, clearing the
                // stored rules.
                if (aonEffectSwitchNode != null && aonIntervalTimeNode != null && aonRulesNode != null) {
                    // A non-integer switch value throws, skipping the settings write and keeping
                    // the previous rules.
                    int effectSwitch = Integer.parseInt(aonEffectSwitchNode.getValue().trim());
                    String aonIntervalTime = aonIntervalTimeNode.getValue().trim();
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "updateAonRuleList aonIntervalTime: " + aonIntervalTime);
                    }

                    XmlNode[] allChildNodes = aonRulesNode.getAllChildNodes();
                    JSONObject rulesJsonObject = new JSONObject();
                    if (allChildNodes != null) {
                        for (XmlNode allChildNode : allChildNodes) {
                            XmlAttribute countAttr = allChildNode.getAttribute("count");
                            XmlAttribute timeAttr = allChildNode.getAttribute("cooling");
                            // Rules missing either attribute are skipped; a repeated count key
                            // replaces the earlier cooling value.
                            if (countAttr != null && timeAttr != null) {
                                rulesJsonObject.put(countAttr.getValue().trim()
                                        , Long.parseLong(timeAttr.getValue().trim()));
                            }
                        }
                    }
                    aonRulesJsonObject.put("aon_effect_switch", effectSwitch);
                    aonRulesJsonObject.put("aon_interval_time", aonIntervalTime);
                    aonRulesJsonObject.put("aon_rules", rulesJsonObject);
                }

                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "updateAonRuleList aonRulesJsonObject:" + aonRulesJsonObject);
                }
                // Written only when a root node exists, and always for USER_SYSTEM.
                Settings.Secure.putStringForUser(context.getContentResolver(),
                        "aon_rules_settings", aonRulesJsonObject.toString(), UserHandle.USER_SYSTEM);
            }
        } catch (Exception e) {
            if(FeatureOption.DEBUG) {
                Log.d(TAG, "updateAonRuleList--e:" + e.getMessage());
            }

        }
    }

    /**
     * Parse the filter notification track switch list read from xml.
     */
    public static void updateFilterNotificationTrackSwitch(String str, Context context) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Context mContext = context;
            XmlNode rootNode = XmlParse.builder().parse(str).getRootNode();
            if (rootNode != null) {
                XmlAttribute trackSwitchNode = rootNode.getChildNode(FILTER_NOTIFICATIONAON_TRACKT_SWITCH);
                int trackSwitchState = 0;
                // A missing switch node writes 0; a non-numeric value throws and nothing is
                // written.
                if (trackSwitchNode != null) {
                    trackSwitchState = Integer.parseInt(trackSwitchNode.getValue().trim());
                }
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "updateFilterNotificationTrackSwitch trackSwitchState:" + trackSwitchState);
                }
                Settings.Global.putInt(mContext.getContentResolver(),
                        FILTER_NOTIFICATION_TRACK, trackSwitchState);
            }
        } catch (Exception e) {
            if(FeatureOption.DEBUG) {
                Log.e(TAG, "updateFilterNotificationTrackSwitch--e:" + e.getMessage());
            }
        }
    }

    /**
     * Reads a field of the given object by reflection and calls a method on the field's value
     *
     * @param obj    Object holding the field
     * @param method Name of the method to call
     * @param name   Name of the field
     * @param def    Default return value
     * @param ctys   Parameter class name array
     * @param objs   Parameter value array
     * @return Return value or default value
     */
    public static <R> R reflectCallChannelExt(Object obj, String method, String name, R def, Class<?>[] ctys,
                                              Object[] objs) {
        try {
            // getDeclaredField looks only at obj's own class, not its superclasses, while
            // getMethod below finds public methods, inherited ones included; ctys and objs must
            // match the target method's parameters.
            Field declaredField = obj.getClass().getDeclaredField(name);
            declaredField.setAccessible(true);
            Object androidNotificationUtilInstance = declaredField.get(obj);
            Method printDataByPerformance = androidNotificationUtilInstance.getClass().getMethod(method, ctys);
            Object invoke = printDataByPerformance.invoke
                    (androidNotificationUtilInstance, objs);
            // A null result or any failure returns def; the unchecked cast to R is not checked
            // here, so a wrong type surfaces as a ClassCastException where the caller uses the
            // value.
            return invoke == null ? def : (R) invoke;
        } catch (Exception e1) {
            reflectException(e1.getMessage(), obj, method, def, ctys, objs);
            return def;
        }
    }

    private static <R> void reflectException(String errMsg, Object obj, String method, R def,
                                             Class<?>[] ctys, Object[] objs) {
        // Logged in every build, not only debug, with the argument types and values listed through
        // arrToString.
        Log.d(TAG, "reflectCallException: " + errMsg
                + "-->"
                + "object=" + obj
                + ",method=" + method
                + ",forNullOrExceptionReturn=" + def
                + ",clazz=" + arrToString(ctys)
                + ",args=" + arrToString(objs));
    }

    /**
     * Obtain the current mapping package name
     *
     * @return mapping package name
     */
    public static synchronized String getMigMappingPkgName(boolean isMigrate, String currentPkg) {
        String ret = null;
        try {
            // The class and method are looked up on every call; only the instance is cached.
            Class<?> packageManagerClass = Class.forName("android.content.pm.OplusPackageManager");
            if (sOplusPackageManager == null) {
                sOplusPackageManager = packageManagerClass.newInstance();
            }
            Method operationMethod = packageManagerClass.getDeclaredMethod("getMigMappingPkgName",
                    boolean.class, String.class);
            ret = (String) operationMethod.invoke(sOplusPackageManager, isMigrate, currentPkg);
        } catch (Exception error) {
            // Any reflection failure, such as the class being absent on the device, returns null.
            return null;
        }
        return ret;
    }

}
