/*
 * Room DAO for FlowAlert rows: a batch insert that aborts on a duplicate alertId, a delete of
 * every row, and a read of every row.
 */
package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.FlowAlert;

import java.util.List;

@Dao
public interface FlowAlertDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(final List<FlowAlert> list);

    @Query("DELETE FROM FlowAlert")
    void deleteAll();

    @Query("SELECT * FROM FlowAlert")
    List<FlowAlert> getAll();
}
