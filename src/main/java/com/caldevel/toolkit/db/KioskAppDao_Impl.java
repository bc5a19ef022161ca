package com.caldevel.toolkit.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.caldevel.toolkit.bean.KioskApp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of KioskAppDao. Writes run in transactions, and reads close the cursor and
 * release the query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KioskAppDao_Impl implements KioskAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KioskApp> __insertionAdapterOfKioskApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KioskAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKioskApp = new EntityInsertionAdapter<KioskApp>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: SQLite deletes the conflicting row and then inserts, so no column of the old
        // row survives.
        return "INSERT OR REPLACE INTO `kioskApp` (`pkgName`,`versionCode`,`url`,`md5`,`appWhiteList`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KioskApp value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        // versionCode is a primitive and is always bound; the String columns bind NULL when they
        // are unset.
        stmt.bindLong(2, value.getVersionCode());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        if (value.getAppWhiteList() == null) {
          stmt.bindNull(5);
        } else {
          // The whole white list is stored as one text value.
          stmt.bindString(5, value.getAppWhiteList());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM kioskApp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<KioskApp> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction; an exception on any row rolls back the entire list.
      __insertionAdapterOfKioskApp.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared pool before the transaction and released in finally, after
    // endTransaction.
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
  public KioskApp getSingleKiosk() {
    // LIMIT 1 has no ORDER BY, so with several rows SQL does not fix which one is returned.
    final String _sql = "SELECT * FROM kioskApp LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppWhiteList = CursorUtil.getColumnIndexOrThrow(_cursor, "appWhiteList");
      final KioskApp _result;
      // An empty table leaves moveToFirst false and returns null.
      if(_cursor.moveToFirst()) {
        _result = new KioskApp();
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _result.setPkgName(_tmpPkgName);
        final int _tmpVersionCode;
        // A NULL versionCode reads as 0.
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final String _tmpAppWhiteList;
        if (_cursor.isNull(_cursorIndexOfAppWhiteList)) {
          _tmpAppWhiteList = null;
        } else {
          _tmpAppWhiteList = _cursor.getString(_cursorIndexOfAppWhiteList);
        }
        _result.setAppWhiteList(_tmpAppWhiteList);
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
  public KioskApp getByPkgName(final String pkgName) {
    // A null pkgName binds NULL, which never equals anything, so the result is then null.
    final String _sql = "SELECT * FROM kioskApp where pkgName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppWhiteList = CursorUtil.getColumnIndexOrThrow(_cursor, "appWhiteList");
      final KioskApp _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new KioskApp();
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _result.setPkgName(_tmpPkgName);
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final String _tmpAppWhiteList;
        if (_cursor.isNull(_cursorIndexOfAppWhiteList)) {
          _tmpAppWhiteList = null;
        } else {
          _tmpAppWhiteList = _cursor.getString(_cursorIndexOfAppWhiteList);
        }
        _result.setAppWhiteList(_tmpAppWhiteList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to String or int, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
