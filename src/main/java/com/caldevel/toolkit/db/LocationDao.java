package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.caldevel.toolkit.bean.LocationFence;

import java.util.List;

/**
 * Room DAO for the LocationFence table; insert aborts on a duplicate alertId.
 */
@Dao
public interface LocationDao {
    /**
     * A duplicate alertId fails the insert and rolls back the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<LocationFence> list);

    /**
     * Matches on the primary key; if no row matches, nothing changes and no error is raised.
     */
    @Update
    void update(LocationFence fence);

    @Query("DELETE FROM LocationFence")
    void deleteAll();

    @Query("SELECT * FROM LocationFence")
    List<LocationFence> getAll();

    @Query("SELECT * FROM LocationFence where status=:status")
    List<LocationFence> getByStatus(int status);

    @Query("SELECT * FROM LocationFence where alertId=:alertId")
    LocationFence getById(int alertId);

    /**
     * action is quoted because ACTION is an SQLite keyword.
     */
    @Query("SELECT count(*) FROM LocationFence where `action`=:action")
    int getCountByAction(String action);
}
