package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.KioskApp;

import java.util.List;

/**
 * Room DAO for the kioskApp table.
 */
@Dao
public interface KioskAppDao {
    /**
     * A row that conflicts with a stored one replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<KioskApp> list);

    @Query("DELETE FROM kioskApp")
    void deleteAll();

    /** The single-app kiosk app: the first stored row, null when none. */
    @Query("SELECT * FROM kioskApp LIMIT 1")
    KioskApp getSingleKiosk();

    /**
     * A null pkgName matches nothing, because `=` against NULL is never true.
     */
    @Query("SELECT * FROM kioskApp where pkgName=:pkgName")
    KioskApp getByPkgName(String pkgName);
}
