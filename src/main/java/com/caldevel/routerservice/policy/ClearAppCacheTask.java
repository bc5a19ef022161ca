package com.caldevel.routerservice.policy;

import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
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
        List<String> pkgList = GsonUtils.fromJson(taskData.getExtend(),new TypeToken<List<String>>() {}.getType());
        if(pkgList!=null && !pkgList.isEmpty()) {
            for (String packageName : pkgList) {
                String kioskPkgName = SPUtils.instance().getString("key_single_kiosk_app");
                if(TextUtils.equals(packageName,kioskPkgName)){
                    LogUtils.e("singleKioskApp#"+kioskPkgName+" ,the device will not clear the cache of the kiosk app");
                    continue;
                }
                EasyDevicePolicyManager.instance().getDpcGateWay().clearApplicationUserData(packageName, onSuccess,onFailure);
            }
        }else{
            onFailure.accept(new IllegalArgumentException("pkgList is empty"));
        }
    }
}
