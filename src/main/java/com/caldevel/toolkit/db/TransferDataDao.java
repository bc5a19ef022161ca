package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.TransferData;

import java.util.List;

/**
 * Room DAO for the transferData table (downloaded files), keyed for lookups by URL and folder.
 */
@Dao
public interface TransferDataDao {
    /**
     * ABORT makes a conflicting insert throw instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void singleInsert(TransferData data);

    /**
     * Both filters use "=", so a null url or folder matches no row and nothing changes.
     */
    @Query("UPDATE transferData SET transferStatus = :status WHERE fileUrl = :url AND folder = :folder")
    void updateTransferStatus(int status, String url, String folder);

    /**
     * Returns null when nothing matches. Only the first match is read.
     */
    @Query("SELECT * FROM transferData where fileUrl = :url AND folder = :folder")
    TransferData getByUrlAndFolder(String url, String folder);

    @Query("SELECT * FROM transferData where transferStatus = :status")
    List<TransferData> getByStatus(int status);

    /**
     * Returns rows whose status differs from the given one. A NULL status never matches.
     */
    @Query("SELECT * FROM transferData where transferStatus != :status")
    List<TransferData> getProcessingList(int status);
}
