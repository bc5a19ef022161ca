/*
 * Declares Room access to the appTimeFence table: a batch insert that aborts on a conflict, a full
 * delete, a full read, and a read of all rows for one package name.
 */
package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.AppTimeFence;

import java.util.List;

@Dao
public interface AppTimeFenceDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<AppTimeFence> bans);

    @Query("DELETE FROM appTimeFence")
    void deleteAll();

    @Query("SELECT * FROM appTimeFence")
    List<AppTimeFence> getAll();

    @Query("SELECT * FROM appTimeFence where pkgName=:pkgName")
    List<AppTimeFence> getByPackageName(String pkgName);
}
