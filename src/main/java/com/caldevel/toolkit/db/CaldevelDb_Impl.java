/*
 * Defines the concrete Room database for this package. It creates eleven tables, checks on each
 * open that their on-disk shape matches what the entity classes expect, and hands out one lazily
 * built DAO per table. The schema is written twice, as SQL text in createAllTables and as
 * TableInfo objects in onValidateSchema, and the two must stay in step with each other and with
 * the identity hash stored in room_master_table. createOpenHelper plugs these callbacks into a
 * SupportSQLiteOpenHelper; onOpen then keeps the live database and starts the invalidation
 * tracker, whose table list comes from createInvalidationTracker. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.caldevel.toolkit.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the abstract DAO getters of CaldevelDb and the RoomDatabase hooks for opening, change
 * tracking, converter lookup and clearing.
 */
public final class CaldevelDb_Impl extends CaldevelDb {
  /**
   * Each DAO field is volatile and is only assigned inside a synchronized block in its getter. A
   * thread that reads a non-null value outside the lock therefore sees a fully built DAO. Null
   * means that DAO has not been requested yet.
   */
  private volatile TaskDao _taskDao;

  private volatile LocationDao _locationDao;

  private volatile KioskAppDao _kioskAppDao;

  private volatile LockRecordDao _lockRecordDao;

  private volatile AlertDataDao _alertDataDao;

  private volatile AppPolicyDao _appPolicyDao;

  private volatile FlowAlertDao _flowAlertDao;

  private volatile DeviceTimeFenceDao _deviceTimeFenceDao;

  private volatile AppTimeFenceDao _appTimeFenceDao;

  private volatile TransferDataDao _transferDataDao;

