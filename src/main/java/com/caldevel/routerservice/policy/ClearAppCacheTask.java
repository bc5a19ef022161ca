/*
 * Clears the user data of each package in a JSON list read from the task's extend field, skipping
 * the package stored as the single kiosk app. Shared atomic counters merge the per-package
 * callbacks, which may arrive on other threads, into exactly one result.
 */
package com.caldevel.routerservice.policy;

import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class ClearAppCacheTask extends Order {
    public ClearAppCacheTask(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        if(TextUtils.isEmpty(taskData.getExtend())){
            onFailure.accept(new IllegalArgumentException("taskData.getExtend() is empty"));
            return;
        }
        // A null result, such as for the JSON text "null", falls through to the "pkgList is empty"
        // failure.
        List<String> pkgList = GsonUtils.fromJson(taskData.getExtend(),new TypeToken<List<String>>() {}.getType());
        if(pkgList!=null && !pkgList.isEmpty()) {
            // One answer for the whole list: success once every clear succeeded, else the first failure.
            String kioskPkgName = SPUtils.instance().getString("key_single_kiosk_app");
            // Counts every non-kiosk entry, duplicates included, e.g. ["a","kiosk","b"] gives 2.
            // Two successes bring it to 0 and report success; if "a" fails, that failure is
            // reported and the later zero is ignored.
            AtomicInteger left = new AtomicInteger((int) pkgList.stream().filter(p -> !TextUtils.equals(p, kioskPkgName)).count());
            AtomicBoolean failed = new AtomicBoolean();
            // A list made up only of the kiosk package fails here, and the loop below then skips
            // every entry.
            if (left.get() == 0) onFailure.accept(new IllegalArgumentException("only the kiosk app is in pkgList"));
            for (String packageName : pkgList) {
                if(TextUtils.equals(packageName,kioskPkgName)){
                    LogUtils.e("singleKioskApp#"+kioskPkgName+" ,the device will not clear the cache of the kiosk app");
                    continue;
                }
                EasyDevicePolicyManager.instance().getDpcGateWay().clearApplicationUserData(packageName, v -> {
                    if (left.decrementAndGet() == 0 && !failed.get()) onSuccess.accept(null);
                }, e -> {
                    // getAndSet lets only the first failure through, so onFailure runs once
                    // however many clears fail.
                    if (!failed.getAndSet(true)) onFailure.accept(e);
                });
            }
        }else{
            onFailure.accept(new IllegalArgumentException("pkgList is empty"));
        }
    }
}
