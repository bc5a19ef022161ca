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
import com.caldevel.toolkit.bean.LocationFence;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of LocationDao. Writes run in transactions; reads map columns by name and
 * close the cursor in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationFence> __insertionAdapterOfLocationFence;

  private final EntityDeletionOrUpdateAdapter<LocationFence> __updateAdapterOfLocationFence;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationFence = new EntityInsertionAdapter<LocationFence>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 9 follow this column order.
        return "INSERT OR ABORT INTO `LocationFence` (`alertId`,`locationMonitor`,`latitude`,`longitude`,`radius`,`action`,`notification`,`value`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationFence value) {
        // alertId and status are primitives and are always bound; the nullable columns below bind
        // NULL when unset.
        stmt.bindLong(1, value.getAlertId());
        if (value.getLocationMonitor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationMonitor());
        }
        // Coordinates are nullable Doubles. Null binds SQL NULL, not 0.0, so a missing coordinate
        // stays apart from latitude 0.
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLongitude());
        }
        if (value.getRadius() == null) {
          stmt.bindNull(5);
        } else {
          // The nullable Integer is widened to a long for binding.
          stmt.bindLong(5, value.getRadius());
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
        if (value.getValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getValue());
        }
        stmt.bindLong(9, value.getStatus());
      }
    };
    this.__updateAdapterOfLocationFence = new EntityDeletionOrUpdateAdapter<LocationFence>(__db) {
      @Override
      public String createQuery() {
        // alertId appears twice: in SET (position 1) and in WHERE (position 10). Both come from
        // the same getter, so an update never changes the key.
        return "UPDATE OR ABORT `LocationFence` SET `alertId` = ?,`locationMonitor` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`action` = ?,`notification` = ?,`value` = ?,`status` = ? WHERE `alertId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationFence value) {
        stmt.bindLong(1, value.getAlertId());
        if (value.getLocationMonitor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationMonitor());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLongitude());
        }
        if (value.getRadius() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRadius());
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
        if (value.getValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getValue());
        }
        stmt.bindLong(9, value.getStatus());
        // This must match the stored alertId, or the update touches no row.
        stmt.bindLong(10, value.getAlertId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocationFence";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LocationFence> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationFence.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationFence fence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is not returned, so a fence with no stored row is
      // silently skipped.
      __updateAdapterOfLocationFence.handle(fence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public List<LocationFence> getAll() {
    final String _sql = "SELECT * FROM LocationFence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfLocationMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "locationMonitor");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // An empty result gives an empty list, never null.
      final List<LocationFence> _result = new ArrayList<LocationFence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationFence _item;
        _item = new LocationFence();
        final int _tmpAlertId;
        // A NULL alertId or status reads as 0.
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final String _tmpLocationMonitor;
        if (_cursor.isNull(_cursorIndexOfLocationMonitor)) {
          _tmpLocationMonitor = null;
        } else {
          _tmpLocationMonitor = _cursor.getString(_cursorIndexOfLocationMonitor);
        }
        _item.setLocationMonitor(_tmpLocationMonitor);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // NULL is checked first because getDouble would turn it into 0.0.
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Integer _tmpRadius;
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _tmpRadius = null;
        } else {
          // A NULL radius stays null and does not become 0.
          _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        }
        _item.setRadius(_tmpRadius);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationFence> getByStatus(final int status) {
    final String _sql = "SELECT * FROM LocationFence where status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is bound as a long; rows with a NULL status never match.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfLocationMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "locationMonitor");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized from the cursor count; an empty result gives an empty list.
      final List<LocationFence> _result = new ArrayList<LocationFence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationFence _item;
        _item = new LocationFence();
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _item.setAlertId(_tmpAlertId);
        final String _tmpLocationMonitor;
        if (_cursor.isNull(_cursorIndexOfLocationMonitor)) {
          _tmpLocationMonitor = null;
        } else {
          _tmpLocationMonitor = _cursor.getString(_cursorIndexOfLocationMonitor);
        }
        _item.setLocationMonitor(_tmpLocationMonitor);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Integer _tmpRadius;
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _tmpRadius = null;
        } else {
          _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        }
        _item.setRadius(_tmpRadius);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocationFence getById(final int alertId) {
    final String _sql = "SELECT * FROM LocationFence where alertId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the first matching row is read; null when no row has this alertId.
    _statement.bindLong(_argIndex, alertId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertId");
      final int _cursorIndexOfLocationMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "locationMonitor");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final LocationFence _result;
      // An empty cursor means no match, and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new LocationFence();
        final int _tmpAlertId;
        _tmpAlertId = _cursor.getInt(_cursorIndexOfAlertId);
        _result.setAlertId(_tmpAlertId);
        final String _tmpLocationMonitor;
        if (_cursor.isNull(_cursorIndexOfLocationMonitor)) {
          _tmpLocationMonitor = null;
        } else {
          _tmpLocationMonitor = _cursor.getString(_cursorIndexOfLocationMonitor);
        }
        _result.setLocationMonitor(_tmpLocationMonitor);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final Integer _tmpRadius;
        if (_cursor.isNull(_cursorIndexOfRadius)) {
          _tmpRadius = null;
        } else {
          _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        }
        _result.setRadius(_tmpRadius);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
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
  public int getCountByAction(final String action) {
    final String _sql = "SELECT count(*) FROM LocationFence where `action`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null action binds NULL, which matches no row, so the count is then 0; rows whose action is
    // NULL are never counted.
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the else branch only covers an empty cursor.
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

  // All columns are String, Double, Integer or int, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
