/*
 * Implements LockRecordDao on a Room database by mapping LockRecord objects to the lockRecord
 * table's five columns: id, alertId, alertType, lock and lockTime. The constructor builds the
 * write statements once, as entity adapters and shared statements, and the write methods reuse
 * them. Each write runs in its own transaction, which commits only when setTransactionSuccessful
 * is reached; endTransaction in a finally block rolls it back if anything throws first. Each read
 * takes a pooled RoomSQLiteQuery, binds its arguments, copies every cursor row into a new
 * LockRecord, then closes the cursor and returns the query to the pool. Every public method first
 * checks that it is not being called inside a suspending transaction.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldevel.toolkit.bean.LockRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LockRecordDao_Impl implements LockRecordDao {
  /**
   * Every adapter and shared statement is bound to this database, and every transaction begins and
   * ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockRecord> __insertionAdapterOfLockRecord;

  private final EntityDeletionOrUpdateAdapter<LockRecord> __deletionAdapterOfLockRecord;

  private final EntityDeletionOrUpdateAdapter<LockRecord> __updateAdapterOfLockRecord;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLockStatu;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLockStatuByType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LockRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockRecord = new EntityInsertionAdapter<LockRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0. With OR REPLACE, an existing row that
        // clashes on a unique key, such as the same id, is deleted and the new row takes its place
        // instead of raising an error.
        return "INSERT OR REPLACE INTO `lockRecord` (`id`,`alertId`,`alertType`,`lock`,`lockTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockRecord value) {
        // Indexes 1 to 5 follow the column order of the INSERT. For example, a record with id 0,
        // alertId 7 and alertType 2 binds 0, 7 and 2 first, and nullif turns that first 0 into
        // NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAlertId());
        stmt.bindLong(3, value.getAlertType());
        stmt.bindLong(4, value.getLock());
        stmt.bindLong(5, value.getLockTime());
      }
    };
    this.__deletionAdapterOfLockRecord = new EntityDeletionOrUpdateAdapter<LockRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to remove, so the other fields of the passed record are
        // ignored.
        return "DELETE FROM `lockRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLockRecord = new EntityDeletionOrUpdateAdapter<LockRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row's unique key, that other
        // row is deleted and this update is not aborted.
        return "UPDATE OR REPLACE `lockRecord` SET `id` = ?,`alertId` = ?,`alertType` = ?,`lock` = ?,`lockTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockRecord value) {
        // The id is bound twice: at index 1 as the new value, and at index 6 in the WHERE clause.
        // The row therefore keeps its id, and a record whose id matches no row changes nothing.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAlertId());
        stmt.bindLong(3, value.getAlertType());
        stmt.bindLong(4, value.getLock());
        stmt.bindLong(5, value.getLockTime());
        stmt.bindLong(6, value.getId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands it out through acquire and release,
    // so repeated calls skip re-parsing. Each of the four shared statements backs exactly one
    // method below.
    this.__preparedStmtOfUpdateLockStatu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is lock, then alertId, then alertType, and updateLockStatu binds
        // in that same order.
        final String _query = "UPDATE lockRecord set lock=? where alertId=? and alertType=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLockStatuByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lockRecord set lock=? where alertType=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table gets the same lock value.
        final String _query = "UPDATE lockRecord set lock=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. The table itself stays in place.
        final String _query = "DELETE FROM lockRecord";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LockRecord dto) {
    // This check runs before any statement is touched, so a call from inside a suspending
    // transaction fails without side effects.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and the finally block rolls the
      // write back.
      __insertionAdapterOfLockRecord.insert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<LockRecord> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element also undoes the
      // elements already inserted from the same list.
      __insertionAdapterOfLockRecord.insert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LockRecord dto) {
    // handle returns how many rows were deleted, and _total carries that count out of the
    // transaction. It is 0 when no row has the record's id.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLockRecord.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void update(final LockRecord dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded here, so a record whose id matches no row passes
      // silently.
      __updateAdapterOfLockRecord.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLockStatu(final int lock, final int alertId, final int alertEventType) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block, so the shared
    // statement goes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockStatu.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lock);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, alertId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, alertEventType);
    __db.beginTransaction();
    try {
      // The count of changed rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLockStatu.release(_stmt);
    }
  }

  @Override
  public void updateLockStatu(final int lock, final int alertEventType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockStatuByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lock);
    _argIndex = 2;
    // Index 2 matches the single alertType placeholder that follows lock in the SQL.
    _stmt.bindLong(_argIndex, alertEventType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLockStatuByType.release(_stmt);
    }
  }

  @Override
  public void updateAllStatus(final int lock) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllStatus.acquire();
    int _argIndex = 1;
    // The only placeholder is the new lock value, which is applied to the whole table.
    _stmt.bindLong(_argIndex, lock);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LockRecord> getAll() {
    final String _sql = "SELECT * FROM lockRecord";
    // The query comes from a shared pool with zero arguments, and the finally block must release
    // it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used as returned rather than copied first, and null means
    // the query takes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks one of these columns, so a schema mismatch fails before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      // The list is sized to the cursor's row count, and an empty table yields an empty list,
      // never null.
      final List<LockRecord> _result = new ArrayList<LockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockRecord _item;
        _item = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _item.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final long _tmpLockTime;
        // lockTime is the only column read as a long, matching the setter's type. The other four
        // columns are read with getInt.
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _item.setLockTime(_tmpLockTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if row mapping throws partway through the
      // loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LockRecord> getLockList(final int lock) {
    final String _sql = "SELECT * FROM lockRecord where lock=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is index 1, which matches the argument count of 1 passed to acquire.
    _statement.bindLong(_argIndex, lock);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      final List<LockRecord> _result = new ArrayList<LockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockRecord _item;
        _item = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _item.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final long _tmpLockTime;
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _item.setLockTime(_tmpLockTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LockRecord> getByType(final int alertType) {
    final String _sql = "SELECT * FROM lockRecord where alertType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      final List<LockRecord> _result = new ArrayList<LockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockRecord _item;
        _item = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _item.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final long _tmpLockTime;
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _item.setLockTime(_tmpLockTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LockRecord> getByType(final int alertType, final int lock) {
    final String _sql = "SELECT * FROM lockRecord where alertType=? and lock=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The binding order must follow the SQL: alertType goes to index 1 and lock to index 2.
    _statement.bindLong(_argIndex, alertType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lock);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      final List<LockRecord> _result = new ArrayList<LockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockRecord _item;
        _item = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _item.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item.setLock(_tmpLock);
        final long _tmpLockTime;
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _item.setLockTime(_tmpLockTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LockRecord> getByTypes(final List<Integer> types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM lockRecord where alertType in (");
    final int _inputSize = types.size();
    // One placeholder is written per list element. For example, types [1, 4, 9] gives "...
    // alertType in (?,?,?)" and an argument count of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, or binding would
    // fall outside the statement's arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A null element is bound as SQL NULL. NULL never compares equal inside IN, so it matches no
      // row, while the other elements still work.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Arguments are 1-based, so the first element goes to index 1 and the last to index
      // types.size().
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      final List<LockRecord> _result = new ArrayList<LockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // This is named _item_1 to stay apart from the loop variable _item used in the binding
        // loop above.
        final LockRecord _item_1;
        _item_1 = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item_1.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _item_1.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _item_1.setLock(_tmpLock);
        final long _tmpLockTime;
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _item_1.setLockTime(_tmpLockTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LockRecord getRecordById(final int alertId, final int type) {
    final String _sql = "SELECT * FROM lockRecord where alertId=? and alertType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfAlertType = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfLockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockTime");
      final LockRecord _result;
      // Only the first matching row is read, and any further matches are ignored. With no match,
      // the method returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new LockRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _result.setAlertId(_tmpAlertId);
        final int _tmpAlertType;
        _tmpAlertType = _cursor.getInt(_cursorIndexOfAlertType);
        _result.setAlertType(_tmpAlertType);
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        _result.setLock(_tmpLock);
        final long _tmpLockTime;
        _tmpLockTime = _cursor.getLong(_cursorIndexOfLockTime);
        _result.setLockTime(_tmpLockTime);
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
   * Returns an empty list: no type converters are needed, because every column maps straight to an
   * int or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
