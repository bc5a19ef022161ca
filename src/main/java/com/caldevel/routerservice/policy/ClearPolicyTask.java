package com.caldevel.routerservice.policy;

import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.db.TaskDao;

import java.util.List;
import java.util.function.Consumer;

public class ClearPolicyTask extends Order{
    public ClearPolicyTask(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        clearAllPolicy();
    }

    private void clearAllPolicy(){
        TaskDao taskDao = CaldevelDb.getInstance().getTaskDao();
        List<TaskData> dataList = taskDao.getAll();
        taskDao.deleteAll();
        for (TaskData data:dataList){
            data.setValue(0);
        }
    }
}
