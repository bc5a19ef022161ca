package com.caldevel.toolkit.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.caldevel.toolkit.bean.FlowAlert;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FlowAlertDao. Each write runs in its own transaction, and each read
 * closes its cursor and releases its query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlowAlertDao_Impl implements FlowAlertDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FlowAlert> __insertionAdapterOfFlowAlert;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FlowAlertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlowAlert = new EntityInsertionAdapter<FlowAlert>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint violation such as a duplicate key fails the statement, and
        // insert() then rolls back the whole list.
        return "INSERT OR ABORT INTO `flowAlert` (`alertId`,`category`,`cycle`,`type`,`size`,`action`,`notification`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlowAlert value) {
        // alertId is a primitive and is always bound; each nullable String column below binds SQL
        // NULL instead of an empty string. Positions 1 to 7 follow the column order in the query.
        stmt.bindLong(1, value.getAlertId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getCycle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCycle());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSize());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
        if (value.getNotification() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotification());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so this is the same table as `flowAlert` in the insert.
        final String _query = "DELETE FROM FlowAlert";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<FlowAlert> list) {
    // This is a blocking call and must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlowAlert.insert(list);
      // Marked successful only after every row is inserted; an exception skips this, and
      // endTransaction rolls all rows back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even when the delete fails.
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
  public List<FlowAlert> getAll() {
    final String _sql = "SELECT * FROM FlowAlert";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used in place rather than copied, so it must be closed, which the finally
    // block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      // An empty table gives an empty list, never null.
      final List<FlowAlert> _result = new ArrayList<FlowAlert>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FlowAlert _item;
        _item = new FlowAlert();
        final int _tmpAlertId;
        // A NULL alertId would read as 0.
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final String _tmpCategory;
        // NULL text comes back as null, not as an empty string.
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpCycle;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmpCycle = null;
        } else {
          _tmpCycle = _cursor.getString(_cursorIndexOfCycle);
        }
        _item.setCycle(_tmpCycle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
        }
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, so the pooled query object is reused only once
      // nothing reads from it.
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
