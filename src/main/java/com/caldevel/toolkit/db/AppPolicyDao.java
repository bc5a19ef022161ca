package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.AppPolicy;

import java.util.List;

/**
 * Room DAO for appPolicy; it blocks, so keep calls off the main thread.
 */
@Dao
public interface AppPolicyDao {
    /**
     * REPLACE overwrites a stored policy that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AppPolicy> appPolicies);

    @Query("DELETE FROM appPolicy")
    void deleteAll();

    @Query("SELECT * FROM appPolicy")
    List<AppPolicy> getAll();

    @Query("SELECT * FROM appPolicy where pkgName=:pkgName")
    AppPolicy getByPkgName(String pkgName);

    /**
     * The query matches disableApp=1 and returns only the first such row, or null when none match.
     */
    @Query("SELECT * FROM appPolicy where disableApp=1")
    AppPolicy getDisableApp();
}
