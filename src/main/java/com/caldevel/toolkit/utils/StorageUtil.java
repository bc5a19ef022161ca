/*
 * Reports total and used bytes of primary external storage through StatFs, returning 0 when that
 * storage is not mounted or StatFs throws. Each method does its own mount check and StatFs read,
 * so two calls can reflect different moments.
 */
package com.caldevel.toolkit.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {


    /**
     * 获取总的储存空间
     */
    public static long getTotalStorage() {
        long totalStorage = 0;
        long blockSize = 0;
        long blockCount = 0;
        long availableCount = 0;
        long freeCount = 0;
        String extStorageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED is accepted; a read-only mount or any other state returns 0.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(pathFile.getPath());
                blockCount = statFs.getBlockCountLong();
                blockSize = statFs.getBlockSizeLong();
                availableCount = statFs.getAvailableBlocksLong();
                freeCount = statFs.getFreeBlocksLong();

                // E.g. 10,000,000 blocks of 4096 bytes give 40,960,000,000 bytes.
                totalStorage = blockSize * blockCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalStorage;
    }

    /**
     * 获取总的已用存储空间
     */
    public static long getUsedStorage() {
        long usedStorage = 0;
        long blockSize = 0;
        long blockCount = 0;
        long availableCount = 0;
        long freeCount = 0;
        String extStorageState = Environment.getExternalStorageState();
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(pathFile.getPath());
                blockCount = statFs.getBlockCountLong();
                blockSize = statFs.getBlockSizeLong();
                availableCount = statFs.getAvailableBlocksLong();
                freeCount = statFs.getFreeBlocksLong();

                // Uses available rather than free blocks, so space reserved for root counts as
                // used: 10,000,000 blocks with 2,500,000 available at 4096 bytes give
                // 30,720,000,000 bytes.
                usedStorage = blockSize * blockCount - availableCount * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return usedStorage;
    }
}
