/*
 * Implements AppTimeFenceDao on Room over the appTimeFence table. The constructor prepares an
 * insert adapter and a reusable delete statement on the given database. Each write runs in its own
 * transaction. Each read maps cursor rows onto new AppTimeFence objects and releases the cursor
 * and query in finally. The timeVal list is stored as text through Converters.listTimeValToString
 * and read back through stringToListTimeVal; name and timeVal are accessed as public fields rather
 * than through setters.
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

import com.caldevel.toolkit.bean.AppTimeFence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppTimeFenceDao_Impl implements AppTimeFenceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppTimeFence> __insertionAdapterOfAppTimeFence;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AppTimeFenceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppTimeFence = new EntityInsertionAdapter<AppTimeFence>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL and leaves any other id unchanged, so
                // _Id 0 is written as NULL and _Id 7 as 7; a fresh object with the default id
                // therefore never stores a literal 0 key. OR ABORT makes a constraint clash throw
                // instead of replacing the stored row.
                return "INSERT OR ABORT INTO `appTimeFence` (`_Id`,`pkgName`,`name`,`timeVal`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Binds the id as a long even when it is 0, relying on nullif in the SQL to handle
            // that case; a null pkgName, name or converted timeVal text is bound as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, AppTimeFence value) {
                stmt.bindLong(1, value.get_Id());
                if (value.getPkgName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPkgName());
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                final String _tmp = Converters.listTimeValToString(value.timeVal);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM appTimeFence";
                return _query;
            }
        };
    }

    // Inserts the batch in one transaction. A constraint clash on any row throws, skips
    // setTransactionSuccessful, and so rolls back the earlier rows of the same batch.
    @Override
    public void insert(final List<AppTimeFence> bans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppTimeFence.insert(bans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Clears the table in a transaction and returns the pooled statement in finally, even if the
    // delete throws.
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

    // Returns every fence, or an empty list when the table is empty; the order is whatever SQLite
    // yields, since there is no ORDER BY.
    @Override
    public List<AppTimeFence> getAll() {
        final String _sql = "SELECT * FROM appTimeFence";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name once per query, and a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeVal = CursorUtil.getColumnIndexOrThrow(_cursor, "timeVal");
            final List<AppTimeFence> _result = new ArrayList<AppTimeFence>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppTimeFence _item;
                _item = new AppTimeFence();
                _item.set_Id(_cursor.getInt(_cursorIndexOfId));
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPkgName);
                }
                _item.setPkgName(_tmp);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTimeVal)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfTimeVal);
                }
                // The stored text goes back through the Converters counterpart of the method bind
                // used, so the two must agree on the text form.
                _item.timeVal = Converters.stringToListTimeVal(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every fence stored for one package; there can be several, since the result is a list
    // of all matching rows. A null name is bound as NULL, which equals nothing in SQL, so null
    // gives an empty list.
    @Override
    public List<AppTimeFence> getByPackageName(final String pkgName) {
        final String _sql = "SELECT * FROM appTimeFence where pkgName=?";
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeVal = CursorUtil.getColumnIndexOrThrow(_cursor, "timeVal");
            final List<AppTimeFence> _result = new ArrayList<AppTimeFence>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppTimeFence _item;
                _item = new AppTimeFence();
                _item.set_Id(_cursor.getInt(_cursorIndexOfId));
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPkgName);
                }
                _item.setPkgName(_tmp);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTimeVal)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfTimeVal);
                }
                _item.timeVal = Converters.stringToListTimeVal(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No outside converter instances are needed here; every conversion is a static Converters
    // call.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
