package com.caldevel.routerservice.policy;

import android.provider.Settings;
import android.text.TextUtils;

import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Task "networkRestriction": the packages of the extend list are handed to the ROM in the same way
 * as the URL list (Settings.System caldevel_mdm_network_restriction_*); the version is kept under
 * the task name. Callers may pass null callbacks.
 */
public class NetWorkRestrictionPolicy extends Order {

    public NetWorkRestrictionPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // An empty extend gives an empty list, so the enabled flag can be written with no
        // packages.
        List<PolicyDataExtendModel> extend = TextUtils.isEmpty(taskData.getExtend()) ? null
                : GsonUtils.fromJson(taskData.getExtend(), new TypeToken<List<PolicyDataExtendModel>>() {
        }.getType());
        List<String> pkgs = new ArrayList<>();
        if (extend != null) {
            for (PolicyDataExtendModel item : extend) {
                // Null entries and empty package names are dropped.
                if (item != null && !TextUtils.isEmpty(item.getPkgName())) pkgs.add(item.getPkgName());
            }
        }
        try {
            // The list is written before the enabled flag. Settings.System writes can throw, e.g.
            // SecurityException without permission; that is caught below.
            Settings.System.putString(ToolKitApp.getApplication().getContentResolver(),
                    "caldevel_mdm_network_restriction_list", TextUtils.join(",", pkgs));
            Settings.System.putInt(ToolKitApp.getApplication().getContentResolver(),
                    "caldevel_mdm_network_restriction_enabled", taskData.enable() ? 1 : 0);
        } catch (Exception e) {
            LogUtils.e("networkRestriction: " + e.getMessage());
            if (onError != null) onError.accept(e);
            return;
        }
        // The version is saved only after both writes succeed. After a failure the old version
        // remains.
        SPUtils.instance().put(taskData.getName(), taskData.getVersion());
        if (onSuccess != null) onSuccess.accept(null);
    }
}
