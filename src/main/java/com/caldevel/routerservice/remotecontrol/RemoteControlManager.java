/*
 * Keeps one lazily built manager that binds to a remote control service in another package, found
 * by action plus package. The constructor starts binding, and the binder arrives later through
 * onServiceConnected. initControl first waits for it by rebinding and sleeping, then calls
 * initRemoteControl. When the remote process dies, the death recipient clears the proxy and binds
 * again.
 */
package com.caldevel.routerservice.remotecontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.remotecare.sdk.common.client.service.IRemoteControlService;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;

//远控
public class RemoteControlManager {
    private static final String REMOTE_PKG= "com.android.remotecare.generic";
    private static final String REMOTE_ACTION= "cn.remotecare.sdk.common.REMOTE_CONTROL";
    private static final int MAX_BINDER_COUNT=5;

    /**
     * Lazily created singleton.
     */
    private static volatile RemoteControlManager mRemoteControlManager = null;

    public static RemoteControlManager getInstance() {
        if (mRemoteControlManager == null) {
            synchronized (RemoteControlManager.class) {
                if (mRemoteControlManager == null) {
                    mRemoteControlManager = new RemoteControlManager();
                }
            }
        }
        return mRemoteControlManager;
    }

    //远控----
    private volatile IRemoteControlService mRemoteControlService = null;
    private Context mContext;

    public RemoteControlManager() {
        mContext = ToolKitApp.getApplication();
        // Binding starts at construction, so the first getInstance call already begins connecting.
        bindRemoteService();
    }

    private void bindRemoteService() {
        LogUtils.d("bindRemoteService");
        Intent service = new Intent(REMOTE_ACTION);
        service.setPackage(REMOTE_PKG);
        // A true result only means the bind request was accepted; the proxy is set later in
        // onServiceConnected.
        if (mContext.bindService(service,
                mServiceConnection, Context.BIND_AUTO_CREATE)) {
            LogUtils.d("---bindRemoteService success---");
        } else {
            LogUtils.d("---bindRemoteService failed---");
        }
    }

    public void unBindService() {
        if (mContext != null && mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
        }
    }

    /**
     * count goes from -1 up to 5, which gives at most 6 bind attempts, each followed by a 500 ms
     * sleep. The calling thread is blocked for up to about 3 s.
     */
    public void checkRemoteControlService() {
        LogUtils.d("checkRemoteControlService");
        int count = -1;
        while (mRemoteControlService == null && count < MAX_BINDER_COUNT) {
            count += 1;
            bindRemoteService();
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when no proxy arrived within the wait, or when the remote call throws.
     */
    public boolean initControl(String deviceCode, String boxCode) {
        LogUtils.d("initControl");
        checkRemoteControlService();
        if (mRemoteControlService != null) {
            try {
                LogUtils.d("initRemoteControl");
                mRemoteControlService.initRemoteControl(deviceCode, boxCode);
                return true;
            } catch (RemoteException e) {
                LogUtils.e(e.getMessage());
                return false;
            }
        } else {
            LogUtils.e("mRemoteControlService is null");
            return false;
        }
    }

    /**
     * onServiceDisconnected only logs, so the old proxy stays in place until binderDied clears it.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
            mRemoteControlService = IRemoteControlService.Stub.asInterface(serviceBinder);
            LogUtils.d("onServiceConnected service = " + mRemoteControlService);
            try {
                // Links the death recipient, so that binderDied fires when the remote process
                // dies.
                serviceBinder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtils.d("onServiceDisconnected");
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.d("binderDied");
            if (mRemoteControlService != null) {
                // Unlinks and clears the proxy before rebinding, so that the wait loop in
                // checkRemoteControlService binds again instead of using the dead proxy.
                mRemoteControlService.asBinder().unlinkToDeath(deathRecipient, 0);
                mRemoteControlService = null;
                bindRemoteService();
            }
        }
    };
}
