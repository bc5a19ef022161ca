package com.caldevel.toolkit.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.caldevel.toolkit.bean.TaskData;

import java.util.List;

/**
 * The Room DAO for the TaskData table. Queries use "is", so passing null matches rows whose column is
 * NULL instead of matching nothing.
 */
@Dao
public interface TaskDao {
    /**
     * 插入数据，数据与旧数据有冲突时，直接替换
     *
     * @param data 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TaskData data);

    /**
     * With REPLACE, a list item whose key already exists removes the old row and then writes the
     * new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<TaskData> dataList);

    /**
     * 更新数据，数据与旧数据有冲突时，直接替换
     *
     * @param data 数据
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(TaskData data);

    /**
     * If an updated row's new key collides with another row, REPLACE deletes that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<TaskData> dataList);


    /**
     * 删除指定命令所有的任务
     *
     * @param cmdFlag 命令标志
     */
    @Query("delete from TaskData where name is :cmdFlag")
    void deleteCmd(String cmdFlag);


    /**
     * 查询所有的任务
     *
     * @return 所有任务
     */
    @Query("select * from TaskData")
    List<TaskData> getAll();

    /**
     * Returns null when no task has this name.
     */
    @Query("select * from TaskData where name is :name")
    TaskData getTask(String name);

    /**
     * 查询多个任务
     *
     * @param ids 多个id
     * @return 对应任务
     */
    @Query("select * from TaskData where name in (:ids)")
    List<TaskData> getTasks(String... ids);

    /**
     * 查询多个任务,异步查询
     *
     * @param status 任务状态
     * @return 对应任务
     */
    @Query("select * from TaskData where status is :status")
    LiveData<List<TaskData>> getByStatus(String status);

    /**
     * 删除所有任务
     */
    @Query("delete from TaskData")
    void deleteAll();
}
