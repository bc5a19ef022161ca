// Stand-in for the device maker's ROM API class com.system.api.MdmApi, which no registry serves.
// The ROM keeps a persistent MDM area that survives a factory reset; here it is a file in the
// app's no-backup directory, read and written at byte offsets.
package com.system.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MdmApi {
    private static MdmApi mInstance;
    private final File file;

    private MdmApi(Context context) {
        file = new File(context.getApplicationContext().getNoBackupFilesDir(), "mdm_persist.bin");
    }

    public static synchronized MdmApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MdmApi(context);
        }
        return mInstance;
    }

    /** Returns the number of bytes written, or -1 on error. */
    public synchronized int writeMdmData(int offset, byte[] data) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(offset);
            raf.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Returns len bytes from offset; bytes never written read as 0. Null on error. */
    public synchronized byte[] readMdmData(int offset, int len) {
        byte[] out = new byte[len];
        if (!file.exists()) {
            return out;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            raf.read(out);
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
