/*
 * Reads one XML text value from a content provider, taking the row whose filtername equals the
 * given name. It returns that row's xml column, or null when the provider gives no cursor, no
 * rows, or any exception.
 */
package com.oplus.notificationmanager.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DBUtil {
    private static final String TAG = DBUtil.class.getSimpleName();
    private static final Uri CONTENT_URI = Uri.parse("content://com.oplus.romupdate.provider.db/update_list");
    public static String getDataFromProvider(Context context, String xmlName) {
        Cursor cursor = null;
        String xml_data;
        try {
            // The filter name is passed as a bound argument, not spliced into the selection.
            cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "xml" }, "filtername=?", new String[] { xmlName }, null);
            // A null cursor and an empty cursor both lead to the null result below.
            if (cursor != null && cursor.getCount() > 0) {
                int index = cursor.getColumnIndex("xml");
                // Moves from before the first row onto the first row. When several rows match,
                // only the first is read.
                cursor.moveToNext();
                xml_data = cursor.getString(index);
            } else {
                Log.w(TAG, "The Filtrate app cursor is null !!!");
                xml_data = null;
            }
            if (cursor != null) {
                cursor.close();
            }
            return xml_data;
        } catch (Exception i) {
            if (cursor != null) {
                cursor.close();
            }
            Log.w(TAG, "We can not get Filtrate app data from provider");
            return null;
        }
    }
}
