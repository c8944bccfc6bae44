/*
 * Stores, deletes and lists Action rows in action_table of the RoomDatabase it is given. The
 * constructor builds three reusable statements once: an insert-or-replace, a delete by id, and a
 * delete of every row. Each public method runs its statement inside a database transaction that
 * commits only if no exception escapes. queryByTime reads the whole table back, newest action_time
 * first, mapping each column by name onto a fresh Action.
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

@SuppressWarnings("unchecked")
public class ActionDao_Impl implements ActionDao {
  private final RoomDatabase __db;

  /**
   * Binds an Action onto the 14-placeholder insert; the column order in the query must match bind
   * indexes 1 to 14.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAction;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so AUTOINCREMENT assigns the next id, while a non-zero
        // id goes through OR REPLACE: inserting an Action read back with id 7 overwrites row 7
        // instead of adding a row.
        return "INSERT OR REPLACE INTO `action_table`(`id`,`local_action_duration`,`app_id`,`device_uuid`,`device_system_version`,`app_version`,`user_code`,`location`,`coordinate`,`action_type`,`action_time`,`action_uuid`,`item_id`,`item_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        // bind only reads the Action; the id SQLite assigns is not written back into it here, so
        // an object inserted with id 0 still holds 0.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.localDuration);
        // Nullable String fields get bindNull because bindString rejects a null value; the same
        // pattern repeats for every TEXT column below.
        if (value.appId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appId);
        }
        if (value.deviceUUID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceUUID);
        }
        if (value.systemVersion == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.systemVersion);
        }
        if (value.appVersion == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.appVersion);
        }
        if (value.userCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userCode);
        }
        if (value.location == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.location);
        }
        if (value.coordinate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.coordinate);
        }
        if (value.actionType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.actionType);
        }
        // actionTime and localDuration are primitives matching NOT NULL INTEGER columns, so they
        // are bound without a null check.
        stmt.bindLong(11, value.actionTime);
        if (value.actionUUID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.actionUUID);
        }
        if (value.itemId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.itemId);
        }
        if (value.itemType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.itemType);
        }
      }
    };
    // Deletion matches on id alone, so an Action whose id is still 0 deletes nothing.
    this.__deletionAdapterOfAction = new EntityDeletionOrUpdateAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `action_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Compiled once and lent out through acquire and release in deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM action_table";
        return _query;
      }
    };
  }

  @Override
  public void insertActions(List<Action> actionList) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so a
    // list is inserted all or nothing; an empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAction.insert(actionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAction(Action action) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAction.insert(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActions(List<Action> actionList) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element inside this one transaction and
      // returns the affected row count, which this method does not pass on.
      __deletionAdapterOfAction.handleMultiple(actionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // Acquired before the transaction and released in finally only after endTransaction, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed; 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Action> queryByTime() {
    // Sorted by action_time descending so the newest action comes first; rows with equal times
    // come in no guaranteed order.
    final String _sql = "SELECT * FROM action_table order by action_time desc";
    // Takes zero bind arguments; the pooled query object goes back with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow fails
      // at once if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalDuration = _cursor.getColumnIndexOrThrow("local_action_duration");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("device_uuid");
      final int _cursorIndexOfSystemVersion = _cursor.getColumnIndexOrThrow("device_system_version");
      final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfCoordinate = _cursor.getColumnIndexOrThrow("coordinate");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
      final int _cursorIndexOfActionTime = _cursor.getColumnIndexOrThrow("action_time");
      final int _cursorIndexOfActionUUID = _cursor.getColumnIndexOrThrow("action_uuid");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("item_type");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Action _item;
        // The constructor sets deviceType, which has no column, and actionDuration stays null.
        _item = new Action();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.localDuration = _cursor.getLong(_cursorIndexOfLocalDuration);
        // getString returns null for a NULL TEXT column, restoring the nulls that bindNull wrote.
        _item.appId = _cursor.getString(_cursorIndexOfAppId);
        _item.deviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.systemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.userCode = _cursor.getString(_cursorIndexOfUserCode);
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        _item.coordinate = _cursor.getString(_cursorIndexOfCoordinate);
        _item.actionType = _cursor.getString(_cursorIndexOfActionType);
        _item.actionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.actionUUID = _cursor.getString(_cursorIndexOfActionUUID);
        _item.itemId = _cursor.getString(_cursorIndexOfItemId);
        _item.itemType = _cursor.getString(_cursorIndexOfItemType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
