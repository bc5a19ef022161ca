/*
 * Room DAO for the alertData table. insert replaces rows on conflict, and deleteAll empties the
 * table. The single-row getters return the first matching row or null, while getAll and getByTypes
 * return lists.
 */
package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.AlertData;

import java.util.List;

@Dao
public interface AlertDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AlertData> alertDataList);

    @Query("DELETE FROM alertData")
    void deleteAll();

    @Query("SELECT * FROM alertData")
    List<AlertData> getAll();

    @Query("SELECT * FROM alertData where alertId=:alertId")
    AlertData getById(int alertId);

    @Query("SELECT * FROM alertData where alertId=:alertId AND alertType=:alertType")
    AlertData getDetail(int alertId, int alertType);

    /**
     * When several rows share a type, only the first one the query returns is mapped and the
     * others are dropped.
     */
    @Query("SELECT * FROM alertData where alertType=:alertType")
    AlertData getByType(int alertType);

    @Query("SELECT * FROM alertData where alertType in (:alertType)")
    List<AlertData> getByTypes(int... alertType);

}
