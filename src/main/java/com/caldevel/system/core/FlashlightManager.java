/*
 * Turns the torch of the first back-facing camera that has a flash on or off through
 * CameraManager, and records a flashlight policy flag in Settings.System. The constructor fills
 * static context and CameraManager fields, which the shared getInstance object and every method
 * read.
 */
package com.caldevel.system.core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import com.caldevel.toolkit.ToolKitApp;

/**
 * Description: 闪光灯控制模块
 */
public class FlashlightManager {

    private static FlashlightManager mFlashlightManager;
    private static Context mContext;
    private static CameraManager cameraManager;

    /**
     * Each construction overwrites the static fields, so any instance and the shared one use the
     * same context and CameraManager.
     */
    public FlashlightManager() {
        mContext = ToolKitApp.getApplication();
        cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    }

    public static FlashlightManager getInstance() {
        if (mFlashlightManager == null) {
            mFlashlightManager = new FlashlightManager();
        }
        return mFlashlightManager;
    }

    /**
     * Returns the id of the first camera that reports both a flash and a back-facing lens, or null
     * when none does or the camera service throws CameraAccessException.
     */
    private String getCameraId() {
        String curCameraId = null;

        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (flashAvailable != null && flashAvailable && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    curCameraId = cameraId;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return curCameraId;
    }

    public void enableFlashlight(boolean enable) {

        // With no suitable camera the request is silently ignored. The id is looked up again for
        // setTorchMode, so the camera list is scanned twice.
        if (getCameraId() == null) {
            return;
        }

        try {
            cameraManager.setTorchMode(getCameraId(), enable);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void disableFlashlight(boolean disable) {

        if (!ToolKitApp.isSystemTrans()) {
            return;
        }

        // Requires isSystemTrans. true stores 1 under the flashlight key and false stores 0; the
        // torch itself is not changed.
        if (disable) {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_flashlight_enabled", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_flashlight_enabled", 0);
        }
    }
}
