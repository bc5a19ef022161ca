package com.caldevel.commonpages.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.SPUtils;

/**
 * Read side of the pages: the whitelist version and update time are the values that
 * system.core.PrefManager stores, read from its store under its keys; the last push connection
 * time is kept in the same store.
 */
public class PrefManager {
    /**
     * One shared instance with no state of its own. Every read goes straight to the stores.
     */
    private static final PrefManager INSTANCE = new PrefManager();

    public static PrefManager getInstance() {
        return INSTANCE;
    }

    private com.caldevel.system.core.PrefManager system() {
        return com.caldevel.system.core.PrefManager.getInstance();
    }

    private SharedPreferences sp() {
        // Opens the same preference file as system.core.PrefManager, so both read and write one
        // store.
        return ToolKitApp.getApplication().getSharedPreferences(com.caldevel.system.core.PrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getAppWhiteListVersion() {
        return system().getAppWhiteListVersion();
    }

    public String getUrlWhiteListVersion() {
        return system().getUrlWhiteListVersion();
    }

    public long getWhitelistUpdateTime() {
        return system().getWhiteListUpdateTime();
    }

    /** The version NetWorkRestrictionPolicy stores under its task name. */
    public String getNetworkRestrictionVersion() {
        // Returns "0" when no version was ever stored.
        return SPUtils.instance().getString("networkRestriction", "0");
    }

    public long getLastConnectTime() {
        // 0 means no connection has been recorded yet.
        return sp().getLong("last_connect_time", 0L);
    }

    public void setLastConnectTime(long time) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        sp().edit().putLong("last_connect_time", time).apply();
    }
}
