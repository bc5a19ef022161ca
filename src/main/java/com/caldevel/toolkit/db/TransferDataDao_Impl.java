package com.caldevel.toolkit.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.caldevel.toolkit.bean.TransferData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TransferDataDao over the transferData table. Writes run in their own
 * transaction, and reads run on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDataDao_Impl implements TransferDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransferData> __insertionAdapterOfTransferData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTransferStatus;

  public TransferDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferData = new EntityInsertionAdapter<TransferData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _Id of 0 into NULL before the insert, so an unset id is not stored as 0.
        // A nonzero _Id is inserted as given and aborts on a duplicate key.
        return "INSERT OR ABORT INTO `transferData` (`_Id`,`taskId`,`folder`,`fileName`,`fileSize`,`transferCompletedTime`,`transferStatus`,`transferProgress`,`transferSize`,`transferSpeed`,`fileUrl`,`fileMd5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferData value) {
        // _Id, transferStatus and transferProgress are primitives, so they are bound without null
        // checks and are never NULL from this insert.
        stmt.bindLong(1, value.get_Id());
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getFolder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolder());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(5);
        } else {
          // Sizes, speed and completion time are Strings and are stored as text, not numbers.
          stmt.bindString(5, value.getFileSize());
        }
        if (value.getTransferCompletedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransferCompletedTime());
        }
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
        if (value.getFileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileUrl());
        }
        if (value.getFileMd5() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileMd5());
        }
      }
    };
    this.__preparedStmtOfUpdateTransferStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE transferData SET transferStatus = ? WHERE fileUrl = ? AND folder = ?";
        return _query;
      }
    };
  }

  @Override
  public void singleInsert(final TransferData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An ABORT conflict throws here. The success flag is then never set, so endTransaction rolls
      // back and the caller sees the exception.
      __insertionAdapterOfTransferData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTransferStatus(final int status, final String url, final String folder) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is taken before binding and handed back in finally after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransferStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    // Placeholder order in the SQL is status, url, folder. Each index must stay paired with that
    // position.
    _argIndex = 2;
    if (url == null) {
      // A NULL url makes "fileUrl = NULL", which is never true, so the update changes no rows.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    if (folder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder);
    }
    __db.beginTransaction();
    try {
      // The number of updated rows is discarded, so a url and folder pair with no row fails
      // silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTransferStatus.release(_stmt);
    }
  }

  @Override
  public TransferData getByUrlAndFolder(final String url, final String folder) {
    // "=" means a null url or folder always yields null instead of matching NULL columns.
    final String _sql = "SELECT * FROM transferData where fileUrl = ? AND folder = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once. A missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final TransferData _result;
      // Only the first row is used. Extra rows with the same url and folder are ignored, and no
      // row gives null.
      if(_cursor.moveToFirst()) {
        _result = new TransferData();
        final int _tmpId;
        // Primitive columns are read without a NULL check. A NULL in _Id, transferStatus or
        // transferProgress reads as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_Id(_tmpId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _result.setTaskId(_tmpTaskId);
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _result.setFolder(_tmpFolder);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFileSize(_tmpFileSize);
        final String _tmpTransferCompletedTime;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmpTransferCompletedTime = null;
        } else {
          _tmpTransferCompletedTime = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _result.setTransferCompletedTime(_tmpTransferCompletedTime);
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _result.setTransferStatus(_tmpTransferStatus);
        final int _tmpTransferProgress;
        _tmpTransferProgress = _cursor.getInt(_cursorIndexOfTransferProgress);
        _result.setTransferProgress(_tmpTransferProgress);
        final String _tmpTransferSize;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmpTransferSize = null;
        } else {
          _tmpTransferSize = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _result.setTransferSize(_tmpTransferSize);
        final String _tmpTransferSpeed;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmpTransferSpeed = null;
        } else {
          _tmpTransferSpeed = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _result.setTransferSpeed(_tmpTransferSpeed);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _result.setFileUrl(_tmpFileUrl);
        final String _tmpFileMd5;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmpFileMd5 = null;
        } else {
          _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _result.setFileMd5(_tmpFileMd5);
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
  public List<TransferData> getByStatus(final int status) {
    final String _sql = "SELECT * FROM transferData where transferStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is widened to long for binding.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      // The list is pre-sized from the row count. No matches gives an empty list, never null.
      final List<TransferData> _result = new ArrayList<TransferData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferData _item;
        _item = new TransferData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_Id(_tmpId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _item.setTaskId(_tmpTaskId);
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmpFolder);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmpFileSize);
        final String _tmpTransferCompletedTime;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmpTransferCompletedTime = null;
        } else {
          _tmpTransferCompletedTime = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _item.setTransferCompletedTime(_tmpTransferCompletedTime);
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final int _tmpTransferProgress;
        _tmpTransferProgress = _cursor.getInt(_cursorIndexOfTransferProgress);
        _item.setTransferProgress(_tmpTransferProgress);
        final String _tmpTransferSize;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmpTransferSize = null;
        } else {
          _tmpTransferSize = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _item.setTransferSize(_tmpTransferSize);
        final String _tmpTransferSpeed;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmpTransferSpeed = null;
        } else {
          _tmpTransferSpeed = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _item.setTransferSpeed(_tmpTransferSpeed);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _item.setFileUrl(_tmpFileUrl);
        final String _tmpFileMd5;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmpFileMd5 = null;
        } else {
          _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item.setFileMd5(_tmpFileMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferData> getProcessingList(final int status) {
    // "!=" also excludes rows whose transferStatus is NULL, because the comparison yields NULL for
    // them.
    final String _sql = "SELECT * FROM transferData where transferStatus != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTransferCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCompletedTime");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "transferProgress");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfTransferSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSpeed");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
      final List<TransferData> _result = new ArrayList<TransferData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferData _item;
        _item = new TransferData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_Id(_tmpId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _item.setTaskId(_tmpTaskId);
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmpFolder);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmpFileSize);
        final String _tmpTransferCompletedTime;
        if (_cursor.isNull(_cursorIndexOfTransferCompletedTime)) {
          _tmpTransferCompletedTime = null;
        } else {
          _tmpTransferCompletedTime = _cursor.getString(_cursorIndexOfTransferCompletedTime);
        }
        _item.setTransferCompletedTime(_tmpTransferCompletedTime);
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final int _tmpTransferProgress;
        _tmpTransferProgress = _cursor.getInt(_cursorIndexOfTransferProgress);
        _item.setTransferProgress(_tmpTransferProgress);
        final String _tmpTransferSize;
        if (_cursor.isNull(_cursorIndexOfTransferSize)) {
          _tmpTransferSize = null;
        } else {
          _tmpTransferSize = _cursor.getString(_cursorIndexOfTransferSize);
        }
        _item.setTransferSize(_tmpTransferSize);
        final String _tmpTransferSpeed;
        if (_cursor.isNull(_cursorIndexOfTransferSpeed)) {
          _tmpTransferSpeed = null;
        } else {
          _tmpTransferSpeed = _cursor.getString(_cursorIndexOfTransferSpeed);
        }
        _item.setTransferSpeed(_tmpTransferSpeed);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _item.setFileUrl(_tmpFileUrl);
        final String _tmpFileMd5;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmpFileMd5 = null;
        } else {
          _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item.setFileMd5(_tmpFileMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps directly to int or String, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
