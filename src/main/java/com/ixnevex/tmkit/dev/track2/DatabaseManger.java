/*
 * Owns the single Room database file user_action.db and hands out its two DAOs. init must run
 * first, as DataPusher's constructor does. Before that, getInstance throws
 * IllegalArgumentException.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DatabaseManger {

  private final AppDatabase mAppDatabase;
  private static volatile DatabaseManger sDbManger;

  private DatabaseManger(Context context) {
    // Uses the application context so the singleton holds no shorter-lived context.
    mAppDatabase = Room.databaseBuilder(context.getApplicationContext(),
        AppDatabase.class, "user_action.db")
        .addMigrations(MIGRATION_1_3)
        .build();
  }

  static void init(Context context) {
    if (sDbManger == null) {
      synchronized (DatabaseManger.class) {
        if (sDbManger == null) {
          sDbManger = new DatabaseManger(context);
        }
      }
    }
  }

  static DatabaseManger getInstance() {
    if (sDbManger == null) {
      throw new IllegalArgumentException("invoking init !!!");
    }
    return sDbManger;
  }

  /**
   * Moves a version 1 database straight to version 3 by creating auto_action_table if it is
   * absent; tables already present are left untouched. The columns must match what Room expects
   * for the auto-action entity, or Room's schema check after migration fails.
   */
  static final Migration MIGRATION_1_3 = new Migration(1, 3) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("CREATE TABLE IF NOT EXISTS " +
          "`auto_action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, " +
          "`start_uuid` TEXT, `start_type` TEXT, `device_uuid` TEXT, `device_system_version` TEXT," +
          " `device_brand` TEXT, `device_model` TEXT, " +
          "`device_resolution` TEXT, `device_tel_carrier` TEXT, `device_network_type` TEXT," +
          " `app_channel` TEXT, `app_version` TEXT," +
          " `user_code` TEXT, `location` TEXT, `coordinate` TEXT, `gaode_areacode` TEXT," +
          " `create_time` INTEGER NOT NULL, " +
          "`action_uuid` TEXT, `action_type` TEXT, `event_id` TEXT, `event_label` TEXT," +
          " `event_attributes` TEXT, `event_state` INTEGER NOT NULL, `duration` TEXT," +
          " `item_id` TEXT, " +
          "`item_name` TEXT)");
    }
  };

  ActionDao getActionDao() {
    return mAppDatabase.getActionDao();
  }

  AutoActionDao getAutoActionDao() {
    return mAppDatabase.getAutoActionDao();
  }
}
