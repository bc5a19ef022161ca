/*
 * Stores and reads upload records in the SQLite table uploadFileData through Room. There is one
 * insert path, two UPDATE statements that find rows by the pair folder and fileName, and four
 * SELECT queries that rebuild UploadFileData objects from cursor rows. Every write opens its own
 * transaction on the RoomDatabase passed to the constructor and rolls back if the statement
 * throws. The two UPDATE statements are compiled once and reused: each call acquires one, binds
 * its arguments and releases it in a finally block. Reads find columns by name, so column order
 * does not matter, but every column listed in a read must exist.
 */
package com.caldevel.toolkit.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldevel.toolkit.bean.UploadFileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadFileDataDao_Impl implements UploadFileDataDao {
  // Database passed to the constructor; every statement below is compiled against it and every
  // transaction is opened on it.
  private final RoomDatabase __db;

  // Turns one UploadFileData into a bound INSERT and runs it; it is built once here and reused by
  // every singleInsert call.
  private final EntityInsertionAdapter<UploadFileData> __insertionAdapterOfUploadFileData;

  // Reusable UPDATE for transferStatus, acquired and released around each refreshUploadStatus
  // call.
  private final SharedSQLiteStatement __preparedStmtOfRefreshUploadStatus;

  // Reusable UPDATE for the progress columns, acquired and released around each
  // refreshUploadProgress call.
  private final SharedSQLiteStatement __preparedStmtOfRefreshUploadProgress;

  public UploadFileDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadFileData = new EntityInsertionAdapter<UploadFileData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _Id of 0 into NULL, so a new object whose id is still 0 is
        // written without an explicit key and the database can assign one; any other id, such as
        // 7, is inserted as given. OR ABORT makes a conflict, such as a duplicate key, fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `uploadFileData` (`_Id`,`folder`,`fileName`,`fileSize`,`fileMd5`,`transferCompletedTime`,`transferStatus`,`transferProgress`,`transferSize`,`transferSpeed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileData value) {
        // Bind positions follow the column list in the query above: 1 is _Id, 7 is transferStatus,
        // 10 is transferSpeed. Reordering either side without the other writes values into the
        // wrong columns.
        stmt.bindLong(1, value.get_Id());
        // bindString cannot take null, so each String field goes through bindNull when it is
        // absent and is stored as SQL NULL.
        if (value.getFolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolder());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileSize());
        }
        if (value.getFileMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileMd5());
        }
        if (value.getTransferCompletedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransferCompletedTime());
        }
        // Status and progress are primitive ints, so they are always bound as numbers and never
        // stored as NULL.
        stmt.bindLong(7, value.getTransferStatus());
        stmt.bindLong(8, value.getTransferProgress());
        if (value.getTransferSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTransferSize());
        }
        if (value.getTransferSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransferSpeed());
        }
      }
    };
    // Changes the status of every row whose folder and fileName both match. If duplicates of that
    // pair exist, all of them change together.
    this.__preparedStmtOfRefreshUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status, folder, fileName, which is the order refreshUploadStatus
        // binds them.
        final String _query = "UPDATE uploadFileData SET transferStatus = ? WHERE folder = ? AND fileName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRefreshUploadProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is progress, size, speed, folder, fileName. refreshUploadProgress
        // binds at indexes 1 to 5 in exactly this order.
        final String _query = "UPDATE uploadFileData SET transferProgress = ?, transferSize = ?, transferSpeed = ? WHERE folder = ? AND fileName = ?";
        return _query;
      }
    };
  }

  @Override
  public void singleInsert(final UploadFileData data) {
    // Fails fast when called while a suspending transaction is active on this database, since this
    // blocking write would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadFileData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void refreshUploadStatus(final int status, final String folder, final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRefreshUploadStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (folder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder);
    }
    _argIndex = 3;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    // The transaction starts only after all arguments are bound, so a binding failure leaves no
    // transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back, then the statement is released in the same finally
      // block, so it is returned for reuse even if executeUpdateDelete throws.
      __db.endTransaction();
      __preparedStmtOfRefreshUploadStatus.release(_stmt);
    }
  }

  @Override
  public void refreshUploadProgress(final int progress, final String size, final String speed,
      final String folder, final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRefreshUploadProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (size == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, size);
    }
    _argIndex = 3;
    if (speed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, speed);
    }
    _argIndex = 4;
    if (folder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder);
    }
    _argIndex = 5;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    // Same bind-then-transaction order as refreshUploadStatus. The row count from
    // executeUpdateDelete is discarded, so callers cannot tell whether a row matched.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRefreshUploadProgress.release(_stmt);
    }
  }

  @Override
  public List<UploadFileData> getAll() {
    final String _sql = "SELECT * FROM uploadFileData";
    // Takes a pooled query object with zero arguments; it must go back to the pool through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any transaction, asking for no cursor copy and passing no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
      // a column is missing, which happens before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      // The list starts with room for exactly the cursor's row count, so adding rows never grows
      // it.
      final List<UploadFileData> _result = new ArrayList<UploadFileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadFileData _item;
        _item = new UploadFileData();
        final int _tmp;
        // _Id, transferStatus and transferProgress are read straight as ints into primitive
        // setters, with no NULL check.
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_Id(_tmp);
        final String _tmp_1;
        // Text columns are checked with isNull first, so SQL NULL becomes Java null on the object.
        // This is the reverse of how bind stores null fields.
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item.setFileMd5(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _item.setTransferCompletedTime(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTransferProgress);
        _item.setTransferProgress(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _item.setTransferSize(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _item.setTransferSpeed(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadFileData> getProcessingList(final int status) {
    final String _sql = "SELECT * FROM uploadFileData where transferStatus != ?";
    // One argument slot is reserved, matching the single placeholder filled at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      // Mapping below is the same as in getAll: ints read directly, text columns null-checked.
      final List<UploadFileData> _result = new ArrayList<UploadFileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadFileData _item;
        _item = new UploadFileData();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_Id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item.setFileMd5(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _item.setTransferCompletedTime(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTransferProgress);
        _item.setTransferProgress(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _item.setTransferSize(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _item.setTransferSpeed(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches getAll, so the pooled statement is released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadFileData> getByStatus(final int status) {
    final String _sql = "SELECT * FROM uploadFileData where transferStatus = ?";
    // One argument slot is reserved for the status bound at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      // Mapping below is the same as in getAll, one new UploadFileData per row.
      final List<UploadFileData> _result = new ArrayList<UploadFileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadFileData _item;
        _item = new UploadFileData();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_Id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item.setFileMd5(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _item.setTransferCompletedTime(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTransferProgress);
        _item.setTransferProgress(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _item.setTransferSize(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _item.setTransferSpeed(_tmp_9);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released whether the mapping returns or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadFileData getByFilePath(final String folder, final String fileName) {
    final String _sql = "SELECT * FROM uploadFileData where folder = ? AND fileName=?";
    // Two argument slots are reserved, for folder at index 1 and fileName at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      final UploadFileData _result;
      // Only the first row is mapped. If several rows share the same folder and fileName, the
      // others are ignored, and with no ORDER BY the query does not fix which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new UploadFileData();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.set_Id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFolder);
        }
        _result.setFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFileSize(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _result.setFileMd5(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _result.setTransferCompletedTime(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTransferStatus);
        _result.setTransferStatus(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTransferProgress);
        _result.setTransferProgress(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _result.setTransferSize(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _result.setTransferSpeed(_tmp_9);
      } else {
        // Callers must handle null here: an empty result is not turned into an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on both the found and the not-found path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, because every column maps directly to an int
  // or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