  private volatile UploadFileDataDao _uploadFileDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 16 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating, upgrading or downgrading.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      // Runs only for a file with no schema yet, before onCreate. Every statement uses IF NOT
      // EXISTS, so a table already present is left as it is rather than raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // TaskData is keyed by name, which is NOT NULL. Writing a second row with an existing name
        // conflicts with that row instead of adding a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskData` (`status` TEXT, `name` TEXT NOT NULL, `value` INTEGER, `version` TEXT, `extend` TEXT, `policyId` TEXT, `result` TEXT, PRIMARY KEY(`name`))");
        // status is the only column in this schema with a DEFAULT, so LocationFence rows inserted
        // without it get 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationFence` (`alertId` INTEGER NOT NULL, `locationMonitor` TEXT, `latitude` REAL, `longitude` REAL, `radius` INTEGER, `action` TEXT, `notification` TEXT, `value` INTEGER, `status` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`alertId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kioskApp` (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `url` TEXT, `md5` TEXT, `appWhiteList` TEXT, PRIMARY KEY(`pkgName`))");
        // lockRecord ids come from AUTOINCREMENT, so SQLite does not hand out the id of a deleted
        // row again, and several rows may share one alertId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alertId` INTEGER NOT NULL, `alertType` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `lockTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alertData` (`alertId` INTEGER NOT NULL, `alertType` INTEGER, `size` TEXT, `action` TEXT, `notification` TEXT, `value` INTEGER, PRIMARY KEY(`alertId`))");
        // The five flag columns are NOT NULL INTEGER, while the two permission columns are
        // nullable TEXT. pkgName is the key even though it is declared eighth.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appPolicy` (`hideIcon` INTEGER NOT NULL, `disableApp` INTEGER NOT NULL, `blockNotification` INTEGER NOT NULL, `initialUpdate` INTEGER NOT NULL, `keepAlive` INTEGER NOT NULL, `appPermissions` TEXT, `appPermsPolicy` TEXT, `pkgName` TEXT NOT NULL, `disallowUninstallApps` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flowAlert` (`alertId` INTEGER NOT NULL, `category` TEXT, `cycle` TEXT, `type` TEXT, `size` TEXT, `action` TEXT, `notification` TEXT, PRIMARY KEY(`alertId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceTimeFence` (`alertId` INTEGER NOT NULL, `action` TEXT, `notification` TEXT, `value` INTEGER, `timeFence` TEXT, PRIMARY KEY(`alertId`))");
        // appTimeFence has only a surrogate key. pkgName carries no unique constraint, so several
        // rows may name the same package.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appTimeFence` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `name` TEXT, `timeVal` TEXT)");
        // transferStatus and transferProgress are NOT NULL INTEGER. File sizes, speed and
        // completion time are kept as TEXT, so they compare and sort as strings, not numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transferData` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `folder` TEXT, `fileName` TEXT, `fileSize` TEXT, `transferCompletedTime` TEXT, `transferStatus` INTEGER NOT NULL, `transferProgress` INTEGER NOT NULL, `transferSize` TEXT, `transferSpeed` TEXT, `fileUrl` TEXT, `fileMd5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadFileData` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder` TEXT, `fileName` TEXT, `fileSize` TEXT, `fileMd5` TEXT, `transferCompletedTime` TEXT, `transferStatus` INTEGER NOT NULL, `transferProgress` INTEGER NOT NULL, `transferSize` TEXT, `transferSpeed` TEXT)");
        // room_master_table holds the identity hash that Room reads on later opens to detect a
        // schema that no longer fits the code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id 42 is the single fixed row key, and INSERT OR REPLACE overwrites that row rather than
        // adding another. The hash stored here must equal the identity hash given to
        // RoomOpenHelper after the delegate, or the check made on each open rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '626bf147449b689b823bdf3217e57d53')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the tables can be dropped in any order.
        _db.execSQL("DROP TABLE IF EXISTS `TaskData`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationFence`");
        _db.execSQL("DROP TABLE IF EXISTS `kioskApp`");
        _db.execSQL("DROP TABLE IF EXISTS `lockRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `alertData`");
        _db.execSQL("DROP TABLE IF EXISTS `appPolicy`");
        _db.execSQL("DROP TABLE IF EXISTS `flowAlert`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceTimeFence`");
        _db.execSQL("DROP TABLE IF EXISTS `appTimeFence`");
        _db.execSQL("DROP TABLE IF EXISTS `transferData`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadFileData`");
        // mCallbacks holds the callbacks given to the database builder and is null when none were
        // added. Each callback is told about the destructive migration only after all eleven
        // tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the builder callbacks that follow
        // can already reach the open database through this instance.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so that observers registered later
        // are told about writes to the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration so they cannot fire while
        // tables are being altered. None of the eleven tables is FTS, so this only matters if the
        // file already holds such triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 7 equals the number of TaskData columns, so the map never needs to grow. It
        // has no effect on the comparison itself.
        final HashMap<String, TableInfo.Column> _columnsTaskData = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // for none), default value as SQL text, and origin. status is nullable TEXT with no
        // default, as in the create statement.
        _columnsTaskData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name is the only key column, so its key position is 1. The true flag mirrors TEXT NOT
        // NULL in createAllTables.
        _columnsTaskData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskData.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskData.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskData.put("extend", new TableInfo.Column("extend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskData.put("policyId", new TableInfo.Column("policyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskData.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TaskData declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskData = new TableInfo("TaskData", _columnsTaskData, _foreignKeysTaskData, _indicesTaskData);
        // Reads the columns, foreign keys and indices that the table actually has in the open
        // file, so they can be compared with the expected description above.
        final TableInfo _existingTaskData = TableInfo.read(_db, "TaskData");
        if (!_infoTaskData.equals(_existingTaskData)) {
          // The message names the table and its entity class and prints both layouts. This text
          // ends up in the exception when the schema is out of step.
          return new RoomOpenHelper.ValidationResult(false, "TaskData(com.caldevel.toolkit.bean.TaskData).\n"
                  + " Expected:\n" + _infoTaskData + "\n"
                  + " Found:\n" + _existingTaskData);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationFence = new HashMap<String, TableInfo.Column>(9);
        // alertId is both NOT NULL and the sole key column, so each alertId appears at most once
        // in LocationFence.
        _columnsLocationFence.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("locationMonitor", new TableInfo.Column("locationMonitor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("radius", new TableInfo.Column("radius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("notification", new TableInfo.Column("notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationFence.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only expected column with a default. The "0" here stands for the DEFAULT 0
        // in the LocationFence create statement, and the two must be changed together.
        _columnsLocationFence.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationFence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationFence = new TableInfo("LocationFence", _columnsLocationFence, _foreignKeysLocationFence, _indicesLocationFence);
        final TableInfo _existingLocationFence = TableInfo.read(_db, "LocationFence");
        if (!_infoLocationFence.equals(_existingLocationFence)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationFence(com.caldevel.toolkit.bean.LocationFence).\n"
                  + " Expected:\n" + _infoLocationFence + "\n"
                  + " Found:\n" + _existingLocationFence);
        }
        final HashMap<String, TableInfo.Column> _columnsKioskApp = new HashMap<String, TableInfo.Column>(5);
        _columnsKioskApp.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // versionCode is NOT NULL but not part of the key. Only pkgName identifies a kioskApp row.
        _columnsKioskApp.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKioskApp.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKioskApp.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKioskApp.put("appWhiteList", new TableInfo.Column("appWhiteList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKioskApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKioskApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKioskApp = new TableInfo("kioskApp", _columnsKioskApp, _foreignKeysKioskApp, _indicesKioskApp);
        final TableInfo _existingKioskApp = TableInfo.read(_db, "kioskApp");
        if (!_infoKioskApp.equals(_existingKioskApp)) {
          return new RoomOpenHelper.ValidationResult(false, "kioskApp(com.caldevel.toolkit.bean.KioskApp).\n"
                  + " Expected:\n" + _infoKioskApp + "\n"
                  + " Found:\n" + _existingKioskApp);
        }
        final HashMap<String, TableInfo.Column> _columnsLockRecord = new HashMap<String, TableInfo.Column>(5);
        // id holds key position 1. AUTOINCREMENT is not described by TableInfo.Column, so only the
        // column shape is compared here.
        _columnsLockRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockRecord.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockRecord.put("alertType", new TableInfo.Column("alertType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockRecord.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockRecord.put("lockTime", new TableInfo.Column("lockTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockRecord = new TableInfo("lockRecord", _columnsLockRecord, _foreignKeysLockRecord, _indicesLockRecord);
        final TableInfo _existingLockRecord = TableInfo.read(_db, "lockRecord");
        if (!_infoLockRecord.equals(_existingLockRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "lockRecord(com.caldevel.toolkit.bean.LockRecord).\n"
                  + " Expected:\n" + _infoLockRecord + "\n"
                  + " Found:\n" + _existingLockRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsAlertData = new HashMap<String, TableInfo.Column>(6);
        _columnsAlertData.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike in lockRecord, alertType here is nullable, matching the plain INTEGER column in
        // alertData.
        _columnsAlertData.put("alertType", new TableInfo.Column("alertType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertData.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertData.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertData.put("notification", new TableInfo.Column("notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertData.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlertData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlertData = new TableInfo("alertData", _columnsAlertData, _foreignKeysAlertData, _indicesAlertData);
        final TableInfo _existingAlertData = TableInfo.read(_db, "alertData");
        if (!_infoAlertData.equals(_existingAlertData)) {
          return new RoomOpenHelper.ValidationResult(false, "alertData(com.caldevel.toolkit.bean.AlertData).\n"
                  + " Expected:\n" + _infoAlertData + "\n"
                  + " Found:\n" + _existingAlertData);
        }
        final HashMap<String, TableInfo.Column> _columnsAppPolicy = new HashMap<String, TableInfo.Column>(9);
        _columnsAppPolicy.put("hideIcon", new TableInfo.Column("hideIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("disableApp", new TableInfo.Column("disableApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("blockNotification", new TableInfo.Column("blockNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("initialUpdate", new TableInfo.Column("initialUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("keepAlive", new TableInfo.Column("keepAlive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("appPermissions", new TableInfo.Column("appPermissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("appPermsPolicy", new TableInfo.Column("appPermsPolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pkgName sits eighth in this map but holds key position 1. Map order does not matter
        // because columns are matched by name.
        _columnsAppPolicy.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPolicy.put("disallowUninstallApps", new TableInfo.Column("disallowUninstallApps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppPolicy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppPolicy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppPolicy = new TableInfo("appPolicy", _columnsAppPolicy, _foreignKeysAppPolicy, _indicesAppPolicy);
        final TableInfo _existingAppPolicy = TableInfo.read(_db, "appPolicy");
        if (!_infoAppPolicy.equals(_existingAppPolicy)) {
          return new RoomOpenHelper.ValidationResult(false, "appPolicy(com.caldevel.toolkit.bean.AppPolicy).\n"
                  + " Expected:\n" + _infoAppPolicy + "\n"
                  + " Found:\n" + _existingAppPolicy);
        }
        final HashMap<String, TableInfo.Column> _columnsFlowAlert = new HashMap<String, TableInfo.Column>(7);
        // flowAlert is keyed by alertId alone. Every other column is nullable TEXT, including
        // size, which is therefore kept as text rather than as a number.
        _columnsFlowAlert.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("cycle", new TableInfo.Column("cycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowAlert.put("notification", new TableInfo.Column("notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlowAlert = new TableInfo("flowAlert", _columnsFlowAlert, _foreignKeysFlowAlert, _indicesFlowAlert);
        final TableInfo _existingFlowAlert = TableInfo.read(_db, "flowAlert");
        if (!_infoFlowAlert.equals(_existingFlowAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "flowAlert(com.caldevel.toolkit.bean.FlowAlert).\n"
                  + " Expected:\n" + _infoFlowAlert + "\n"
                  + " Found:\n" + _existingFlowAlert);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceTimeFence = new HashMap<String, TableInfo.Column>(5);
        // DeviceTimeFence has the same alertId key layout as alertData and flowAlert, but it is a
        // separate table, so an alertId may appear in each of them.
        _columnsDeviceTimeFence.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTimeFence.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTimeFence.put("notification", new TableInfo.Column("notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTimeFence.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTimeFence.put("timeFence", new TableInfo.Column("timeFence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTimeFence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTimeFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceTimeFence = new TableInfo("DeviceTimeFence", _columnsDeviceTimeFence, _foreignKeysDeviceTimeFence, _indicesDeviceTimeFence);
        final TableInfo _existingDeviceTimeFence = TableInfo.read(_db, "DeviceTimeFence");
        if (!_infoDeviceTimeFence.equals(_existingDeviceTimeFence)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceTimeFence(com.caldevel.toolkit.bean.DeviceTimeFence).\n"
                  + " Expected:\n" + _infoDeviceTimeFence + "\n"
                  + " Found:\n" + _existingDeviceTimeFence);
        }
        final HashMap<String, TableInfo.Column> _columnsAppTimeFence = new HashMap<String, TableInfo.Column>(4);
        // _Id is the only NOT NULL column of appTimeFence. pkgName, name and timeVal may all be
        // null.
        _columnsAppTimeFence.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeFence.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeFence.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeFence.put("timeVal", new TableInfo.Column("timeVal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppTimeFence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppTimeFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppTimeFence = new TableInfo("appTimeFence", _columnsAppTimeFence, _foreignKeysAppTimeFence, _indicesAppTimeFence);
        final TableInfo _existingAppTimeFence = TableInfo.read(_db, "appTimeFence");
        if (!_infoAppTimeFence.equals(_existingAppTimeFence)) {
          return new RoomOpenHelper.ValidationResult(false, "appTimeFence(com.caldevel.toolkit.bean.AppTimeFence).\n"
                  + " Expected:\n" + _infoAppTimeFence + "\n"
                  + " Found:\n" + _existingAppTimeFence);
        }
        // The capacity 12 matches the twelve transferData columns. That is two more than
        // uploadFileData, which lacks taskId and fileUrl.
        final HashMap<String, TableInfo.Column> _columnsTransferData = new HashMap<String, TableInfo.Column>(12);
        _columnsTransferData.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("transferCompletedTime", new TableInfo.Column("transferCompletedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // transferStatus and transferProgress are the only NOT NULL columns besides the key,
        // matching createAllTables.
        _columnsTransferData.put("transferStatus", new TableInfo.Column("transferStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("transferProgress", new TableInfo.Column("transferProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("transferSize", new TableInfo.Column("transferSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("transferSpeed", new TableInfo.Column("transferSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferData.put("fileMd5", new TableInfo.Column("fileMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferData = new TableInfo("transferData", _columnsTransferData, _foreignKeysTransferData, _indicesTransferData);
        final TableInfo _existingTransferData = TableInfo.read(_db, "transferData");
        if (!_infoTransferData.equals(_existingTransferData)) {
          return new RoomOpenHelper.ValidationResult(false, "transferData(com.caldevel.toolkit.bean.TransferData).\n"
                  + " Expected:\n" + _infoTransferData + "\n"
                  + " Found:\n" + _existingTransferData);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadFileData = new HashMap<String, TableInfo.Column>(10);
        // uploadFileData repeats the transfer columns of transferData without taskId and fileUrl,
        // and places fileMd5 earlier. The order does not affect the comparison.
        _columnsUploadFileData.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("fileMd5", new TableInfo.Column("fileMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("transferCompletedTime", new TableInfo.Column("transferCompletedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("transferStatus", new TableInfo.Column("transferStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("transferProgress", new TableInfo.Column("transferProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("transferSize", new TableInfo.Column("transferSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileData.put("transferSpeed", new TableInfo.Column("transferSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadFileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadFileData = new TableInfo("uploadFileData", _columnsUploadFileData, _foreignKeysUploadFileData, _indicesUploadFileData);
        final TableInfo _existingUploadFileData = TableInfo.read(_db, "uploadFileData");
        if (!_infoUploadFileData.equals(_existingUploadFileData)) {
          return new RoomOpenHelper.ValidationResult(false, "uploadFileData(com.caldevel.toolkit.bean.UploadFileData).\n"
                  + " Expected:\n" + _infoUploadFileData + "\n"
                  + " Found:\n" + _existingUploadFileData);
        }
        // Reached only when all eleven tables matched. A true result lets RoomOpenHelper finish
        // opening and go on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "626bf147449b689b823bdf3217e57d53", "56bcc1bd6da884752b312626e92919b7");
    // Combines the builder's context and database name with the RoomOpenHelper callback above.
    // Creation, opening and migration of the file all pass through that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the builder configuration decides which SQLite helper implementation
    // actually opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table is FTS and no view is declared. A table added to the
    // schema has to be added to the name list that follows as well, or the tracker does not know
    // it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TaskData","LocationFence","kioskApp","lockRecord","alertData","appPolicy","flowAlert","DeviceTimeFence","appTimeFence","transferData","uploadFileData");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless the builder allowed main-thread
    // queries, since the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through Room rather than directly on _db, so Room's own
      // transaction handling, including its change tracking, applies to the deletes.
      super.beginTransaction();
      // Delete order does not matter because no table declares a foreign key.
      _db.execSQL("DELETE FROM `TaskData`");
      _db.execSQL("DELETE FROM `LocationFence`");
      _db.execSQL("DELETE FROM `kioskApp`");
      _db.execSQL("DELETE FROM `lockRecord`");
      _db.execSQL("DELETE FROM `alertData`");
      _db.execSQL("DELETE FROM `appPolicy`");
      _db.execSQL("DELETE FROM `flowAlert`");
      _db.execSQL("DELETE FROM `DeviceTimeFence`");
      _db.execSQL("DELETE FROM `appTimeFence`");
      _db.execSQL("DELETE FROM `transferData`");
      _db.execSQL("DELETE FROM `uploadFileData`");
      // Success is marked only after the last DELETE. If any statement throws, endTransaction
      // rolls all eleven tables back to their earlier contents.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a delete fails.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log into the main file. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this call was made inside an outer
      // transaction still open on the connection, the file is not compacted; otherwise VACUUM
      // rebuilds it to release the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KioskAppDao.class, KioskAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LockRecordDao.class, LockRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertDataDao.class, AlertDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppPolicyDao.class, AppPolicyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlowAlertDao.class, FlowAlertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceTimeFenceDao.class, DeviceTimeFenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppTimeFenceDao.class, AppTimeFenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferDataDao.class, TransferDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadFileDataDao.class, UploadFileDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TaskDao getTaskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public LocationDao getLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public KioskAppDao getKioskAppDao() {
    if (_kioskAppDao != null) {
      return _kioskAppDao;
    } else {
      synchronized(this) {
        if(_kioskAppDao == null) {
          _kioskAppDao = new KioskAppDao_Impl(this);
        }
        return _kioskAppDao;
      }
    }
  }

  @Override
  public LockRecordDao getLockRecordDao() {
    if (_lockRecordDao != null) {
      return _lockRecordDao;
    } else {
      synchronized(this) {
        if(_lockRecordDao == null) {
          _lockRecordDao = new LockRecordDao_Impl(this);
        }
        return _lockRecordDao;
      }
    }
  }

  @Override
  public AlertDataDao getAlertDao() {
    if (_alertDataDao != null) {
      return _alertDataDao;
    } else {
      synchronized(this) {
        if(_alertDataDao == null) {
          _alertDataDao = new AlertDataDao_Impl(this);
        }
        return _alertDataDao;
      }
    }
  }

  @Override
  public AppPolicyDao getAppPolicyDao() {
    if (_appPolicyDao != null) {
      return _appPolicyDao;
    } else {
      synchronized(this) {
        if(_appPolicyDao == null) {
          _appPolicyDao = new AppPolicyDao_Impl(this);
        }
        return _appPolicyDao;
      }
    }
  }

  @Override
  public FlowAlertDao getFlowAlertDao() {
    if (_flowAlertDao != null) {
      return _flowAlertDao;
    } else {
      synchronized(this) {
        if(_flowAlertDao == null) {
          _flowAlertDao = new FlowAlertDao_Impl(this);
        }
        return _flowAlertDao;
      }
    }
  }

  @Override
  public DeviceTimeFenceDao getDeviceTimeFenceDao() {
    if (_deviceTimeFenceDao != null) {
      return _deviceTimeFenceDao;
    } else {
      synchronized(this) {
        if(_deviceTimeFenceDao == null) {
          _deviceTimeFenceDao = new DeviceTimeFenceDao_Impl(this);
        }
        return _deviceTimeFenceDao;
      }
    }
  }

  @Override
  public AppTimeFenceDao getAppTimeFenceDao() {
    if (_appTimeFenceDao != null) {
      return _appTimeFenceDao;
    } else {
      synchronized(this) {
        if(_appTimeFenceDao == null) {
          _appTimeFenceDao = new AppTimeFenceDao_Impl(this);
        }
        return _appTimeFenceDao;
      }
    }
  }

  @Override
  public TransferDataDao getTransferDao() {
    if (_transferDataDao != null) {
      return _transferDataDao;
    } else {
      synchronized(this) {
        if(_transferDataDao == null) {
          _transferDataDao = new TransferDataDao_Impl(this);
        }
        return _transferDataDao;
      }
    }
  }

  @Override
  public UploadFileDataDao getUploadFileDao() {
    if (_uploadFileDataDao != null) {
      return _uploadFileDataDao;
    } else {
      synchronized(this) {
        if(_uploadFileDataDao == null) {
          _uploadFileDataDao = new UploadFileDataDao_Impl(this);
        }
        return _uploadFileDataDao;
      }
    }
  }
}
