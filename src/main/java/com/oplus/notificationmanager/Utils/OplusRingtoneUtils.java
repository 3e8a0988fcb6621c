/*
 * Resolves a display name for a notification ringtone URI by querying the media provider for the
 * URI's title and file path, then choosing a label based on what it finds. getRingtoneName is the
 * main path: it returns fixed labels for a missing URI, an app-default request or the system
 * default URI, maps internal sounds through a pair of parallel resource arrays, and for external
 * sounds uses the display name or file name. When an external file's path is gone, it rewrites the
 * "notification_sound" system setting with the customized default before naming that sound
 * instead. Every provider lookup goes through getFileTitleAndPath, which hands back a title/path
 * pair.
 */
package com.oplus.notificationmanager.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

import java.io.File;

public final class OplusRingtoneUtils {

    private static final String EXTERNAL_MEDIA_FILE_URI_PREFIX = "media/external/";
    private static final String INTERNAL_MEDIA_FILE_URI_PREFIX = "media/internal/";
    private static final String QUERY_PREFIX = "title=";
    private static final String QUERY_SUFFIX = "&";
    /**
     * Length of "title=", used to skip past the key so the substring starts at the value.
     */
    private static final int INDEX_OFFSET = QUERY_PREFIX.length();
    private static final String TAG = OplusRingtoneUtils.class.getSimpleName();

    /**
     * 从Uri从提取ringtone的title
     */
    public static String extractRingtoneTitleFromUri(Uri uri) {
        String title = null;
        final String uriStr = uri.toString();

        if (isInternalFileUri(uriStr)
                && uriStr.contains(QUERY_PREFIX)
                && uriStr.contains(QUERY_SUFFIX)) {
            final int start = uriStr.indexOf(QUERY_PREFIX) + INDEX_OFFSET;
            final int end = uriStr.indexOf(QUERY_SUFFIX);
            title = uriStr.substring(start, end);
        }

        if (title == null) {
            Log.d(TAG, "fail to extract ringtone title from "
                    + uriStr);
        }
        return title;
    }

    private static String getDfltInternalRingtoneName(Context context, Uri uri) {
        return getInternalRingNameDesc(context, getFileTitleAndPath(context, uri).title);
    }

    private static String getDfltRingtoneUriVal(Context context) {
        return Settings.System.getString(
                context.getContentResolver(), "oplus_customize_default_notification");
    }

    private static String getFilePath(Context context, Uri uri) {
        return getFileTitleAndPath(context, uri).path;
    }

    private static TitleAndPath getFileTitleAndPath(Context context, Uri uri) {
        // A null or empty URI returns the shared EMPTY instance, whose title and path are both "".
        if (uri == null || uri.toString().equals("")) {
            return TitleAndPath.EMPTY;
        }
        TitleAndPath titpath = new TitleAndPath();
        Cursor cursor = null;
        String[] query = new String[2];
        // External media rows are named by "_display_name" and internal ones by "title"; column 1
        // is always "_data", the file path.
        query[0] = isExternalFileUri(uri.toString()) ? "_display_name" : "title";
        query[1] = "_data";
        try {
            cursor = context.getContentResolver().query(
                    uri, query, null, null, null);
            // With no row or a failed query the fresh instance keeps its "" defaults, but a row
            // with NULL columns sets the fields to null.
            if (cursor != null && cursor.moveToFirst()) {
                titpath.title = cursor.getString(0);
                titpath.path = cursor.getString(1);
            }
        } catch (Exception ex) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getContentResolver().query  error");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return titpath;
    }

