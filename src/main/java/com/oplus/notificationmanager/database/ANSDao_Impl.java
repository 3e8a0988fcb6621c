/*
 * Implements ANSDao on the RoomDatabase it is given. The three write paths use adapters built once
 * in the constructor; each pairs a fixed SQL statement with a bind method that copies an
 * AppNotificationSettings' getters into numbered placeholders. Each public write runs inside its
 * own transaction on __db. Each read binds its arguments into a pooled RoomSQLiteQuery and runs
 * it. It then maps each cursor row through the eight-argument AppNotificationSettings constructor
 * and closes the cursor and releases the statement in finally. Columns map to getters:
 * main_switch_setting to getAppState, banner_setting to getBanner, force_update_times to getTimes,
 * and the rest by their plain names.
 */
package com.oplus.notificationmanager.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ANSDao_Impl implements ANSDao {
  /**
   * The single database that all the adapters and queries share. Transactions begun here cover the
   * adapter statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppNotificationSettings> __insertionAdapterOfAppNotificationSettings;

  private final EntityDeletionOrUpdateAdapter<AppNotificationSettings> __deletionAdapterOfAppNotificationSettings;

  private final EntityDeletionOrUpdateAdapter<AppNotificationSettings> __updateAdapterOfAppNotificationSettings;

  public ANSDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT: a uid that already has a row breaks the primary key, and a null package
    // name or update type breaks a NOT NULL column. Either way the statement aborts and an
    // exception reaches the caller.
    this.__insertionAdapterOfAppNotificationSettings = new EntityInsertionAdapter<AppNotificationSettings>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `APP_NOTIFICATION_SETTINGS` (`app_uid`,`package_name`,`main_switch_setting`,`lock_screen`,`banner_setting`,`badge_setting`,`update_type`,`force_update_times`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppNotificationSettings value) {
        // Placeholder numbers follow the column list in createQuery, so reordering one means
        // reordering the other.
        stmt.bindLong(1, value.getUid());
        if (value.getPkgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkgName());
        }
        stmt.bindLong(3, value.getAppState());
        stmt.bindLong(4, value.getLockScreen());
        stmt.bindLong(5, value.getBanner());
        stmt.bindLong(6, value.getBadgeSetting());
        if (value.getUpdateType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdateType());
        }
        stmt.bindLong(8, value.getTimes());
      }
    };
    // The delete matches on app_uid alone, and every other field of the object is ignored. A uid
    // with no row deletes nothing and raises no error.
    this.__deletionAdapterOfAppNotificationSettings = new EntityDeletionOrUpdateAdapter<AppNotificationSettings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `APP_NOTIFICATION_SETTINGS` WHERE `app_uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppNotificationSettings value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // The uid is bound twice, as the new value in slot 1 and as the WHERE key in slot 9. An update
    // can therefore never move a row to another uid. For uid 10123 it runs SET app_uid = 10123 …
    // WHERE app_uid = 10123, and if no such row exists nothing changes.
    this.__updateAdapterOfAppNotificationSettings = new EntityDeletionOrUpdateAdapter<AppNotificationSettings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `APP_NOTIFICATION_SETTINGS` SET `app_uid` = ?,`package_name` = ?,`main_switch_setting` = ?,`lock_screen` = ?,`banner_setting` = ?,`badge_setting` = ?,`update_type` = ?,`force_update_times` = ? WHERE `app_uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppNotificationSettings value) {
        stmt.bindLong(1, value.getUid());
        if (value.getPkgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkgName());
        }
        stmt.bindLong(3, value.getAppState());
        stmt.bindLong(4, value.getLockScreen());
        stmt.bindLong(5, value.getBanner());
        stmt.bindLong(6, value.getBadgeSetting());
        if (value.getUpdateType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdateType());
        }
        stmt.bindLong(8, value.getTimes());
        stmt.bindLong(9, value.getUid());
      }
    };
  }

  @Override
  public void insert(AppNotificationSettings settings) {
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppNotificationSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(AppNotificationSettings... settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array goes in one transaction. If any row aborts, the rows before it are rolled
      // back too: of three settings where the second repeats an existing uid, none is stored. An
      // empty array commits an empty transaction.
      __insertionAdapterOfAppNotificationSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AppNotificationSettings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here, so a missing
      // row cannot be told apart from a deleted one.
      __deletionAdapterOfAppNotificationSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AppNotificationSettings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped here as well. Updating a uid that has no row succeeds
      // silently and does not insert it.
      __updateAdapterOfAppNotificationSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppNotificationSettings> getAll() {
    final String _sql = "SELECT * FROM APP_NOTIFICATION_SETTINGS";
    // The statement comes from Room's shared pool with zero arguments. It has to be released,
    // which the finally block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once before the loop, so the order SELECT * returns them in does
      // not matter. A missing column throws before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_uid");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppState = CursorUtil.getColumnIndexOrThrow(_cursor, "main_switch_setting");
      final int _cursorIndexOfLockScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_screen");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_setting");
      final int _cursorIndexOfBadgeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_setting");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "update_type");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "force_update_times");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<AppNotificationSettings> _result = new ArrayList<AppNotificationSettings>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppNotificationSettings _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpPkgName;
        // Both text columns are checked for NULL even though the schema forbids it, so a null only
        // comes through if the table holds one.
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final int _tmpAppState;
        _tmpAppState = _cursor.getInt(_cursorIndexOfAppState);
        final int _tmpLockScreen;
        _tmpLockScreen = _cursor.getInt(_cursorIndexOfLockScreen);
        final int _tmpBanner;
        _tmpBanner = _cursor.getInt(_cursorIndexOfBanner);
        final int _tmpBadgeSetting;
        _tmpBadgeSetting = _cursor.getInt(_cursorIndexOfBadgeSetting);
        final String _tmpUpdateType;
        if (_cursor.isNull(_cursorIndexOfUpdateType)) {
          _tmpUpdateType = null;
        } else {
          _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType);
        }
        final int _tmpTimes;
        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
        _item = new AppNotificationSettings(_tmpUid,_tmpPkgName,_tmpAppState,_tmpLockScreen,_tmpBanner,_tmpBadgeSetting,_tmpUpdateType,_tmpTimes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppNotificationSettings> findByPackageName(String pkgName) {
    final String _sql = "SELECT * FROM APP_NOTIFICATION_SETTINGS WHERE package_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pkgName binds SQL NULL, and NULL LIKE anything is never true, so the result is an
    // empty list.
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_uid");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppState = CursorUtil.getColumnIndexOrThrow(_cursor, "main_switch_setting");
      final int _cursorIndexOfLockScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_screen");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_setting");
      final int _cursorIndexOfBadgeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_setting");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "update_type");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "force_update_times");
      final List<AppNotificationSettings> _result = new ArrayList<AppNotificationSettings>(_cursor.getCount());
      // Each row is mapped the same way as in getAll, with one new AppNotificationSettings per row
      // in cursor order.
      while (_cursor.moveToNext()) {
        final AppNotificationSettings _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final int _tmpAppState;
        _tmpAppState = _cursor.getInt(_cursorIndexOfAppState);
        final int _tmpLockScreen;
        _tmpLockScreen = _cursor.getInt(_cursorIndexOfLockScreen);
        final int _tmpBanner;
        _tmpBanner = _cursor.getInt(_cursorIndexOfBanner);
        final int _tmpBadgeSetting;
        _tmpBadgeSetting = _cursor.getInt(_cursorIndexOfBadgeSetting);
        final String _tmpUpdateType;
        if (_cursor.isNull(_cursorIndexOfUpdateType)) {
          _tmpUpdateType = null;
        } else {
          _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType);
        }
        final int _tmpTimes;
        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
        _item = new AppNotificationSettings(_tmpUid,_tmpPkgName,_tmpAppState,_tmpLockScreen,_tmpBanner,_tmpBadgeSetting,_tmpUpdateType,_tmpTimes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppNotificationSettings findByNameAndUid(String pkgName, int uid) {
    // LIMIT 1 caps the result at one row. Since app_uid is the primary key, at most one row could
    // match the uid anyway.
    final String _sql = "SELECT * FROM APP_NOTIFICATION_SETTINGS WHERE package_name LIKE ? AND app_uid LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    _argIndex = 2;
    // The uid is bound as a long in the second slot, after the package name in the first.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_uid");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppState = CursorUtil.getColumnIndexOrThrow(_cursor, "main_switch_setting");
      final int _cursorIndexOfLockScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_screen");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_setting");
      final int _cursorIndexOfBadgeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_setting");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "update_type");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "force_update_times");
      final AppNotificationSettings _result;
      // With no matching row, moveToFirst returns false and the method returns null, so callers
      // must check for null.
      if (_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final int _tmpAppState;
        _tmpAppState = _cursor.getInt(_cursorIndexOfAppState);
        final int _tmpLockScreen;
        _tmpLockScreen = _cursor.getInt(_cursorIndexOfLockScreen);
        final int _tmpBanner;
        _tmpBanner = _cursor.getInt(_cursorIndexOfBanner);
        final int _tmpBadgeSetting;
        _tmpBadgeSetting = _cursor.getInt(_cursorIndexOfBadgeSetting);
        final String _tmpUpdateType;
        if (_cursor.isNull(_cursorIndexOfUpdateType)) {
          _tmpUpdateType = null;
        } else {
          _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType);
        }
        final int _tmpTimes;
        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
        _result = new AppNotificationSettings(_tmpUid,_tmpPkgName,_tmpAppState,_tmpLockScreen,_tmpBanner,_tmpBadgeSetting,_tmpUpdateType,_tmpTimes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every field is an int or a String, so no type converter is needed. ANSDDatabase_Impl reads
   * this empty list in getRequiredTypeConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
