// Stand-in for the device's ROM-update provider (content://com.oplus.romupdate.provider.db/update_list): config lists pushed from the server, by filter name.
package com.oplus.romupdate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class RomUpdateProvider extends ContentProvider {
    public static final String AUTHORITY = "com.oplus.romupdate.provider.db";
    private final Map<String, String> mLists = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Rows with the asked columns ("filtername", "xml"); selection "filtername=?" picks one list. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"filtername", "xml"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<String, String> list : mLists.entrySet()) {
            if (selectionArgs != null && selectionArgs.length > 0 && !list.getKey().equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "xml".equals(columns[i]) ? list.getValue() : list.getKey();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Stores (or replaces) the list named by "filtername" with the text in "xml". */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        mLists.put(values.getAsString("filtername"), values.getAsString("xml"));
        return Uri.withAppendedPath(uri, values.getAsString("filtername"));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return mLists.remove(selectionArgs[0]) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
