/*
 * Implements DeviceTimeFenceDao on the DeviceTimeFence table. It offers a batch insert that
 * replaces rows with the same alertId, an update keyed by alertId, a delete of every row, and
 * reads of all rows, one row by id, or a count by action. The constructor prepares the statement
 * adapters once for the given database. Each write runs in a transaction that commits only if no
 * exception is thrown. Reads map each cursor row onto a new DeviceTimeFence, and the timeFence
 * list goes through Converters in both directions as a single text column.
 */
package com.caldevel.toolkit.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldevel.toolkit.bean.DeviceTimeFence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceTimeFenceDao_Impl implements DeviceTimeFenceDao {
  /**
   * The database every adapter, statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceTimeFence> __insertionAdapterOfDeviceTimeFence;

  private final EntityDeletionOrUpdateAdapter<DeviceTimeFence> __updateAdapterOfDeviceTimeFence;

  /**
   * One compiled DELETE statement, reused across deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceTimeFenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceTimeFence = new EntityInsertionAdapter<DeviceTimeFence>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row with the same alertId is replaced.
        return "INSERT OR REPLACE INTO `DeviceTimeFence` (`alertId`,`action`,`notification`,`value`,`timeFence`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTimeFence value) {
        // Bind indexes follow the placeholder order of createQuery: alertId, action, notification,
        // value, timeFence. alertId is a primitive and is bound directly; each nullable field
        // binds SQL NULL when it is null.
        stmt.bindLong(1, value.alertId);
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getNotification() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotification());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getValue());
        }
        // The fence list is turned into text before binding, and a null result is stored as NULL.
        final String _tmp = Converters.listTimeFenceToString(value.getTimeFence());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__updateAdapterOfDeviceTimeFence = new EntityDeletionOrUpdateAdapter<DeviceTimeFence>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement instead of replacing rows.
        return "UPDATE OR ABORT `DeviceTimeFence` SET `alertId` = ?,`action` = ?,`notification` = ?,`value` = ?,`timeFence` = ? WHERE `alertId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTimeFence value) {
        stmt.bindLong(1, value.alertId);
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getNotification() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotification());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getValue());
        }
        final String _tmp = Converters.listTimeFenceToString(value.getTimeFence());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Parameter 6 fills the WHERE clause with the same alertId as parameter 1, so the key
        // never changes. A fence whose alertId has no row updates nothing and inserts nothing.
        stmt.bindLong(6, value.alertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still matches DeviceTimeFence, because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM deviceTimeFence";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<DeviceTimeFence> deviceTimeFence) {
    // Stops this blocking call from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of the batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceTimeFence.insert(deviceTimeFence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DeviceTimeFence deviceTimeFence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. That count is ignored here, so updating a
      // missing row is not an error.
      __updateAdapterOfDeviceTimeFence.handle(deviceTimeFence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it can be reused even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DeviceTimeFence> getAll() {
    final String _sql = "SELECT * FROM deviceTimeFence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once per query rather than once per row. getColumnIndexOrThrow
      // throws if the table lacks a column.
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeFence = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFence");
      // The list is presized to the row count, so it does not grow while rows are added.
      final List<DeviceTimeFence> _result = new ArrayList<DeviceTimeFence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceTimeFence _item;
        _item = new DeviceTimeFence();
        _item.alertId = _cursor.getInt(_cursorIndexOfAlertId);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item.setNotification(_tmpNotification);
        final Integer _tmpValue;
        // getInt returns 0 for NULL, so checking isNull first keeps a missing value as null rather
        // than 0.
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTimeFence)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTimeFence);
        }
        // Stored text, or null, goes back through Converters to rebuild the fence list.
        _item.setTimeFence(Converters.stringToListTimeFence(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByAction(String action) {
    final String _sql = "SELECT COUNT(*)  FROM deviceTimeFence where  `action`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null action binds NULL. Because `action`=NULL is never true in SQL, the count is 0 even
    // when rows have a NULL action.
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row, so the 0 branch is only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceTimeFence getById(int alertId) {
    final String _sql = "SELECT * FROM deviceTimeFence where alertId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeFence = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFence");
      final DeviceTimeFence _result;
      // alertId is the primary key, so at most one row matches; when none does, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new DeviceTimeFence();
        _result.alertId = _cursor.getInt(_cursorIndexOfAlertId);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _result.setAction(_tmpAction);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _result.setNotification(_tmpNotification);
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _result.setValue(_tmpValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTimeFence)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTimeFence);
        }
        _result.setTimeFence(Converters.stringToListTimeFence(_tmp));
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
   * No converter classes are registered, because Converters is called here directly through static
   * methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
