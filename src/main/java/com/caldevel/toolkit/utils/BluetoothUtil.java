/*
 * Wraps the default Bluetooth adapter in a lazily created singleton. It reports and switches the
 * adapter's on/off state, reads its address, and finds the name of a bonded device that is
 * currently connected. The state, address and connected-device queries return false or an empty
 * string when the device has no adapter. The adapter is fetched once in the constructor and kept
 * for the singleton's lifetime. A broadcast receiver, which the caller registers and unregisters
 * in pairs, shows a toast and logs adapter on/off and device connect/disconnect events.
 */
package com.caldevel.toolkit.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";
    private static BluetoothUtil instance;
    /**
     * Null on devices without Bluetooth; the methods below check for this before using it.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothStateBroadcastReceive mReceive;

    private BluetoothUtil() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothUtil getInstance() {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        return instance;
    }

    /**
     * 获取蓝牙是否打开
     */
    public boolean getBlueToothState() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 获取蓝牙mac地址
     */

    public String getBlueToothAddress() {
        if (bluetoothAdapter == null) {
            return "";
        }
        return bluetoothAdapter.getAddress();
    }

    /**
     * 获取蓝牙连接的设备信息
     */

    public String getConnectDevice() {
        if (bluetoothAdapter == null) {
            return "";
        }
        // Only bonded devices are checked. The name of the first one whose hidden isConnected
        // method reports true is returned, or "" if none does.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices != null && pairedDevices.size() != 0) {
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                try {
                    BluetoothDevice device = iterator.next();
                    // The lookup is repeated for each device. A failure for one device is logged
                    // and the loop moves on to the next.
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnectedMethod.setAccessible(true);
                    // A null result would throw while unboxing, and the catch below would handle
                    // it.
                    boolean isConnected = (Boolean) isConnectedMethod.invoke(device);
                    if (isConnected) {
                        return device.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("getConnectDevice error==>" + e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * 打开蓝牙
     */
    public boolean openBlueTooth() {
        // An adapter that is already on returns true without calling enable().
        if (getBlueToothState()) {
            return true;
        }
        if (bluetoothAdapter == null) {
            return false;
        }
        // enable() only starts switching the adapter on; the true state change arrives later as
        // ACTION_STATE_CHANGED.
        return bluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙
     */
    public boolean colseBlueTooth() {
        if (!getBlueToothState()) {
            return true;
        }
        // With no adapter, getBlueToothState is false, so the method has already returned true
        // before disable is reached.
        return bluetoothAdapter.disable();
    }

    /**
     * 请求系统打开蓝牙
     */
    public void gotoSystem(Context context) {
        // Opens the system dialog that asks the user to turn Bluetooth on.
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public void registerBluetoothReceiver(Context context) {
        // The receiver instance is reused until unregisterBluetoothReceiver sets it to null.
        if (mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        context.registerReceiver(mReceive, filter);
    }

    public void unregisterBluetoothReceiver(Context context) {
        if (mReceive != null) {
            context.unregisterReceiver(mReceive);
            // Setting the field to null makes a second unregister a no-op and lets the next
            // register create a fresh receiver.
            mReceive = null;
        }
    }

    /**
     * An inner class, so it holds a reference to the enclosing BluetoothUtil.
     */
    class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device extra is present only on the ACL broadcasts; it is null and unused for
            // state changes.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only STATE_ON and STATE_OFF show a message. Transitional states and the 0
                    // default fall through silently.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "onReceive: 蓝牙已开启:");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "onReceive: 蓝牙已关闭:");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Toast.makeText(context, "蓝牙设备:" + device.getName() + "已连接", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onReceive: 蓝牙设备:" + device.getName() + "已连接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Toast.makeText(context, "蓝牙设备:" + device.getName() + "已断开", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onReceive: 蓝牙设备:" + device.getName() + "已断开");
                    break;
            }
        }
    }
}
