/*
 * Searches a list of apps for a typed query on a background thread and hands the matches to a
 * callback on the main thread. performSearch stores the list and query in fields, clears the
 * cancel flag and posts this object as a Runnable. run filters the query and keeps each app whose
 * name contains it, ignoring case, or matches it by pinyin when the app context's first locale is
 * Chinese. It then posts delivery to the main thread, where the cancel flag is checked.
 */
package com.oplus.notificationmanager.Utils;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.pinyin.PinyinUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppInfoSearchTask implements Runnable {

    private static final String TAG = AppInfoSearchTask.class.getSimpleName();

    private static final String REGEX_ENGLISH_CHAR = "[a-zA-Z]+";
    private static final String REGEX_SPACE = "\\s*|\\t|\\r|\\n";

    private static final String EMPTY_TEXT = "";
    private static final String HYPHEN = "-";

    private SearchCallback mSearchCallback;

    private String mQueryText;

    private List<AppInfo> mAppEntries;

    private volatile boolean mCancelled;

    public AppInfoSearchTask(SearchCallback callback) {
        mSearchCallback = callback;
    }

    private String getFilteredQueryString(String query) {
        String queryText = "";
        // With the default locale in English, only letters, digits and space characters survive
        // before trimming, so "Mail!" becomes "Mail"; other languages are only trimmed.
        if ("en".equals(Locale.getDefault().getLanguage())) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < query.length(); i++) {
                char c = query.charAt(i);
                if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                    sb.append(c);
                }
            }
            queryText = sb.toString().trim();
        } else {
            queryText = query.trim();
        }

        return queryText;
    }

    private List<AppInfo> getSearchResults() {
        List<AppInfo> results = new ArrayList<>();

        if (mAppEntries == null) return results;

        String query = preHandleQueryText(mQueryText);
        // A query that filters down to empty, such as "!!" under English, yields an empty result
        // instead of matching every app.
        if (TextUtils.isEmpty(query)) return results;

        for (AppInfo info : mAppEntries) {
            if (TextUtils.isEmpty(info.getAppName())) continue;

            // Case-insensitive substring test: query "cam" matches "Camera" because "CAMERA"
            // contains "CAM"; the pinyin test runs only when this fails.
            if (info.getAppName().toUpperCase().contains(query.toUpperCase())
                    || isRegexMatch(info.getAppName(), query)) {
                results.add(info);
            }
        }

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "Search query result: " + results);
        }
        return results;
    }

    private boolean isRegexMatch(String content, String query) {
        boolean isMatch = supportBlurryMatch() ? PinyinUtil.pinyinMatch(content, query) : false;

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "isRegexMatch: query: " + query + "; isMatch: " + isMatch);
        }

        return isMatch;
    }

    private String preHandleQueryText(String queryText) {
        String query = getFilteredQueryString(queryText.trim());

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "preHandleQueryText: queryText: " + queryText + "; query: " + query);
        }

        return query;
    }

    private boolean supportBlurryMatch() {
        Configuration config = NotificationBackend.getInstance().getContext().getResources()
                .getConfiguration();

        Locale locale = config.getLocales().get(0);

        // A null first locale counts as unsupported, so pinyin matching is skipped.
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Notifies the callback. A search already posted still runs but no longer delivers
     * onSearchHit.
     */
    public void cancel() {
        mCancelled = true;
        if (mSearchCallback != null) {
            mSearchCallback.onSearchCancel();
        }
    }

    public void onSearchHit(List<AppInfo> results) {
        if (mSearchCallback == null) {
            return;
        }
        mSearchCallback.onSearchHit(results);
    }

    public void performSearch(List<AppInfo> appEntries, String queryText) {
        // An empty query or a missing callback posts nothing and leaves the previous entries,
        // query and cancel flag unchanged.
        if (mSearchCallback == null || TextUtils.isEmpty(queryText)) {
            return;
        }
        mAppEntries = appEntries;
        mQueryText = queryText;
        // Cleared so that a search started after cancel can deliver again.
        mCancelled = false;

        ThreadUtils.postOnBackgroundThread(this);
    }

    @Override
    public void run() {
        List<AppInfo> results = getSearchResults();
        // Matching runs on the background thread, while the cancel check and delivery run on the
        // main thread, so a cancel made on the main thread before this lambda runs stops delivery.
        ThreadUtils.postOnMainThread(() -> {
            if (mCancelled) {
                return;
            }
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "search mission success: results: " + results);
            }
            onSearchHit(results);
        });
    }

    public interface SearchCallback {
        void onSearchHit(List<AppInfo> apps);

        default void onSearchCancel() {
        }

        default void onSearchMiss() {
        }
    }
}
