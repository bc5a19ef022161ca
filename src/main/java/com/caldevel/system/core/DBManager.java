package com.caldevel.system.core;

import android.content.Context;

import com.caldevel.system.database.UrlWhiteListDataBaseHelper;
import com.caldevel.system.model.PolicyDataExtendModel;

/**
 * Entry to the URL whitelist table (emm_url_whitelist.db) used by the URL whitelist policy.
 */
public class DBManager {
    private static DBManager mInstance;
    private final UrlWhiteListDataBaseHelper mUrlHelper;

    private DBManager(Context context) {
        // Keeps the application context so the singleton holds no activity.
        mUrlHelper = UrlWhiteListDataBaseHelper.getInstance(context.getApplicationContext());
    }

    public static synchronized DBManager getInstance(Context context) {
        // Only the first caller's context is used. Later contexts are ignored.
        if (mInstance == null) {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    public void deleteUrlWhiteList() {
        // Clears the main whitelist table before a new list is inserted.
        mUrlHelper.deleteUrlWhiteListMain();
    }

    public void insertUrlWhiteListMain(PolicyDataExtendModel model) {
        mUrlHelper.insertUrlWhiteListMain(model);
    }
}
