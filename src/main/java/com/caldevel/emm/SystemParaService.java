/*
 * Exposes device identity reads and an uninstall-block switch to other processes through a bound
 * AIDL interface. Each bind returns a fresh SystemParaBinder whose methods pass straight through
 * to DeviceUtils and the device policy gateway, and the service keeps no state of its own.
 */
package com.caldevel.emm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.function.Consumer;

public class SystemParaService extends Service {
    private static final String TAG = "SystemParaService";

    public SystemParaService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SystemParaBinder();
    }

    public static class SystemParaBinder extends ISystemPara.Stub {
        @Override
        public String getImei(int simIndex) throws RemoteException {
            return DeviceUtils.getImei(simIndex);
        }

        @Override
        public String getSerial() throws RemoteException {
            return DeviceUtils.getSerial();
        }

        @Override
        public void setUninstallBlocked(java.lang.String packageName, boolean block) throws RemoteException {
            EasyDevicePolicyManager.instance().getDpcGateWay().setUninstallBlocked(packageName, block, new Consumer<Void>() {
                @Override
                public void accept(Void aVoid) {

                }
            }, new Consumer<Exception>() {
                @Override
                public void accept(Exception e) {
                    LogUtils.wtf(TAG, e.getMessage(), e);
                }
            });
        }
    }

    /**
     * Counts the device as registered when the cached enroll code is neither null nor empty.
     */
    private static boolean hasRegister() {
        return !TextUtils.isEmpty(CacheUtils.getEnrollCode());
    }
}
