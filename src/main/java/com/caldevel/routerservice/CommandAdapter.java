/*
 * Applies policy tasks received from the server to the device and, when asked, reports them back.
 * executeAction checks the incoming TaskResponse and then works on the database thread pool. There
 * it keeps only new or changed tasks, saves them, runs them through a PolicyBroker with takeOrder
 * and consumeAction, and hands them to executePolicy. executePolicy uses a second broker
 * (takePolicy, consumePolicy), and after a callback answers it refreshes the stored tasks and
 * starts ReportWork. clearAllPolicy clears kiosk mode, lock records and stored tasks, then replays
 * the old tasks switched off, without a report.
 */
package com.caldevel.routerservice;

import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.routerservice.policy.PolicyBroker;
import com.caldevel.routerservice.work.ReportWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskReport;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.db.TaskDao;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mdm的工具类，主要执行看policy
 */
public class CommandAdapter {
    /**
     * The kiosk clear is given empty callbacks, so its outcome is never checked here. The stored
     * tasks are read before deleteAll so that the loop still has them to replay.
     */
    public static void clearAllPolicy() {
        EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), v->{

        }, e->{

        });
        CaldevelDb.getInstance().getLockRecordDao().deleteAll();
        TaskDao taskDao = CaldevelDb.getInstance().getTaskDao();
        List<TaskData> taskDatas = taskDao.getAll();
        taskDao.deleteAll();
        for (TaskData task: taskDatas) {
            // Each task is replayed with VALUE_CLOSE, and the executors of each task name are
            // expected to treat that as turning the policy off.
            task.setValue(TaskData.VALUE_CLOSE);
        }
        // Task id 0 and report false make executePolicy skip both the database refresh and
        // ReportWork. On an empty task table an empty list is still passed through.
        CommandAdapter.executePolicy(0L, taskDatas, false);
    }

    /**
     * Returns at once on a null response or empty data. Otherwise the work is queued to the
     * database thread pool, so this method returns before any task is filtered or run.
     */
    public static void executeAction(TaskResponse taskResponse) {
        LogUtils.d("executeAction ==> " + taskResponse);
        if (taskResponse == null) {
            LogUtils.e("executeAction error(empty TaskResponse)");
            return;
        } else if (taskResponse.getData() == null || taskResponse.getData().size() == 0) {
            LogUtils.e("executeAction error(empty TaskResponse#getData)");
            return;
        }

        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                List<TaskData> taskDatas = new ArrayList<>();
                // When this flag is true the duplicate check below is skipped and every task is
                // kept. The flag is reset to false only after at least one task survives
                // filtering.
                boolean bootStatue = SPUtils.instance().getBoolean("key_boot_statue");
                LogUtils.d("task BootStatue : " + bootStatue);
                for (TaskData data : taskResponse.getData()) {
                    //特殊task需要特殊处理
                    if (data.getName().equals("lockConfig")
                            || data.getName().equals("appKiosk")
                            || data.getName().equals("wallpaper")
                            || data.getName().equals("appPolicy")
                            || data.getName().equals("fileDownload")
                            || data.getName().equals("fileUpload")
                            || data.getName().equals("lbs")
                            || data.getName().equals("checkCycle")
                            || data.getName().equals("oemConfig")
                            || data.getName().equals("uninstallOemConfig")
                            || data.getName().equals("multiKiosk")
                            || data.getName().equals("disableGPS")
                            || data.getName().equals("alertCycle")) {
                        taskDatas.add(data);
                        LogUtils.d("filter task true ->" + data.toString());
                        continue;
                    }

                    // A stored task under the same name with version 5 and policy id p1 drops an
                    // incoming task with version 4 or 5 and id p1. Version 6 or a different id
                    // passes, and a name with nothing stored always passes.
                    TaskData taskDb = EasyDbHepler.getTaskData(data.getName());
                    if (taskDb != null &&
                            data.getVersionLong() <= taskDb.getVersionLong() && TextUtils.equals(data.getPolicyId(), taskDb.getPolicyId())
                            && !bootStatue) { // policy 重复策略过滤
                        LogUtils.d("filter task ->" + data.getVersionLong() + "  dbVersion->" + taskDb.getVersionLong() + " ##" + data.toString()
                                + " ,task PolicyId : " + data.getPolicyId() + " , taskDb PolicyId : " + taskDb.getPolicyId());
                        continue;
                    } else {
                        taskDatas.add(data);
                        LogUtils.d("filter task true ->" + data.toString());
                    }
                }
                // When every task was filtered out, nothing is saved or run and the boot flag
                // keeps its value.
                if (taskDatas.isEmpty()) {
                    LogUtils.d("No valid task data execute--------");
                    return;
                }

                SPUtils.instance().put("key_boot_statue", false);
                //插入数据库
               EcmDbHelper.saveTasksInThread(taskDatas);

                //执行的数据用于汇报
                TaskResponse filteredResponse = new TaskResponse();
                // The filtered response keeps the original task id but holds only the surviving
                // tasks.
                filteredResponse.setTaskId(taskResponse.getTaskId());
                filteredResponse.setData(taskDatas);

                //排序任务集，在for中逐条执行（）
                PolicyBroker broker = new PolicyBroker();
                broker.takeOrder(filteredResponse);
                broker.consumeAction(taskResponse.getTaskId());
                //这一句主要用于汇报
                filteredResponse.sortTaskList();
                LogUtils.d("saveTasks==================" + filteredResponse.getTaskId());
                // The task id is passed as policyId, which executePolicy uses as the report's task
                // id.
                executePolicy(taskResponse.getTaskId(), taskDatas, true);
            }
        });


    }

    /**
     * Runs the given tasks through a new PolicyBroker. Only when report is true and a callback has
     * answered does it refresh the stored task list and send the same list to ReportWork under
     * policyId.
     */
    public static void executePolicy(long policyId, List<TaskData> taskDatas, boolean report) {
        //执行成功后，调用中台进行汇报
        final AtomicBoolean answered = new AtomicBoolean(false);
        final PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(policyId, taskDatas);
        broker.consumePolicy(v -> {
            answered.set(true);

        }, e -> {
            answered.set(true);

        });

        // answered is read right after consumePolicy returns, so a report happens only if a callback ran
        // before that return; a callback that runs later is missed. Success and error set the flag
        // alike.
        if (answered.get() && report) {
            //刷新元数据
            EasyDbHepler.updateTaskList(taskDatas);
            //这一句主要用于汇报
            TaskReport taskReport = new TaskReport();
            taskReport.setTaskId(policyId);
            taskReport.setData(taskDatas);
            ReportWork.start(taskReport);

        }
    }
}
