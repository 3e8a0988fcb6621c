// Stand-in for the instant-app engine's provider content://com.nearme.instant.setting/notification: the small apps' notification settings.
package instantapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstantAppSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.nearme.instant.setting";
    private static final String[] COLUMNS = {"pkg", "name", "icon", "notify", "lockscreen", "badge", "dot",
            "hidedetail", "banner", "light", "vibrate", "priority", "ring"};
    /** Columns that only a newer engine knows. */
    private static final String[] NEW_COLUMNS = {"statusbar", "statusbar_user", "fold", "fold_user"};
    private static final Map<String, ContentValues> APPS = new LinkedHashMap<>();
    private static boolean sOldEngine;

    public static synchronized void clear() {
        APPS.clear();
        sOldEngine = false;
    }

    /** An older engine has no status-bar and fold columns. */
    public static synchronized void setOldEngine(boolean oldEngine) {
        sOldEngine = oldEngine;
    }

    /** Adds a small app with notifications, lock screen, banner and status-bar icon on, number badge. */
    public static synchronized void addApp(String pkg, String name) {
        ContentValues row = new ContentValues();
        row.put("pkg", pkg);
        row.put("name", name);
        for (String column : new String[]{"notify", "lockscreen", "banner", "statusbar", "statusbar_user", "ring"}) {
            row.put(column, 1);
        }
        row.put("badge", 1);
        APPS.put(pkg, row);
    }

    /** A stored setting of a small app, e.g. {@code get(pkg, "banner")}; null when unknown. */
    public static synchronized Integer get(String pkg, String column) {
        ContentValues row = APPS.get(pkg);
        return row == null ? null : row.getAsInteger(column);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (InstantAppSettingsProvider.class) {
            List<String> columns = new ArrayList<>(List.of(COLUMNS));
            if (!sOldEngine) {
                columns.addAll(List.of(NEW_COLUMNS));
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            String pkg = packageOf(uri);
            for (ContentValues row : APPS.values()) {
                if (pkg == null || pkg.equals(row.getAsString("pkg"))) {
                    Object[] values = new Object[columns.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.get(columns.get(i));
                        if (values[i] == null && i > 2) {
                            values[i] = 0;
                        }
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (InstantAppSettingsProvider.class) {
            ContentValues row = APPS.get(packageOf(uri));
            if (row == null) {
                return 0;
            }
            for (String key : values.keySet()) {
                Object value = values.get(key);
                if (value instanceof Boolean) {
                    row.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    row.put(key, (Integer) value);
                }
            }
            return 1;
        }
    }

    /** The package of content://.../notification/pkg; null for the whole list. */
    private static String packageOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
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
}
