/*
 * Stores and reads AutoAction rows in auto_action_table through Room. An insertion adapter binds
 * 27 columns into an INSERT OR REPLACE, a deletion adapter deletes rows by id, and a shared
 * statement empties the table. Every write runs inside its own transaction on the same
 * RoomDatabase. queryByTime reads all rows back into AutoAction objects, newest first, field by
 * field in the same column order used for inserting.
 */
package com.ixnevex.tmkit.dev.track2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class AutoActionDao_Impl implements AutoActionDao {
  /**
   * Shared by every adapter and statement below; each write method begins and ends a transaction
   * on it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by both insert methods, so the INSERT statement is
   * not rebuilt on each call.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public AutoActionDao_Impl(RoomDatabase db) {
    this.db = db;
    // Placeholder positions 1 to 27 must stay in the same order as the column list in createQuery,
    // because bind addresses them by index only.
    this.insertionAdapter = new EntityInsertionAdapter<AutoAction>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when id is 0, so an action whose id was never set does not
        // claim key 0. OR REPLACE overwrites any existing row that conflicts; for example,
        // inserting id 5 again replaces row 5 instead of failing.
        return "INSERT OR REPLACE INTO `auto_action_table`(`id`,`app_id`,`start_uuid`,`start_type`,`device_uuid`,`device_system_version`,`device_brand`,`device_model`,`device_resolution`,`device_tel_carrier`,`device_network_type`,`app_channel`,`app_version`,`user_code`,`location`,`coordinate`,`gaode_areacode`,`create_time`,`action_uuid`,`action_type`,`event_id`,`event_label`,`event_attributes`,`event_state`,`duration`,`item_id`,`item_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutoAction value) {
        // Primitive fields (id, createTime, eventState) are bound directly. Each String field is
        // null-checked first, because bindString does not accept null and the column must get SQL
        // NULL instead.
        stmt.bindLong(1, value.id);
        if (value.appId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appId);
        }
        if (value.startUUID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.startUUID);
        }
        if (value.startType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.startType);
        }
        if (value.deviceUUID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceUUID);
        }
        if (value.systemVersion == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.systemVersion);
        }
        if (value.deviceBrand == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceBrand);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceModel);
        }
        if (value.deviceResolution == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deviceResolution);
        }
        if (value.deviceTelCarrier == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.deviceTelCarrier);
        }
        if (value.deviceNetworkType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.deviceNetworkType);
        }
        if (value.appChannel == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.appChannel);
        }
        if (value.appVersion == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.appVersion);
        }
        if (value.userCode == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.userCode);
        }
        if (value.location == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.location);
        }
        if (value.coordinate == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.coordinate);
        }
        if (value.gaodeAreaCode == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.gaodeAreaCode);
        }
        stmt.bindLong(18, value.createTime);
        if (value.actionUUID == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.actionUUID);
        }
        if (value.actionType == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.actionType);
        }
        if (value.eventId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.eventId);
        }
        if (value.eventLabel == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.eventLabel);
        }
        if (value.eventAttributesJson == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.eventAttributesJson);
        }
        // eventState is an int widened to long for binding; it can never be NULL.
        stmt.bindLong(24, value.eventState);
        if (value.duration == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.duration);
        }
        if (value.itemId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.itemId);
        }
        if (value.itemName == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.itemName);
        }
      }
    };
    // Only id is bound, so a row is matched by its key alone and the object's other field values
    // play no part in the delete.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AutoAction>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `auto_action_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutoAction value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Compiled once and handed out with acquire and release, so repeated deleteAll calls reuse one
    // prepared statement.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM auto_action_table";
        return _query;
      }
    };
  }

  @Override
  public void insertActions(final List<AutoAction> actions) {
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is never reached and endTransaction rolls back every row in the batch.
    db.beginTransaction();
    try {
      insertionAdapter.insert(actions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAction(AutoAction action) {
    // Wrapped in a transaction the same way as the batch insert, so a failed insert leaves no
    // partial change.
    db.beginTransaction();
    try {
      insertionAdapter.insert(action);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteActions(final List<AutoAction> actions) {
    // Counts the rows actually removed. An action whose id is no longer in the table adds 0; for
    // example, 3 actions with one already deleted returns 2.
    int _total = 0;
    db.beginTransaction();
    try {
      _total += deletionAdapter.handleMultiple(actions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll() {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // Returns the number of rows removed; an empty table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<AutoAction> queryByTime() {
    // Sorted by create_time descending, so the newest action comes first; the query takes no
    // arguments.
    final String _sql = "SELECT * FROM auto_action_table order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, instead of reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfStartUUID = _cursor.getColumnIndexOrThrow("start_uuid");
      final int _cursorIndexOfStartType = _cursor.getColumnIndexOrThrow("start_type");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("device_uuid");
      final int _cursorIndexOfSystemVersion = _cursor.getColumnIndexOrThrow("device_system_version");
      final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("device_brand");
      final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
      final int _cursorIndexOfDeviceResolution = _cursor.getColumnIndexOrThrow("device_resolution");
      final int _cursorIndexOfDeviceTelCarrier = _cursor.getColumnIndexOrThrow("device_tel_carrier");
      final int _cursorIndexOfDeviceNetworkType = _cursor.getColumnIndexOrThrow("device_network_type");
      final int _cursorIndexOfAppChannel = _cursor.getColumnIndexOrThrow("app_channel");
      final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCoordinate = _cursor.getColumnIndexOrThrow("coordinate");
      final int _cursorIndexOfGaodeAreaCode = _cursor.getColumnIndexOrThrow("gaode_areacode");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfActionUUID = _cursor.getColumnIndexOrThrow("action_uuid");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventLabel = _cursor.getColumnIndexOrThrow("event_label");
      final int _cursorIndexOfEventAttributesJson = _cursor.getColumnIndexOrThrow("event_attributes");
      final int _cursorIndexOfEventState = _cursor.getColumnIndexOrThrow("event_state");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("item_name");
      // Pre-sized to the row count. An empty table returns an empty list, never null.
      final List<AutoAction> _result = new ArrayList<AutoAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutoAction _item;
        _item = new AutoAction();
        // getString returns null for NULL columns, so null strings survive a round trip. id,
        // eventState and createTime come back as 0 if stored NULL.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getString(_cursorIndexOfAppId);
        _item.startUUID = _cursor.getString(_cursorIndexOfStartUUID);
        _item.startType = _cursor.getString(_cursorIndexOfStartType);
        _item.deviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.systemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
        _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        _item.deviceResolution = _cursor.getString(_cursorIndexOfDeviceResolution);
        _item.deviceTelCarrier = _cursor.getString(_cursorIndexOfDeviceTelCarrier);
        _item.deviceNetworkType = _cursor.getString(_cursorIndexOfDeviceNetworkType);
        _item.appChannel = _cursor.getString(_cursorIndexOfAppChannel);
        _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.userCode = _cursor.getString(_cursorIndexOfUserCode);
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        _item.coordinate = _cursor.getString(_cursorIndexOfCoordinate);
        _item.gaodeAreaCode = _cursor.getString(_cursorIndexOfGaodeAreaCode);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.actionUUID = _cursor.getString(_cursorIndexOfActionUUID);
        _item.actionType = _cursor.getString(_cursorIndexOfActionType);
        _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        _item.eventLabel = _cursor.getString(_cursorIndexOfEventLabel);
        _item.eventAttributesJson = _cursor.getString(_cursorIndexOfEventAttributesJson);
        _item.eventState = _cursor.getInt(_cursorIndexOfEventState);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.itemId = _cursor.getString(_cursorIndexOfItemId);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object is released back to Room's pool; both
      // happen even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
