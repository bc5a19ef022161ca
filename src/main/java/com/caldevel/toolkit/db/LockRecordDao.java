package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.caldevel.toolkit.bean.LockRecord;

import java.util.List;

/**
 * Room DAO for the lockRecord table (implemented by LockRecordDao_Impl).
 */
@Dao
public interface LockRecordDao {
    /**
     * A row that conflicts with an existing key is deleted and this one is written in its place,
     * so insert also works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LockRecord dto);

    /**
     * The whole list uses the same replace rule, so a duplicate later in the list overwrites an
     * earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LockRecord> dto);

    @Delete
    int delete(LockRecord dto);

    /**
     * If the new values clash with another row's unique key, that other row is removed so the
     * update can go through.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(LockRecord dto);

    @Query("UPDATE lockRecord set lock=:lock where alertId=:alertId and alertType=:alertEventType")
    void updateLockStatu(int lock, int alertId, int alertEventType);

    @Query("UPDATE lockRecord set lock=:lock where alertType=:alertEventType")
    void updateLockStatu(int lock, int alertEventType);

    /**
     * There is no WHERE clause, so this sets lock on every row in the table.
     */
    @Query("UPDATE lockRecord set lock=:lock ")
    void updateAllStatus(int lock);

    @Query("DELETE FROM lockRecord")
    void deleteAll();

    @Query("SELECT * FROM lockRecord")
    List<LockRecord> getAll();

    @Query("SELECT * FROM lockRecord where lock=:lock")
    List<LockRecord> getLockList(int lock);

    @Query("SELECT * FROM lockRecord where alertType=:alertType")
    List<LockRecord> getByType(int alertType);

    @Query("SELECT * FROM lockRecord where alertType=:alertType and lock=:lock")
    List<LockRecord> getByType(int alertType, int lock);

    /**
     * An empty list gives "in ()", which matches no rows.
     */
    @Query("SELECT * FROM lockRecord where alertType in (:types)")
    List<LockRecord> getByTypes(List<Integer> types);

    /**
     * Returns null when no row matches the pair.
     */
    @Query("SELECT * FROM lockRecord where alertId=:alertId and alertType=:type")
    LockRecord getRecordById(int alertId, int type);
}
