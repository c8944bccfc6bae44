/*
 * Defines the SQLite schema for action_table and auto_action_table and opens the database through
 * the helper factory in the Room configuration. createOpenHelper hands RoomOpenHelper a delegate
 * that creates or drops the two tables, forwards create and open events to registered callbacks,
 * and checks after a migration that each table's layout matches the expected one. The DAO getters
 * lazily build one DAO per database instance, and clearAllTables empties both tables in one
 * transaction before compacting the file.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so a DAO published inside the synchronized block is seen fully built by threads that
   * read it without locking.
   */
  private volatile ActionDao _actionDao;

  private volatile AutoActionDao _autoActionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 3; RoomOpenHelper runs migrations when the version
    // stored in the file differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and types here must stay in step with the insert in ActionDao_Impl and with
        // validateMigration below; IF NOT EXISTS leaves an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_action_duration` INTEGER NOT NULL, `app_id` TEXT, `device_uuid` TEXT, `device_system_version` TEXT, `app_version` TEXT, `user_code` TEXT, `location` TEXT, `coordinate` TEXT, `action_type` TEXT, `action_time` INTEGER NOT NULL, `action_uuid` TEXT, `item_id` TEXT, `item_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `auto_action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `start_uuid` TEXT, `start_type` TEXT, `device_uuid` TEXT, `device_system_version` TEXT, `device_brand` TEXT, `device_model` TEXT, `device_resolution` TEXT, `device_tel_carrier` TEXT, `device_network_type` TEXT, `app_channel` TEXT, `app_version` TEXT, `user_code` TEXT, `location` TEXT, `coordinate` TEXT, `gaode_areacode` TEXT, `create_time` INTEGER NOT NULL, `action_uuid` TEXT, `action_type` TEXT, `event_id` TEXT, `event_label` TEXT, `event_attributes` TEXT, `event_state` INTEGER NOT NULL, `duration` TEXT, `item_id` TEXT, `item_name` TEXT)");
        // room_master_table stores the identity hash that RoomOpenHelper compares on later opens
        // with the first hash string passed to it below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3853ab63495bd568de0f319992c2c9ee\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this when it falls back to a destructive migration;
        // room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `action_table`");
        _db.execSQL("DROP TABLE IF EXISTS `auto_action_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects registered when the database was
        // built and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback
        // that queries or observes tables finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of action_table: each Column takes name, type, NOT NULL flag and
        // primary-key position, so id is (INTEGER, true, 1) and every other column has position 0.
        // The capacity 14 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsActionTable = new HashMap<String, TableInfo.Column>(14);
        _columnsActionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActionTable.put("local_action_duration", new TableInfo.Column("local_action_duration", "INTEGER", true, 0));
        _columnsActionTable.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
        _columnsActionTable.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", false, 0));
        _columnsActionTable.put("device_system_version", new TableInfo.Column("device_system_version", "TEXT", false, 0));
        _columnsActionTable.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0));
        _columnsActionTable.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0));
        _columnsActionTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsActionTable.put("coordinate", new TableInfo.Column("coordinate", "TEXT", false, 0));
        _columnsActionTable.put("action_type", new TableInfo.Column("action_type", "TEXT", false, 0));
        _columnsActionTable.put("action_time", new TableInfo.Column("action_time", "INTEGER", true, 0));
        _columnsActionTable.put("action_uuid", new TableInfo.Column("action_uuid", "TEXT", false, 0));
        _columnsActionTable.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0));
        _columnsActionTable.put("item_type", new TableInfo.Column("item_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionTable = new TableInfo("action_table", _columnsActionTable, _foreignKeysActionTable, _indicesActionTable);
        // TableInfo.read inspects the live table; any difference in columns, foreign keys or
        // indices makes equals fail.
        final TableInfo _existingActionTable = TableInfo.read(_db, "action_table");
        // A mismatch throws with both layouts in the message, stopping the open rather than
        // running on a table the DAOs cannot map.
        if (! _infoActionTable.equals(_existingActionTable)) {
          throw new IllegalStateException("Migration didn't properly handle action_table(com.ixnevex.tmkit.dev.track2.Action).\n"
                  + " Expected:\n" + _infoActionTable + "\n"
                  + " Found:\n" + _existingActionTable);
        }
        // Same check for auto_action_table: 27 columns, with id, create_time and event_state the
        // only NOT NULL ones.
        final HashMap<String, TableInfo.Column> _columnsAutoActionTable = new HashMap<String, TableInfo.Column>(27);
        _columnsAutoActionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAutoActionTable.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
        _columnsAutoActionTable.put("start_uuid", new TableInfo.Column("start_uuid", "TEXT", false, 0));
        _columnsAutoActionTable.put("start_type", new TableInfo.Column("start_type", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_system_version", new TableInfo.Column("device_system_version", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_brand", new TableInfo.Column("device_brand", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_resolution", new TableInfo.Column("device_resolution", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_tel_carrier", new TableInfo.Column("device_tel_carrier", "TEXT", false, 0));
        _columnsAutoActionTable.put("device_network_type", new TableInfo.Column("device_network_type", "TEXT", false, 0));
        _columnsAutoActionTable.put("app_channel", new TableInfo.Column("app_channel", "TEXT", false, 0));
        _columnsAutoActionTable.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0));
        _columnsAutoActionTable.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0));
        _columnsAutoActionTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsAutoActionTable.put("coordinate", new TableInfo.Column("coordinate", "TEXT", false, 0));
        _columnsAutoActionTable.put("gaode_areacode", new TableInfo.Column("gaode_areacode", "TEXT", false, 0));
        _columnsAutoActionTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsAutoActionTable.put("action_uuid", new TableInfo.Column("action_uuid", "TEXT", false, 0));
        _columnsAutoActionTable.put("action_type", new TableInfo.Column("action_type", "TEXT", false, 0));
        _columnsAutoActionTable.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0));
        _columnsAutoActionTable.put("event_label", new TableInfo.Column("event_label", "TEXT", false, 0));
        _columnsAutoActionTable.put("event_attributes", new TableInfo.Column("event_attributes", "TEXT", false, 0));
        _columnsAutoActionTable.put("event_state", new TableInfo.Column("event_state", "INTEGER", true, 0));
        _columnsAutoActionTable.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsAutoActionTable.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0));
        _columnsAutoActionTable.put("item_name", new TableInfo.Column("item_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoActionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoActionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoActionTable = new TableInfo("auto_action_table", _columnsAutoActionTable, _foreignKeysAutoActionTable, _indicesAutoActionTable);
        final TableInfo _existingAutoActionTable = TableInfo.read(_db, "auto_action_table");
        if (! _infoAutoActionTable.equals(_existingAutoActionTable)) {
          throw new IllegalStateException("Migration didn't properly handle auto_action_table(com.ixnevex.tmkit.dev.track2.AutoAction).\n"
                  + " Expected:\n" + _infoAutoActionTable + "\n"
                  + " Found:\n" + _existingAutoActionTable);
        }
      }
    }, "3853ab63495bd568de0f319992c2c9ee", "6cb9df897ef7c4250ddec9f40a3d1051");
    // configuration.name names the database file; a null name gives an in-memory database under
    // SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation; the callback above
    // receives its create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are registered so that writes to either one can notify observers.
    return new InvalidationTracker(this, "action_table","auto_action_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `action_table`");
      _db.execSQL("DELETE FROM `auto_action_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failed delete; the checkpoint moves WAL contents into the
      // main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  ActionDao getActionDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second check
    // inside the lock stops two threads from each building a DAO.
    if (_actionDao != null) {
      return _actionDao;
    } else {
      synchronized(this) {
        if(_actionDao == null) {
          _actionDao = new ActionDao_Impl(this);
        }
        return _actionDao;
      }
    }
  }

  @Override
  AutoActionDao getAutoActionDao() {
    // Same lazy single-instance pattern as getActionDao, guarded by the same lock on this.
    if (_autoActionDao != null) {
      return _autoActionDao;
    } else {
      synchronized(this) {
        if(_autoActionDao == null) {
          _autoActionDao = new AutoActionDao_Impl(this);
        }
        return _autoActionDao;
      }
    }
  }
}
