// Stand-in for the app store's provider content://mk_ex: keeps each notifySwitchChange report it is sent.
package appstore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppStoreReportProvider extends ContentProvider {
    public static final String AUTHORITY = "mk_ex";
    private static final List<Bundle> REPORTS = new ArrayList<>();

    /** The reports received so far, oldest first. */
    public static synchronized List<Bundle> reports() {
        return new ArrayList<>(REPORTS);
    }

    public static synchronized void clear() {
        REPORTS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("notifySwitchChange".equals(method) && extras != null) {
            synchronized (AppStoreReportProvider.class) {
                REPORTS.add(new Bundle(extras));
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