    /**
     * A null title gives "", and a title with no match is returned unchanged.
     */
    private static String getInternalRingNameDesc(Context context, String title) {
        if (null == title) {
            return "";
        }

        Resources resources = context.getResources();
        try {
            // Both arrays are looked up by name in the "oplus" package and read as parallel lists,
            // so the file name at index i pairs with the label at index i.
            String[] files_array = resources.getStringArray(
                    resources.getIdentifier("brand_select_ringtone_files", "array", "oplus"));
            String[] names_array = resources.getStringArray(
                    resources.getIdentifier("brand_select_ringtone_names", "array", "oplus"));

            int position = -1;
            int index = 0;
            while (true) {
                if (index >= files_array.length) {
                    break;
                } else if (title.equals(files_array[index])) {
                    position = index;
                    break;
                } else {
                    index++;
                }
            }
            // With a match at index 2 and at least three names, the result is names_array[2]; a
            // match beyond the end of names_array keeps the raw title.
            if (!(position == -1 || position >= names_array.length)) {
                title = names_array[position];
            }
        } catch (Resources.NotFoundException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "getInternalRingNameDesc: " + e.getMessage());
            }
        }
        return title;
    }

    @SuppressLint("getLastPathSegmentRisk")
    public static String getRingtoneName(
            Context context, Uri uri, boolean returnNoneIfNull, boolean useAppDefault) {

        // A missing URI with returnNoneIfNull false does not return here; it falls through and
        // normally ends at the isFileExist check, which returns "".
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "uri(" + uri + ") return null!");
            }
            if (returnNoneIfNull) {
                return context.getString(R.string.ringtone_none);
            }
        }
        // useAppDefault wins over every other case, including the system default URI.
        if (useAppDefault) {
            return context.getString(R.string.ringtone_application_default);
        }
        if (isDefaultSoundUri(uri)) {
            return context.getString(R.string.ringtone_system_default);
        }
        // Read before the existence checks because the external-file fallback below needs it; a
        // null setting becomes "".
        String str = getDfltRingtoneUriVal(context);
        if (str == null) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getDfltRingtoneUriVal Error!");
            }
            str = "";
        }
        if (!isFileExist(context, uri)) {
            return "";
        }
        TitleAndPath t = getFileTitleAndPath(context, uri);
        String path;
        // Internal and other non-external URIs take the resource-array mapping, with no file-name
        // fallback.
        if (uri == null || !isExternalFileUri(uri.toString())) {
            return getInternalRingNameDesc(context, t.title);
        }
        if (isExternalFileExist(t.path)) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "External Ringtone file exist, title: " + t.title);
            }
            path = t.title != null ? t.title : null;
            if (path == null) {
                // When the provider gave no display name, the last segment of the _data path, the
                // file name, is used.
                path = Uri.parse(t.path).getLastPathSegment();
            }
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "External Ringtone file exist, filename: " + path);
            }
            return path;
        }
        // The external file is gone: fall back to the customized default notification sound
        Settings.System.putString(context.getContentResolver(), "notification_sound", str);
        // The setting has already been written at this point, even when the stored default turns
        // out not to be a media URI and "" is returned.
        if (!isValidUri(str)) {
            return "";
        }
        path = getDfltInternalRingtoneName(context, Uri.parse(str));
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "External Ringtone file not exist, use default name: " + path);
        }
        return path;
    }

    private static boolean isDefaultSoundUri(Uri uriToCompare) {
        if (uriToCompare == null) {
            return false;
        }
        return TextUtils.equals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(), uriToCompare.toString());
    }

    /**
     * Non-external URIs always count as existing; the provider is queried before the URI type is
     * checked.
     */
    public static boolean isExternalFileExist(Context context, Uri uri) {
        TitleAndPath t = getFileTitleAndPath(context, uri);
        if (isExternalFileUri(uri.toString())) {
            return isExternalFileExist(t.path);
        }
        return true;
    }

    /**
     * Only checks that the provider reported a path, unlike isFileExist, which also checks the
     * file on disk.
     */
    private static boolean isExternalFileExist(String path) {
        return !TextUtils.isEmpty(path);
    }

    public static boolean isExternalFileUri(String path) {
        // Matches the prefix anywhere in the string, not only at the start.
        return path != null ? path.contains(EXTERNAL_MEDIA_FILE_URI_PREFIX) : false;
    }

    /**
     * The default notification URI is accepted without a lookup; any other URI needs a non-empty
     * provider path that exists on disk.
     */
    private static boolean isFileExist(Context context, Uri uri) {
        if (isDefaultSoundUri(uri)) {
            return true;
        }
        String filePath = getFilePath(context, uri);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (new File(filePath).exists()) {
            return true;
        }
        return false;
    }

    private static boolean isInternalFileUri(String path) {
        return path != null ? path.contains(INTERNAL_MEDIA_FILE_URI_PREFIX) : false;
    }

    private static boolean isValidUri(String uriStr) {
        return isExternalFileUri(uriStr) || isInternalFileUri(uriStr);
    }

    /**
     * Holds one provider row's title and file path; both start as "".
     */
    static class TitleAndPath {
        static final TitleAndPath EMPTY = new TitleAndPath();
        public String path;
        public String title;

        TitleAndPath() {
            this.title = "";
            this.path = "";
        }
    }
}
