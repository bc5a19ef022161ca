/*
 * Stores device policy tasks in the SQLite file emm_policy.db across three tables. The main table
 * holds one row per task, the data table holds the named items of a task, and the extend table
 * holds the sub-entries of one item, keyed by taskId plus the item name in policyName. Writes go
 * down the chain insertPolicyMain, then insertPolicyData, then insertPolicyExtendData, and reads
 * rebuild the same nesting through getPolicyMain, getPolicyData and getPolicyExtendData. All
 * methods share one static writable handle that getInstance opens. Until it is opened, reads
 * return null or false and writes do nothing.
 */
package com.caldevel.system.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.system.model.PolicyDataModel;
import com.caldevel.system.model.PolicyModel;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper whose instance and database handle are static, so every caller in the process
 * shares them.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "emm_policy.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    private static DataBaseHelper helper;
    /**
     * Writable handle opened once by getInstance; each query and write checks it for null first.
     */
    private static SQLiteDatabase sqlDB;

    private static final String POLICY_MAIN_TABLE_NAME = "emm_policy_main";
    private static final String POLICY_MAIN_COLUMN_ID = "mainId";

    private static final String POLICY_EXTEND_DATA_TABLE_NAME = "emm_policy_extend_data";
    private static final String POLICY_EXTEND_DATA_COLUMN_ID = "extendId";

    private static final String POLICY_DATA_TABLE_NAME = "emm_policy_data";
    private static final String POLICY_DATA_COLUMN_ID = "dataId";

    /**
     * Creates the helper on first use and then opens the database. If opening throws, the message
     * is logged and sqlDB stays null, so the next call tries again.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (helper == null) {
            helper = new DataBaseHelper(context);
        }
        try {
            if (sqlDB == null) {
                sqlDB = helper.getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        return helper;
    }

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The three CREATE statements run in one transaction, so a failure part way leaves none of the
     * tables created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            createPolicyMainTables(db);
            createPolicyDataTables(db);
            createPolicyExtendDataTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Reruns the CREATE TABLE IF NOT EXISTS statements, which only add missing tables and leave
     * existing tables and their columns as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }


    /**
     * Because taskId and intfType are both UNIQUE, a second task that reuses either value is
     * refused on insert. status defaults to 0 when an insert leaves it out.
     */
    private void createPolicyMainTables(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE + POLICY_MAIN_TABLE_NAME +
                " (" +
                POLICY_MAIN_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "taskId INTEGER UNIQUE," +
                "intfType INTEGER UNIQUE," +
                "status INTEGER  DEFAULT 0 " +
                ")");


    }


    /**
     * Writes the main row and then each data item under the class lock. getData() must not be null
     * here. The main insert and the data inserts are not in one transaction; when the main row is
     * refused (its taskId or intfType is already stored), no data item is written.
     */
    public void insertPolicyMain(PolicyModel model) {
        synchronized (DataBaseHelper.class) {
            if (model == null || sqlDB == null) return;
            ContentValues values = new ContentValues();
            values.put("taskId", model.getTaskId());
            values.put("intfType", model.getIntfType());
            if (sqlDB.insert(POLICY_MAIN_TABLE_NAME, null, values) == -1) return;


            int size = model.getData().size();
            LogUtils.d("size = " + size);
            for (int i = 0; i < size; i++) {
                PolicyDataModel data = model.getData().get(i);
                insertPolicyData(model.getTaskId(), data);
            }

        }

    }

    /**
     * Returns null when the database is not open, otherwise a list with one entry per main row,
     * which may be empty. Each entry runs a further query for its data items, which in turn may
     * query extend rows. If a query throws, the stack trace is printed and whatever was already
     * collected is returned.
     */
    public List<PolicyModel> getPolicyMain() {
        if (sqlDB == null) return null;
        Cursor cursor = null;
        List<PolicyModel> list = new ArrayList<>();
        try {
            cursor = sqlDB.query(POLICY_MAIN_TABLE_NAME, null,
                    null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    final PolicyModel model = new PolicyModel();
                    model.setTaskId(cursor.getString(cursor.getColumnIndex("taskId")));
                    model.setIntfType(cursor.getString(cursor.getColumnIndex("intfType")));
                    model.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    model.setData(getPolicyData(cursor.getString(cursor.getColumnIndex("taskId"))));
                    list.add(model);

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Sets status on every main row with this taskId. An empty taskId, or no matching row, changes
     * nothing.
     */
    public void updatePolicyMainStatus(String taskId, int status) {
        synchronized (DataBaseHelper.class) {

            if (TextUtils.isEmpty(taskId) || sqlDB == null) return;
            ContentValues values = new ContentValues();
            values.put("status", status);
            sqlDB.update(POLICY_MAIN_TABLE_NAME, values, "taskId =?", new String[]{taskId});
        }
    }


    /**
     * Removes the task's main row and then its data and extend rows under the class lock. The
     * deletes are separate statements, not one transaction.
     */
    public void deletePolicyMain(String taskId) {
        synchronized (DataBaseHelper.class) {


            if (TextUtils.isEmpty(taskId) || sqlDB == null) return;
            sqlDB.delete(POLICY_MAIN_TABLE_NAME, "taskId =? ", new String[]{taskId});

            deletePolicyData(taskId);

            deletePolicyExtendData(taskId);
        }
    }




    /**
     * No uniqueness here, so the same name can appear more than once under one taskId. result
     * starts at 0, which hasPolicyDataFailed counts as not yet done. hasExtend holds the text "0"
     * or "1".
     */
    private void createPolicyDataTables(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE + POLICY_DATA_TABLE_NAME +
                " (" +
                POLICY_DATA_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "taskId INTEGER ," +
                "value TEXT," +
                "hasExtend TEXT," +
                "result INTEGER  DEFAULT 0" +
                ")");
    }

    /**
     * Extend rows are written before the item's own row. hasExtend becomes "1" whenever the extend
     * list is non-null, even when it is empty. For example, a list of 2 yields 2 extend rows
     * tagged with this item's name, then one data row with hasExtend "1".
     */
    private void insertPolicyData(String taskId, PolicyDataModel data) {
        if (TextUtils.isEmpty(taskId) || data == null || sqlDB == null) return;
        LogUtils.d(" [insertPolicyData]");
        ContentValues values = new ContentValues();
        values.put("name", data.getName());
        values.put("value", data.getValue());
        values.put("taskId", taskId);
        values.put("hasExtend", "0");


        if (data.getExtend() != null) {
            int size = data.getExtend().size();
            LogUtils.d(" size = " + size);
            for (int i = 0; i < size; i++) {
                PolicyDataExtendModel extendModel = data.getExtend().get(i);
                insertPolicyExtendData(taskId, data.getName(), extendModel);
            }
            values.put("hasExtend", "1");
        }

        LogUtils.d(" [insertPolicyData]");
        sqlDB.insert(POLICY_DATA_TABLE_NAME, null, values);
    }

    /**
     * Builds one model per data row of the task. Extend entries are loaded only when hasExtend is
     * "1" and are matched by taskId and this row's name. Query errors are printed, and the list
     * built so far is returned.
     */
    public List<PolicyDataModel> getPolicyData(String taskId) {
        if (sqlDB == null) return null;
        Cursor cursor = null;
        List<PolicyDataModel> list = new ArrayList<>();
        try {
            cursor = sqlDB.query(POLICY_DATA_TABLE_NAME, null,
                    "taskId =? ", new String[]{taskId}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    final PolicyDataModel model = new PolicyDataModel();
                    model.setName(cursor.getString(cursor.getColumnIndex("name")));
                    model.setValue(cursor.getString(cursor.getColumnIndex("value")));
                    model.setResult(cursor.getInt(cursor.getColumnIndex("result")));
                    if ("1".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("hasExtend")))) {
                        model.setExtend(getPolicyExtendData(taskId, cursor.getString(cursor.getColumnIndex("name"))));
                    }
                    list.add(model);

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Marks every data row with this taskId and name as done by setting result to 1.
     */
    public void updatePolicyDataResult(String taskId, String name) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(name) || sqlDB == null) return;
        ContentValues values = new ContentValues();
        values.put("result", 1);
        sqlDB.update(POLICY_DATA_TABLE_NAME, values, "taskId =? and name =?", new String[]{taskId, name});
    }

    /**
     * Clears the data rows of the task and, in the same call, its extend rows.
     */
    private void deletePolicyData(String taskId) {
        if (TextUtils.isEmpty(taskId) || sqlDB == null) return;
        sqlDB.delete(POLICY_DATA_TABLE_NAME, "taskId =? ", new String[]{taskId});
        // Also clears the extend rows of taskId.
        sqlDB.delete(POLICY_EXTEND_DATA_TABLE_NAME, "taskId =? ", new String[]{taskId});
    }


    /**
     * Stores the given text in the INTEGER result column. SQLite keeps numeric text such as "1" as
     * an integer, which matters for the "0" test in hasPolicyDataFailed.
     */
    public void updateOccupyResult(String taskId, String name, String result) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(name) || sqlDB == null) return;
        ContentValues values = new ContentValues();
        values.put("result", result);
        sqlDB.update(POLICY_DATA_TABLE_NAME, values, "taskId =? and name =?", new String[]{taskId, name});
    }


    /**
     * True when at least one data row of the task still has result 0. The text "0" matches a
     * stored integer 0 because SQLite applies the column's integer affinity in the comparison.
     * Returns false when the database is not open or the query throws.
     */
    public boolean hasPolicyDataFailed(String taskId) {
        if (sqlDB == null) return false;
        Cursor cursor = null;
        try {
            cursor = sqlDB.query(POLICY_DATA_TABLE_NAME, null,
                    "taskId =? and result =?", new String[]{taskId, "0"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * One row per extend entry. policyName links the row to the data item it belongs to.
     */
    private void createPolicyExtendDataTables(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE + POLICY_EXTEND_DATA_TABLE_NAME +
                " (" +
                POLICY_EXTEND_DATA_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "policyName TEXT," +
                "taskId INTEGER ," +
                "pkgName TEXT," +
                "versionCode TEXT," +
                "url TEXT," +
                "md5 TEXT," +
                "hideIcon TEXT," +
                "installApp TEXT," +
                "upApp TEXT," +
                "disableApp TEXT," +
                "webList TEXT," +
                "appList TEXT," +
                "title TEXT," +
                "content TEXT," +
                "uninstallApp INTEGER  DEFAULT 0" +
                ")");
    }

    /**
     * Tags the row with the task and the owning item name, the two keys getPolicyExtendData
     * filters on.
     */
    private void insertPolicyExtendData(String taskId, String policyName, PolicyDataExtendModel data) {
        if (TextUtils.isEmpty(taskId) || data == null || sqlDB == null) return;
        ContentValues values = new ContentValues();
        values.put("name", data.getname());
        values.put("policyName", policyName);
        values.put("taskId", taskId);
        values.put("pkgName", data.getPkgName());
        values.put("versionCode", data.getVersionCode());
        values.put("url", data.getUrl());
        values.put("md5", data.getMd5());

        values.put("hideIcon", data.getHideIcon());
        values.put("installApp", data.getInstallApp());
        values.put("upApp", data.getUpApp());
        values.put("disableApp", data.getDisableApp());
        values.put("uninstallApp", data.getUninstallApp());
        values.put("title", data.getTitle());
        values.put("content", data.getContent());

        LogUtils.d(" [insertPolicyExtendData]");
        sqlDB.insert(POLICY_EXTEND_DATA_TABLE_NAME, null, values);
    }


    /**
     * Returns null when the database is not open. Unlike the other readers, it has no try block,
     * so a query error reaches the caller. When it is called from getPolicyData, that method's
     * catch handles it. uninstallApp is read back as a string.
     */
    public List<PolicyDataExtendModel> getPolicyExtendData(String taskId, String policyName) {
        if (sqlDB == null) return null;
        List<PolicyDataExtendModel> list = new ArrayList<>();

        Cursor cursor = sqlDB.query(POLICY_EXTEND_DATA_TABLE_NAME, null,
                "policyName =? and taskId =?", new String[]{policyName, taskId}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                final PolicyDataExtendModel model = new PolicyDataExtendModel();
                model.setname(cursor.getString(cursor.getColumnIndex("name")));
                model.setPkgName(cursor.getString(cursor.getColumnIndex("pkgName")));
                model.setVersionCode(cursor.getString(cursor.getColumnIndex("versionCode")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                model.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                model.setHideIcon(cursor.getString(cursor.getColumnIndex("hideIcon")));
                model.setInstallApp(cursor.getString(cursor.getColumnIndex("installApp")));

                model.setUpApp(cursor.getString(cursor.getColumnIndex("upApp")));
                model.setDisableApp(cursor.getString(cursor.getColumnIndex("disableApp")));
                model.setUninstallApp(cursor.getString(cursor.getColumnIndex("uninstallApp")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));

                list.add(model);
            }
            cursor.close();
        }
        return list;
    }

    private void deletePolicyExtendData(String taskId) {
        if (TextUtils.isEmpty(taskId) || sqlDB == null) return;
        sqlDB.delete(POLICY_EXTEND_DATA_TABLE_NAME, "taskId =? ", new String[]{taskId});
    }


    /**
     * Under the class lock, drops all three tables and recreates them empty through onCreate.
     * Returns false only when the database is not open.
     */
    public boolean dropAllTable() {
        synchronized (DataBaseHelper.class) {
            if (sqlDB == null) return false;
            sqlDB.execSQL(DROP_TABLE + POLICY_MAIN_TABLE_NAME + ";");
            sqlDB.execSQL(DROP_TABLE + POLICY_DATA_TABLE_NAME + ";");
            sqlDB.execSQL(DROP_TABLE + POLICY_EXTEND_DATA_TABLE_NAME + ";");
            onCreate(sqlDB);
            return true;
        }

    }


    /**
     * When the helper is collected, closes the shared static handle if it is still open.
     */
    @Override
    protected void finalize() throws Throwable {
        if (sqlDB.isOpen()) {
            sqlDB.close();
        }
        super.finalize();
    }
}
