/*
 * Implements AlertDataDao with SQL run against the alertData table through Room's RoomDatabase.
 * Writes use statements built once in the constructor and run inside a transaction. Reads acquire
 * a RoomSQLiteQuery, bind arguments, run it through DBUtil.query and map each cursor row to a new
 * AlertData. The size column is stored as text: Converters.listLongToString turns the List<Long>
 * into a string on insert, and Converters.stringToListLong turns it back on read. Every method
 * first calls assertNotSuspendingTransaction, and every read closes its cursor and releases its
 * statement in a finally block.
 */
package com.caldevel.toolkit.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldevel.toolkit.bean.AlertData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlertDataDao_Impl implements AlertDataDao {
  /**
   * This is the database that every statement and query runs against; all methods share it.
   */
  private final RoomDatabase __db;

  /**
   * It is built once in the constructor and reused by every insert call. It holds the INSERT OR
   * REPLACE text and the mapping from an AlertData to its six parameters.
   */
  private final EntityInsertionAdapter<AlertData> __insertionAdapterOfAlertData;

  /**
   * This is the shared DELETE statement; acquire and release must be paired, as deleteAll does in
   * its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both statement holders are created here from the same database, so later calls reuse them
   * instead of rebuilding the SQL.
   */
  public AlertDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlertData = new EntityInsertionAdapter<AlertData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches the REPLACE conflict strategy in AlertDataDao: a row that clashes
        // with an existing key or unique constraint replaces it instead of failing. The six
        // columns map to placeholders 1 to 6 in the order they are bound below.
        return "INSERT OR REPLACE INTO `alertData` (`alertId`,`alertType`,`size`,`action`,`notification`,`value`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlertData value) {
        // alertId is bound with no null branch, unlike the other five columns, each of which binds
        // NULL when its value is null.
        stmt.bindLong(1, value.getAlertId());
        if (value.getAlertType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAlertType());
        }
        // size is converted to text first, and a null result from the converter is stored as NULL
        // in column 3.
        final String _tmp = Converters.listLongToString(value.getSize());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAction());
        }
        if (value.getNotification() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotification());
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alertData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<AlertData> alertDataList) {
    // Room's check that this blocking call is not made while a suspending transaction is active;
    // if one is active, it throws instead of running.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so either every row commits or none does. If
    // the third row of a three-row list throws, setTransactionSuccessful is skipped,
    // endTransaction rolls back the first two, and the table is left unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlertData.insert(alertDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, in the
    // finally block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table this deletes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AlertData> getAll() {
    final String _sql = "SELECT * FROM alertData";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, and null passes no cancellation
    // signal; the cursor is read directly in the try block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so a missing column throws
      // here rather than partway through reading rows.
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<AlertData> _result = new ArrayList<AlertData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlertData _item;
        _item = new AlertData();
        // alertId is read without an isNull check, so a NULL in that column would come back as
        // whatever getInt yields.
        _item.setAlertId(_cursor.getInt(_cursorIndexOfAlertId));
        final Integer _tmpAlertType;
        // Each nullable column is tested with isNull first, because Cursor.getInt on a NULL value
        // is not guaranteed to give null; this keeps a NULL alertType as a null Integer.
        if (_cursor.isNull(_cursorIndexOfAlertType)) {
          _tmpAlertType = null;
        } else {
          _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        }
        _item.setAlertType(_tmpAlertType);
        final List<Long> _tmpSize;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSize);
        }
        // The converter receives null when the column is NULL, so whatever it returns for null
        // becomes the size list.
        _tmpSize = Converters.stringToListLong(_tmp);
        _item.setSize(_tmpSize);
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
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs on success and on any exception during mapping, so the cursor is
      // closed and the pooled query is released exactly once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlertData getById(int alertId) {
    final String _sql = "SELECT * FROM alertData where alertId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for bindLong; placeholder indexes start at 1.
    _statement.bindLong(_argIndex, alertId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor =  DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final AlertData _result;
      // Only the first row is mapped: with no matching row the method returns null, and any extra
      // rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new AlertData();
        _result.setAlertId(_cursor.getInt(_cursorIndexOfAlertId));
        final Integer _tmpAlertType;
        if (_cursor.isNull(_cursorIndexOfAlertType)) {
          _tmpAlertType = null;
        } else {
          _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        }
        _result.setAlertType(_tmpAlertType);
        final List<Long> _tmpSize;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSize);
        }
        _tmpSize = Converters.stringToListLong(_tmp);
        _result.setSize(_tmpSize);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlertData getDetail(int alertId, int alertType) {
    final String _sql = "SELECT * FROM alertData where alertId=? AND alertType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertId);
    _argIndex = 2;
    // Both arguments are bound as ints, so a row whose alertType is NULL never matches, because in
    // SQL the comparison NULL = ? is not true for any argument.
    _statement.bindLong(_argIndex, alertType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor =  DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final AlertData _result;
      if(_cursor.moveToFirst()) {
        _result = new AlertData();
        _result.setAlertId(_cursor.getInt(_cursorIndexOfAlertId));
        final Integer _tmpAlertType;
        if (_cursor.isNull(_cursorIndexOfAlertType)) {
          _tmpAlertType = null;
        } else {
          _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        }
        _result.setAlertType(_tmpAlertType);
        final List<Long> _tmpSize;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSize);
        }
        _tmpSize = Converters.stringToListLong(_tmp);
        _result.setSize(_tmpSize);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlertData getByType(int alertType) {
    final String _sql = "SELECT * FROM alertData where alertType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor =  DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final AlertData _result;
      // If several rows share this alertType, only the first row returned is mapped; without ORDER
      // BY, SQLite does not promise which row that is.
      if(_cursor.moveToFirst()) {
        _result = new AlertData();
        _result.setAlertId(_cursor.getInt(_cursorIndexOfAlertId));
        final Integer _tmpAlertType;
        if (_cursor.isNull(_cursorIndexOfAlertType)) {
          _tmpAlertType = null;
        } else {
          _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        }
        _result.setAlertType(_tmpAlertType);
        final List<Long> _tmpSize;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSize);
        }
        _tmpSize = Converters.stringToListLong(_tmp);
        _result.setSize(_tmpSize);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlertData> getByTypes(int... alertType) {
    // The IN list gets one placeholder per argument. For getByTypes(2, 5, 7) the SQL ends in "in
    // (?,?,?)", and the loop below binds 2, 5 and 7 to indexes 1, 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM alertData where alertType in (");
    // A null varargs array throws NullPointerException here. An empty array appends no
    // placeholders and gives "in ()", which SQLite accepts and which matches no rows.
    final int _inputSize = alertType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of types, because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : alertType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor =  DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<AlertData> _result = new ArrayList<AlertData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 so it stays distinct from _item, the variable of the binding loop above.
        final AlertData _item_1;
        _item_1 = new AlertData();
        _item_1.setAlertId(_cursor.getInt(_cursorIndexOfAlertId));
        final Integer _tmpAlertType;
        if (_cursor.isNull(_cursorIndexOfAlertType)) {
          _tmpAlertType = null;
        } else {
          _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        }
        _item_1.setAlertType(_tmpAlertType);
        final List<Long> _tmpSize;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSize);
        }
        _tmpSize = Converters.stringToListLong(_tmp);
        _item_1.setSize(_tmpSize);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item_1.setAction(_tmpAction);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item_1.setNotification(_tmpNotification);
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _item_1.setValue(_tmpValue);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: this DAO declares no converter classes that need instances, and the
   * Converters methods above are called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
