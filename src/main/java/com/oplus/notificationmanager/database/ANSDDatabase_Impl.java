/*
 * Sets up the Room database that holds one table, APP_NOTIFICATION_SETTINGS, with one row per app
 * uid. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks that table,
 * and passes open, create and destructive-migration events on to any registered callbacks.
 * createInvalidationTracker lets Room watch that table for changes. clearAllTables empties the
 * table. ANSDao hands out a single shared ANSDao_Impl that is built the first time it is asked for
 * and runs every query against this database.
 */
package com.oplus.notificationmanager.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ANSDDatabase_Impl extends ANSDDatabase {
  /**
   * Written at most once, under the lock in ANSDao(). It is volatile so the lock-free read there
   * never sees a half-built DAO.
   */
  private volatile ANSDao _aNSDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The two strings passed after the
    // delegate are the identity values that RoomOpenHelper compares with the one stored by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and app_uid alone is the primary key. Two packages can
        // therefore never share a uid row, and a null package_name or update_type cannot be
        // stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APP_NOTIFICATION_SETTINGS` (`app_uid` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `main_switch_setting` INTEGER NOT NULL, `lock_screen` INTEGER NOT NULL, `banner_setting` INTEGER NOT NULL, `badge_setting` INTEGER NOT NULL, `update_type` TEXT NOT NULL, `force_update_times` INTEGER NOT NULL, PRIMARY KEY(`app_uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single identity row. The string must stay
        // equal to the first identity string passed below, or the open-time check fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28951e66e721369691ac55061bbd4ee6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration. The table is dropped first, and each callback is
        // told afterwards with the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `APP_NOTIFICATION_SETTINGS`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is started and before any callback
        // runs, so anything they call on this database already has a live handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema: eight columns, app_uid at primary-key position 1 and every
        // other column at 0, with no foreign keys or indices. It compares that with what
        // TableInfo.read finds in the file. Any difference, such as a missing column or a column
        // that allows NULL, returns false with the Expected and Found text, and the open fails.
        final HashMap<String, TableInfo.Column> _columnsAPPNOTIFICATIONSETTINGS = new HashMap<String, TableInfo.Column>(8);
        _columnsAPPNOTIFICATIONSETTINGS.put("app_uid", new TableInfo.Column("app_uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("main_switch_setting", new TableInfo.Column("main_switch_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("lock_screen", new TableInfo.Column("lock_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("banner_setting", new TableInfo.Column("banner_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("badge_setting", new TableInfo.Column("badge_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("update_type", new TableInfo.Column("update_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAPPNOTIFICATIONSETTINGS.put("force_update_times", new TableInfo.Column("force_update_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAPPNOTIFICATIONSETTINGS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAPPNOTIFICATIONSETTINGS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAPPNOTIFICATIONSETTINGS = new TableInfo("APP_NOTIFICATION_SETTINGS", _columnsAPPNOTIFICATIONSETTINGS, _foreignKeysAPPNOTIFICATIONSETTINGS, _indicesAPPNOTIFICATIONSETTINGS);
        final TableInfo _existingAPPNOTIFICATIONSETTINGS = TableInfo.read(_db, "APP_NOTIFICATION_SETTINGS");
        if (! _infoAPPNOTIFICATIONSETTINGS.equals(_existingAPPNOTIFICATIONSETTINGS)) {
          return new RoomOpenHelper.ValidationResult(false, "APP_NOTIFICATION_SETTINGS(com.oplus.notificationmanager.database.AppNotificationSettings).\n"
                  + " Expected:\n" + _infoAPPNOTIFICATIONSETTINGS + "\n"
                  + " Found:\n" + _existingAPPNOTIFICATIONSETTINGS);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28951e66e721369691ac55061bbd4ee6", "302d3eb65dd01da371029cdfccf8009e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so observers are notified only for changes to
    // APP_NOTIFICATION_SETTINGS.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "APP_NOTIFICATION_SETTINGS");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. The DELETE is committed in its own transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `APP_NOTIFICATION_SETTINGS`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because SQLite refuses VACUUM inside a
      // transaction. If the caller still holds an outer transaction, inTransaction() is true and
      // VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reports its converters through getRequiredConverters, which returns an empty list,
    // so no converter has to be registered.
    _typeConvertersMap.put(ANSDao.class, ANSDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no auto-migrations. A version change would rely only on migrations or destructive
    // migration set up elsewhere.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public ANSDao ANSDao() {
    // Double-checked locking. The fast path returns without taking the lock once the DAO exists,
    // and the second check under the lock stops two threads from each building one.
    if (_aNSDao != null) {
      return _aNSDao;
    } else {
      synchronized(this) {
        if(_aNSDao == null) {
          _aNSDao = new ANSDao_Impl(this);
        }
        return _aNSDao;
      }
    }
  }
}
