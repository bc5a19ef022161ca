/*
 * Declares Room access to the deviceTimeFence table: a batch insert that replaces rows on a key
 * clash, a single-row update, a full delete and a full read, a lookup by alertId, and a count by
 * action.
 */
package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.caldevel.toolkit.bean.DeviceTimeFence;

import java.util.List;

@Dao
public interface DeviceTimeFenceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DeviceTimeFence> timeFences);

    /**
     * Matches the stored row by its primary key; if no row matches, nothing is written.
     */
    @Update
    void update(DeviceTimeFence timeFence);

    @Query("DELETE FROM deviceTimeFence")
    void deleteAll();

    @Query("SELECT * FROM deviceTimeFence")
    List<DeviceTimeFence> getAll();

    /**
     * Returns null when no row has this alertId.
     */
    @Query("SELECT * FROM deviceTimeFence where alertId=:id")
    DeviceTimeFence getById(int id);

    /**
     * Counts rows with this action, as LocationDao does; the table has no package or force column.
     */
    @Query("SELECT count(*) FROM deviceTimeFence where `action`=:action")
    int getCountByAction(String action);
}
