/*
 * Defines the one Room database for the toolkit's kiosk apps, lock records, alerts, fences, app
 * policies, transfers, uploads and tasks, at schema version 16 in a single file. getInstance
 * builds one shared instance on first use through create, which registers the migrations from
 * version 2 up to 16. Room runs these in sequence when it opens an older file, and each step
 * leaves the tables in the shape the next step expects. Callers reach data only through the
 * abstract DAO getters. Many steps drop a table and recreate it, so the rows in that table do not
 * survive the upgrade.
 */
package com.caldevel.toolkit.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.*;

/**
 * The entity list has to match the tables the migrations build, because Room checks the migrated
 * schema against these classes when it opens the file. exportSchema asks Room to write out the
 * schema of each version.
 */
@Database(entities = {KioskApp.class, LockRecord.class, AlertData.class,
        LocationFence.class, FlowAlert.class, DeviceTimeFence.class, AppPolicy.class, AppTimeFence.class, TransferData.class, TaskData.class, UploadFileData.class},
        version = 16, exportSchema = true)
public abstract class CaldevelDb extends RoomDatabase {

    // Room supplies the implementation behind each abstract getter; getDeviceTimeFenceDao, for
    // example, is backed by DeviceTimeFenceDao_Impl.
    public abstract TaskDao getTaskDao();
    public abstract LocationDao getLocationDao();

    public abstract KioskAppDao getKioskAppDao();

    public abstract LockRecordDao getLockRecordDao();

    public abstract AlertDataDao getAlertDao();

    public abstract FlowAlertDao getFlowAlertDao();

    public abstract DeviceTimeFenceDao getDeviceTimeFenceDao();

    public abstract AppPolicyDao getAppPolicyDao();

    public abstract AppTimeFenceDao getAppTimeFenceDao();

    public abstract TransferDataDao getTransferDao();

    public abstract UploadFileDataDao getUploadFileDao();

    // volatile lets a thread that skips the lock in getInstance see a fully built instance, not a
    // partly constructed one.
    private static volatile CaldevelDb instance;
    // Name of the file on disk. Changing it would open a new, empty database instead of migrating
    // the existing one.
    private static final String DB_NAME = "caldevel2.db";

