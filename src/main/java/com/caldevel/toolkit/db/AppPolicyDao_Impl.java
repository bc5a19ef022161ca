/*
 * Stores and reads app policy rows in the appPolicy table through Room. The constructor builds one
 * insert adapter and one reusable delete statement, both tied to the given database. insert and
 * deleteAll each run inside their own transaction. The three readers run a query, map every column
 * of a row onto a new AppPolicy, and close the cursor before returning. The permissions map and
 * the policy object are kept as text columns: they are written through Converters.mapToString and
 * ListMapConverter.objectToString, and read back through Converters.stringToMap and a converter
 * instance the class holds.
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

import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.bean.ListMapConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppPolicyDao_Impl implements AppPolicyDao {
    // Database that every statement, query and transaction of this class runs on.
    private final RoomDatabase __db;

    // Writes AppPolicy rows with INSERT OR REPLACE, so a new row whose key clashes with a stored
    // one replaces the stored row instead of failing.
    private final EntityInsertionAdapter<AppPolicy> __insertionAdapterOfAppPolicy;

    // Compiled delete statement handed out by acquire and returned by release, so repeated
    // deleteAll calls reuse one compiled statement.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Instance used only when reading appPolicy text back into objects; writing goes through the
    // static objectToString instead.
    private final ListMapConverter __listMapConverter = new ListMapConverter();

    public AppPolicyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppPolicy = new EntityInsertionAdapter<AppPolicy>(__db) {
            @Override
            public String createQuery() {
                // The nine placeholders map in order to this column list, so bind must fill
                // indexes 1 to 9 in exactly this order or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `appPolicy` (`hideIcon`,`disableApp`,`blockNotification`,`initialUpdate`,`keepAlive`,`appPermissions`,`appPermsPolicy`,`pkgName`,`disallowUninstallApps`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Copies one AppPolicy into the statement: the five int flags and
            // disallowUninstallApps as longs, the map and the policy object as converted text, and
            // pkgName as is. A null converted text or a null pkgName is bound as SQL NULL, because
            // bindString does not accept null.
            @Override
            public void bind(SupportSQLiteStatement stmt, AppPolicy value) {
                stmt.bindLong(1, value.getHideIcon());
                stmt.bindLong(2, value.getDisableApp());
                stmt.bindLong(3, value.getBlockNotification());
                stmt.bindLong(4, value.getInitialUpdate());
                stmt.bindLong(5, value.getKeepAlive());
                // The map becomes whatever text Converters.mapToString returns; column 6 stays
                // NULL when that text is null.
                final String _tmp = Converters.mapToString(value.getAppPermissions());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1 = ListMapConverter.objectToString(value.getAppPermsPolicy());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
                if (value.getPkgName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPkgName());
                }
                stmt.bindLong(9, value.getDisallowUninstallApps());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM appPolicy";
                return _query;
            }
        };
    }

    // Writes the whole list in one transaction. If any row throws, setTransactionSuccessful is
    // never reached and endTransaction rolls back the rows already written, so the list is stored
    // entirely or not at all.
    @Override
    public void insert(final List<AppPolicy> appPolicies) {
        // Room's guard against running this blocking call while a suspending transaction is open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppPolicy.insert(appPolicies);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes every appPolicy row inside a transaction. The statement is acquired before the
    // transaction and released in finally after endTransaction, so it goes back for reuse even
    // when the delete throws.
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

    // Returns every row as a new AppPolicy, in whatever order SQLite yields them since the query
    // has no ORDER BY; an empty table gives an empty list, never null.
    @Override
    public List<AppPolicy> getAll() {
        final String _sql = "SELECT * FROM appPolicy";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both released in finally, whether mapping succeeds
        // or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so SELECT * works
            // whatever the column order; a missing column throws at once instead of being read
            // wrongly.
            final int _cursorIndexOfHideIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hideIcon");
            final int _cursorIndexOfDisableApp = CursorUtil.getColumnIndexOrThrow(_cursor, "disableApp");
            final int _cursorIndexOfBlockNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "blockNotification");
            final int _cursorIndexOfInitialUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialUpdate");
            final int _cursorIndexOfKeepAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "keepAlive");
            final int _cursorIndexOfAppPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermissions");
            final int _cursorIndexOfAppPermsPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermsPolicy");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfDisallowUninstallApps = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowUninstallApps");
            // Capacity is set to the row count so the list does not have to grow while it fills.
            final List<AppPolicy> _result = new ArrayList<AppPolicy>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppPolicy _item;
                _item = new AppPolicy();
                _item.setHideIcon(_cursor.getInt(_cursorIndexOfHideIcon));
                _item.setDisableApp(_cursor.getInt(_cursorIndexOfDisableApp));
                _item.setBlockNotification(_cursor.getInt(_cursorIndexOfBlockNotification));
                _item.setInitialUpdate(_cursor.getInt(_cursorIndexOfInitialUpdate));
                _item.setKeepAlive(_cursor.getInt(_cursorIndexOfKeepAlive));
                final String _tmp;
                // Text columns are checked with isNull first, so a SQL NULL reaches the converter
                // or setter as Java null rather than as text read from the cursor.
                if (_cursor.isNull(_cursorIndexOfAppPermissions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAppPermissions);
                }
                _item.setAppPermissions(Converters.stringToMap(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAppPermsPolicy)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAppPermsPolicy);
                }
                // The read side of appPermsPolicy uses the held converter instance, as the
                // counterpart of the static objectToString used in bind.
                _item.setAppPermsPolicy(__listMapConverter.stringToObject(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPkgName);
                }
                _item.setPkgName(_tmp_2);
                _item.setDisallowUninstallApps(_cursor.getInt(_cursorIndexOfDisallowUninstallApps));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first row whose pkgName equals the argument, or null when none matches. A null
    // argument is bound as NULL, and pkgName=NULL is never true in SQL, so passing null always
    // yields null.
    @Override
    public AppPolicy getByPkgName(final String pkgName) {
        final String _sql = "SELECT * FROM appPolicy where pkgName=?";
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
            final int _cursorIndexOfHideIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hideIcon");
            final int _cursorIndexOfDisableApp = CursorUtil.getColumnIndexOrThrow(_cursor, "disableApp");
            final int _cursorIndexOfBlockNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "blockNotification");
            final int _cursorIndexOfInitialUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialUpdate");
            final int _cursorIndexOfKeepAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "keepAlive");
            final int _cursorIndexOfAppPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermissions");
            final int _cursorIndexOfAppPermsPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermsPolicy");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfDisallowUninstallApps = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowUninstallApps");
            final AppPolicy _result;
            // Only the first matching row is mapped; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new AppPolicy();
                _result.setHideIcon(_cursor.getInt(_cursorIndexOfHideIcon));
                _result.setDisableApp(_cursor.getInt(_cursorIndexOfDisableApp));
                _result.setBlockNotification(_cursor.getInt(_cursorIndexOfBlockNotification));
                _result.setInitialUpdate(_cursor.getInt(_cursorIndexOfInitialUpdate));
                _result.setKeepAlive(_cursor.getInt(_cursorIndexOfKeepAlive));
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAppPermissions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAppPermissions);
                }
                _result.setAppPermissions(Converters.stringToMap(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAppPermsPolicy)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAppPermsPolicy);
                }
                _result.setAppPermsPolicy(__listMapConverter.stringToObject(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPkgName);
                }
                _result.setPkgName(_tmp_2);
                _result.setDisallowUninstallApps(_cursor.getInt(_cursorIndexOfDisallowUninstallApps));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one row whose disableApp is exactly 1, or null if there is none. If several rows
    // match, the query has no ORDER BY, so SQLite decides which one comes first; rows holding
    // other nonzero values such as 2 do not match.
    @Override
    public AppPolicy getDisableApp() {
        final String _sql = "SELECT * FROM appPolicy where disableApp=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfHideIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hideIcon");
            final int _cursorIndexOfDisableApp = CursorUtil.getColumnIndexOrThrow(_cursor, "disableApp");
            final int _cursorIndexOfBlockNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "blockNotification");
            final int _cursorIndexOfInitialUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialUpdate");
            final int _cursorIndexOfKeepAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "keepAlive");
            final int _cursorIndexOfAppPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermissions");
            final int _cursorIndexOfAppPermsPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "appPermsPolicy");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfDisallowUninstallApps = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowUninstallApps");
            final AppPolicy _result;
            if (_cursor.moveToFirst()) {
                _result = new AppPolicy();
                _result.setHideIcon(_cursor.getInt(_cursorIndexOfHideIcon));
                _result.setDisableApp(_cursor.getInt(_cursorIndexOfDisableApp));
                _result.setBlockNotification(_cursor.getInt(_cursorIndexOfBlockNotification));
                _result.setInitialUpdate(_cursor.getInt(_cursorIndexOfInitialUpdate));
                _result.setKeepAlive(_cursor.getInt(_cursorIndexOfKeepAlive));
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAppPermissions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAppPermissions);
                }
                _result.setAppPermissions(Converters.stringToMap(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAppPermsPolicy)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAppPermsPolicy);
                }
                _result.setAppPermsPolicy(__listMapConverter.stringToObject(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPkgName);
                }
                _result.setPkgName(_tmp_2);
                _result.setDisallowUninstallApps(_cursor.getInt(_cursorIndexOfDisallowUninstallApps));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports no converter instances that must be supplied from outside; the static Converters
    // methods and the converter this class creates itself cover every text column.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
