/*
 * Keeps a list of URL entries in its own SQLite file, emm_url_whitelist.db, in a single table of
 * name and urlName rows. It uses the same lazy singleton as the policy helper, with its own static
 * handle that getInstance must open before the other methods act. Entries are added one at a time
 * from extend models and read back as a list of URLs, and they can be cleared all at once. None of
 * the methods take a lock.
 */
package com.caldevel.system.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlWhiteListDataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "emm_url_whitelist.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    private static UrlWhiteListDataBaseHelper helper;
    /**
     * Separate from the policy helper's handle, because static fields belong to each class.
     */
    private static SQLiteDatabase sqlDB;

    private static final String WHITELIST_URL_MAIN_TABLE_NAME = "emm_whitelist_url_main";
    private static final String WHITELIST_URL_MAIN_COLUMN_ID = "mainId";


    /**
     * Opens the writable handle once. If opening fails, the message is logged, sqlDB stays null,
     * and the data methods then return early.
     */
    public static UrlWhiteListDataBaseHelper getInstance(Context context) {
        if (helper == null) {
            helper = new UrlWhiteListDataBaseHelper(context);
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

    public UrlWhiteListDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            createUrlWhiteListMainTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * No uniqueness constraint, so inserting the same URL twice stores two rows.
     */
    private void createUrlWhiteListMainTables(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE + WHITELIST_URL_MAIN_TABLE_NAME +
                " (" +
                WHITELIST_URL_MAIN_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "urlName TEXT " +
                ")");
    }


    /**
     * Copies the model's url into urlName and its name into name. A failed insert is not reported.
     */
    public void insertUrlWhiteListMain(PolicyDataExtendModel extendModel) {

        if (extendModel == null || sqlDB == null) return;
        ContentValues values = new ContentValues();
        values.put("urlName", extendModel.getUrl());
        values.put("name", extendModel.getname());
        sqlDB.insert(WHITELIST_URL_MAIN_TABLE_NAME, null, values);

    }

    /**
     * Returns only the urlName column, in query order, or null when the database is not open.
     */
    public List<String> getUrlWhiteListMain() {
        if (sqlDB == null) return null;
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        try {
            cursor = sqlDB.query(WHITELIST_URL_MAIN_TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("urlName")));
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
     * Goes through getReadableDatabase rather than sqlDB and returns the open cursor, so the
     * caller must close it.
     */
    public Cursor query() {
        return getReadableDatabase().rawQuery("select * from " + WHITELIST_URL_MAIN_TABLE_NAME, null);
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void deleteUrlWhiteListMain() {
        if (sqlDB == null) return;
        sqlDB.delete(WHITELIST_URL_MAIN_TABLE_NAME, null, null);

    }


    /**
     * Drops the table and recreates it empty. Returns false only when the database is not open.
     */
    public boolean dropAllTable() {

        if (sqlDB == null) return false;
        sqlDB.execSQL(DROP_TABLE + WHITELIST_URL_MAIN_TABLE_NAME + ";");
        onCreate(sqlDB);
        return true;
    }


    @Override
    protected void finalize() throws Throwable {
        if (sqlDB.isOpen()) {
            sqlDB.close();
        }
        super.finalize();
    }
}