    // Double-checked locking. The outer null check avoids taking the lock once the instance
    // exists. The inner check, under the class lock, stops two threads that both saw null from
    // building two instances.
    public static CaldevelDb getInstance() {
        if (instance == null) {
            synchronized (CaldevelDb.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    // Rebuilds kioskApp keyed by pkgName, so stored kiosk apps are lost. DROP TABLE here has no IF
    // EXISTS, so this step expects the table to be present.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //删除原来的表，重建
            database.execSQL("DROP TABLE kioskApp");

            database.execSQL("CREATE TABLE IF NOT EXISTS kioskApp (`pkgName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `url` TEXT, `md5` TEXT, `appWhiteList` TEXT, PRIMARY KEY(`pkgName`))");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only adds a table; lockRecord ids come from AUTOINCREMENT, so nothing existing is
            // touched.
            database.execSQL("CREATE TABLE IF NOT EXISTS lockRecord (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alertId` INTEGER NOT NULL, `alertType` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `lockTime` INTEGER NOT NULL)");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS alertData (`alertId` INTEGER NOT NULL, `alertType` INTEGER, `size` TEXT, `lock` INTEGER, `notification` TEXT, `value` INTEGER, PRIMARY KEY(`alertId`))");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows already in LocationFence get status 0 from the DEFAULT, which SQLite requires
            // when it adds a NOT NULL column to a table.
            database.execSQL("ALTER TABLE LocationFence ADD COLUMN status INTEGER DEFAULT 0 not null");
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Replaces the lock column of alertData with action TEXT by dropping and recreating
            // the table, which empties it.
            database.execSQL("DROP TABLE alertData");
            database.execSQL("CREATE TABLE IF NOT EXISTS alertData (`alertId` INTEGER NOT NULL, `alertType` INTEGER, `size` TEXT, `action` TEXT, `notification` TEXT, `value` INTEGER, PRIMARY KEY(`alertId`))");

        }
    };

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS appPolicy (`hideIcon` INTEGER NOT NULL, `disableApp` INTEGER NOT NULL, `blockNotification` INTEGER NOT NULL, `initialUpdate` INTEGER NOT NULL,`keepAlive` INTEGER NOT NULL, `appPermissions` TEXT, `pkgName` TEXT NOT NULL, PRIMARY KEY(`pkgName`))");
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // LocationFence is rebuilt with status again NOT NULL DEFAULT 0, so the rows kept by
            // the 5 to 6 step are discarded here.
            database.execSQL("DROP TABLE LocationFence");
            database.execSQL("CREATE TABLE IF NOT EXISTS LocationFence (`alertId` INTEGER NOT NULL, `locationMonitor` TEXT, `latitude` REAL, `longitude` REAL, `radius` INTEGER, `action` TEXT, `notification` TEXT, `value` INTEGER, `status` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`alertId`))");
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite table names are case-insensitive, so dropping flowAlert removes the same
            // table that FlowAlert then recreates. Both tables in this step start empty.
            database.execSQL("DROP TABLE IF EXISTS flowAlert");
            database.execSQL("CREATE TABLE IF NOT EXISTS FlowAlert (`alertId` INTEGER NOT NULL, `category` TEXT, `cycle` TEXT, `type` TEXT, `size` TEXT, `action` TEXT, `notification` TEXT,PRIMARY KEY(`alertId`))");

            database.execSQL("DROP TABLE IF EXISTS DeviceTimeFence");
            database.execSQL("CREATE TABLE IF NOT EXISTS DeviceTimeFence (`alertId` INTEGER NOT NULL, `action` TEXT, `notification` TEXT, `value` INTEGER, `timeFence` TEXT,PRIMARY KEY(`alertId`))");
        }
    };
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The appTimeFence table is recreated empty, with an AUTOINCREMENT _Id key.
            database.execSQL("DROP TABLE IF EXISTS appTimeFence");
            database.execSQL("CREATE TABLE IF NOT EXISTS appTimeFence (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT, `name` TEXT, `timeVal` TEXT)");
        }
    };
    private static final Migration TRANSFER_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS transferData");
            // transferStatus and transferProgress are NOT NULL; all other transfer fields are
            // nullable TEXT.
            database.execSQL("CREATE TABLE IF NOT EXISTS transferData (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `folder` TEXT, `fileName` TEXT, `fileSize` TEXT, `transferCompletedTime` TEXT, `transferStatus` INTEGER NOT NULL, `transferProgress` INTEGER NOT NULL, `transferSize` TEXT, `transferSpeed` TEXT, `fileUrl` TEXT, `fileMd5` TEXT)");
        }
    };
    private static final Migration TRANSFER_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS uploadFileData");
            database.execSQL("CREATE TABLE IF NOT EXISTS uploadFileData (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder` TEXT, `fileName` TEXT, `fileSize` TEXT, `fileMd5` TEXT, `transferCompletedTime` TEXT, `transferStatus` INTEGER NOT NULL, `transferProgress` INTEGER NOT NULL, `transferSize` TEXT, `transferSpeed` TEXT)");
        }
    };
    private static final Migration TRANSFER_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS with no DROP: an existing TaskData table and its rows are left as they
            // are. Rows are keyed by name.
            database.execSQL("CREATE TABLE IF NOT EXISTS TaskData (`status` TEXT, `name` TEXT NOT NULL, `value` INTEGER, `version` TEXT, `extend` TEXT, `policyId` TEXT, `result` TEXT, PRIMARY KEY(`name`))");
        }
    };
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //删除原来的表，重建
            database.execSQL("DROP TABLE appPolicy");
            // Adds appPermsPolicy by rebuilding appPolicy, which empties the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS appPolicy (`hideIcon` INTEGER NOT NULL, `disableApp` INTEGER NOT NULL, `blockNotification` INTEGER NOT NULL, `initialUpdate` INTEGER NOT NULL,`keepAlive` INTEGER NOT NULL, `appPermissions` TEXT,  `appPermsPolicy` TEXT, `pkgName` TEXT NOT NULL, PRIMARY KEY(`pkgName`))");
        }
    };
    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //删除原来的表，重建
            database.execSQL("DROP TABLE appPolicy");
            // Adds disallowUninstallApps as INTEGER NOT NULL. Since the table is rebuilt empty, no
            // default is needed for existing rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS appPolicy (`hideIcon` INTEGER NOT NULL, `disableApp` INTEGER NOT NULL, `blockNotification` INTEGER NOT NULL, `initialUpdate` INTEGER NOT NULL,`keepAlive` INTEGER NOT NULL, `appPermissions` TEXT,  `appPermsPolicy` TEXT,  `disallowUninstallApps` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, PRIMARY KEY(`pkgName`))");
        }
    };

    // Room picks the path from the file's version to 16 out of the registered migrations, so the
    // order of the addMigrations calls does not matter. A version 12 file, for example, runs
    // 12→13, 13→14, 14→15 and 15→16 in turn.
    private static CaldevelDb create() {
        return Room.databaseBuilder(ToolKitApp.getApplication(), CaldevelDb.class, DB_NAME)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(TRANSFER_11_12)
                .addMigrations(TRANSFER_12_13)
                .addMigrations(TRANSFER_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .build();
    }
}
