package com.caldevel.toolkit.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.caldevel.toolkit.bean.UploadFileData;

import java.util.List;

/**
 * Room DAO for the uploadFileData table (implemented by UploadFileDataDao_Impl).
 */
@Dao
public interface UploadFileDataDao {
    /**
     * With ABORT, inserting a row whose key already exists throws instead of replacing the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void singleInsert(UploadFileData data);

    /**
     * Both updates match on folder plus file name. If no row has that pair, nothing changes and no
     * error is raised.
     */
    @Query("UPDATE uploadFileData SET transferStatus = :status WHERE folder = :folder AND fileName = :fileName")
    void refreshUploadStatus(int status, String folder, String fileName);

    @Query("UPDATE uploadFileData SET transferProgress = :progress, transferSize = :size, transferSpeed = :speed WHERE folder = :folder AND fileName = :fileName")
    void refreshUploadProgress(int progress, String size, String speed, String folder, String fileName);

    @Query("SELECT * FROM uploadFileData")
    List<UploadFileData> getAll();

    /**
     * Returns every row except those with the given status.
     */
    @Query("SELECT * FROM uploadFileData where transferStatus != :status")
    List<UploadFileData> getProcessingList(int status);

    @Query("SELECT * FROM uploadFileData where transferStatus = :status")
    List<UploadFileData> getByStatus(int status);

    /**
     * Room returns null here when no row has this folder and file name.
     */
    @Query("SELECT * FROM uploadFileData where folder = :folder AND fileName=:fileName")
    UploadFileData getByFilePath(String folder, String fileName);
}
