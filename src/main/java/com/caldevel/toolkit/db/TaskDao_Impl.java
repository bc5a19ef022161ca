package com.caldevel.toolkit.db;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.caldevel.toolkit.bean.TaskData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of TaskDao over the TaskData table. Each write runs in its own transaction.
 * Reads run on the calling thread, except getByStatus, which is re-run by Room whenever the table
 * changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskData> __insertionAdapterOfTaskData;

  private final EntityDeletionOrUpdateAdapter<TaskData> __updateAdapterOfTaskData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCmd;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskData = new EntityInsertionAdapter<TaskData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key before writing, so
        // inserting an existing task replaces it. The column order here must match bind indexes 1
        // to 7.
        return "INSERT OR REPLACE INTO `TaskData` (`status`,`name`,`value`,`version`,`extend`,`policyId`,`result`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskData value) {
        // Every field is nullable and is bound as SQL NULL rather than as a string or number, so
        // it reads back as null.
        if (value.getStatus() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStatus());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          // The Integer is unboxed and widened to long, since SQLite stores it as an integer.
          stmt.bindLong(3, value.getValue());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getExtend() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtend());
        }
        if (value.getPolicyId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPolicyId());
        }
        if (value.getResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResult());
        }
      }
    };
    this.__updateAdapterOfTaskData = new EntityDeletionOrUpdateAdapter<TaskData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by name. OR REPLACE removes any other row whose unique key the new
        // values would collide with.
        return "UPDATE OR REPLACE `TaskData` SET `status` = ?,`name` = ?,`value` = ?,`version` = ?,`extend` = ?,`policyId` = ?,`result` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskData value) {
        if (value.getStatus() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStatus());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getValue());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getExtend() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtend());
        }
        if (value.getPolicyId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPolicyId());
        }
        if (value.getResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResult());
        }
        // The ninth value repeats the new name as the WHERE key, so changing name on an object
        // updates the row with the new name rather than renaming the old one. A null name gives
        // "name = NULL", which matches nothing, so nothing is updated.
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteCmd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // "is ?" rather than "= ?", so a null cmdFlag deletes rows whose name is NULL, unlike
        // update, which matches nothing for a null name.
        final String _query = "delete from TaskData where name is ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TaskData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TaskData data) {
    // Blocking DAO calls are refused while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskData.insert(data);
      // Reached only when the insert did not throw. Otherwise endTransaction rolls back and the
      // exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<TaskData> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction, so a failure part way through also undoes the rows
      // already written.
      __insertionAdapterOfTaskData.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TaskData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded, so callers cannot tell whether the name matched
      // any row.
      __updateAdapterOfTaskData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TaskData> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All-or-nothing, like the list insert.
      __updateAdapterOfTaskData.handleMultiple(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCmd(final String cmdFlag) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is taken before binding and handed back in finally, so it can
    // be reused even after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCmd.acquire();
    int _argIndex = 1;
    if (cmdFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cmdFlag);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is never reused while it
      // is still part of an open transaction.
      __preparedStmtOfDeleteCmd.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<TaskData> getAll() {
    final String _sql = "select * from TaskData";
    // Pooled query with no bind arguments. It is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Neither copied nor cancellable. The cursor is read straight from the database on this
    // thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop. A missing column throws here
      // instead of misreading values.
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExtend = CursorUtil.getColumnIndexOrThrow(_cursor, "extend");
      final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      // The list is pre-sized from the row count. No rows gives an empty list, never null.
      final List<TaskData> _result = new ArrayList<TaskData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskData _item;
        _item = new TaskData();
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpValue;
        // The NULL check comes first because getInt returns 0 for a NULL column, which would turn
        // a missing value into 0.
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpExtend;
        if (_cursor.isNull(_cursorIndexOfExtend)) {
          _tmpExtend = null;
        } else {
          _tmpExtend = _cursor.getString(_cursorIndexOfExtend);
        }
        _item.setExtend(_tmpExtend);
        final String _tmpPolicyId;
        if (_cursor.isNull(_cursorIndexOfPolicyId)) {
          _tmpPolicyId = null;
        } else {
          _tmpPolicyId = _cursor.getString(_cursorIndexOfPolicyId);
        }
        _item.setPolicyId(_tmpPolicyId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskData getTask(final String name) {
    // "is ?" lets a null name find the row whose name is NULL.
    final String _sql = "select * from TaskData where name is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExtend = CursorUtil.getColumnIndexOrThrow(_cursor, "extend");
      final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final TaskData _result;
      // Only the first matching row is read. The method returns null when there is none.
      if(_cursor.moveToFirst()) {
        _result = new TaskData();
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _result.setValue(_tmpValue);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpExtend;
        if (_cursor.isNull(_cursorIndexOfExtend)) {
          _tmpExtend = null;
        } else {
          _tmpExtend = _cursor.getString(_cursorIndexOfExtend);
        }
        _result.setExtend(_tmpExtend);
        final String _tmpPolicyId;
        if (_cursor.isNull(_cursorIndexOfPolicyId)) {
          _tmpPolicyId = null;
        } else {
          _tmpPolicyId = _cursor.getString(_cursorIndexOfPolicyId);
        }
        _result.setPolicyId(_tmpPolicyId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _result.setResult(_tmpResult);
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
  public List<TaskData> getTasks(final String... ids) {
    // Builds one placeholder per id. For example, three ids give "where name in (?,?,?)". No ids
    // gives "in ()", which returns an empty list. A null array throws at ids.length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from TaskData where name in (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind slots equal the number of ids, so every placeholder is filled by the loop below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as NULL, but IN never matches NULL, so it finds no row. This differs
      // from getTask, which uses IS.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for null entries too, keeping each id on its own placeholder.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExtend = CursorUtil.getColumnIndexOrThrow(_cursor, "extend");
      final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<TaskData> _list = new ArrayList<TaskData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskData _result = new TaskData();
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _result.setValue(_tmpValue);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpExtend;
        if (_cursor.isNull(_cursorIndexOfExtend)) {
          _tmpExtend = null;
        } else {
          _tmpExtend = _cursor.getString(_cursorIndexOfExtend);
        }
        _result.setExtend(_tmpExtend);
        final String _tmpPolicyId;
        if (_cursor.isNull(_cursorIndexOfPolicyId)) {
          _tmpPolicyId = null;
        } else {
          _tmpPolicyId = _cursor.getString(_cursorIndexOfPolicyId);
        }
        _result.setPolicyId(_tmpPolicyId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _result.setResult(_tmpResult);
        _list.add(_result);
      }
      return _list;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TaskData>> getByStatus(final String status) {
    final String _sql = "select * from TaskData where status is ?";
    // The statement is bound once here and reused on every re-run, so it must outlive this method
    // call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Room re-runs the callable whenever TaskData is invalidated and posts each new list. "false"
    // means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TaskData"}, false, new Callable<List<TaskData>>() {
      @Override
      public List<TaskData> call() throws Exception {
        // This runs on Room's query executor, not the caller's thread. The
        // assertNotSuspendingTransaction check used elsewhere is not applied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfExtend = CursorUtil.getColumnIndexOrThrow(_cursor, "extend");
          final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final List<TaskData> _result = new ArrayList<TaskData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskData _item;
            _item = new TaskData();
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final Integer _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            final String _tmpExtend;
            if (_cursor.isNull(_cursorIndexOfExtend)) {
              _tmpExtend = null;
            } else {
              _tmpExtend = _cursor.getString(_cursorIndexOfExtend);
            }
            _item.setExtend(_tmpExtend);
            final String _tmpPolicyId;
            if (_cursor.isNull(_cursorIndexOfPolicyId)) {
              _tmpPolicyId = null;
            } else {
              _tmpPolicyId = _cursor.getString(_cursorIndexOfPolicyId);
            }
            _item.setPolicyId(_tmpPolicyId);
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            _item.setResult(_tmpResult);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed. The statement stays bound for later re-runs.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the callable is garbage collected, because the
      // LiveData may query again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every column maps directly to String or Integer, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
