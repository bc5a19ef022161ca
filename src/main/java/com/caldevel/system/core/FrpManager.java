/*
 * Stores short strings in fixed slots of the storage reached through MdmApi.writeMdmData and
 * readMdmData, and reads them back. Each slot holds a '1' marker byte, then the value's bytes,
 * then zero padding. The slots are: enroll code at offset 0 (30 bytes), device ID at 31 (50),
 * register time at 81 (20), push topic at 101 (50) and lock flag at 151 (20). Readers treat a zero
 * first byte as an empty slot and stop at the first zero byte after it. getFrpValue picks among
 * three of these readers by key, and resetEnrollCode zeros the first 1024 bytes, which covers
 * every slot.
 */
package com.caldevel.system.core;

import android.content.Context;
import android.text.TextUtils;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.system.api.MdmApi;

import java.util.Arrays;

public class FrpManager {

    /**
     * Keys accepted by getFrpValue; push topic and lock flag have no key here.
     */
    private static final String PROJECT_CODE = "projectCode";
    private static final String DEVICE_ID = "deviceID";
    private static final String REGISTER_TIME = "registerTime";

    private final Context mContext;
    private static FrpManager mInstance;

    private FrpManager() {
        mContext = ToolKitApp.getApplication();
    }

    public static FrpManager getInstance() {
        if (mInstance == null) {
            mInstance = new FrpManager();
        }
        return mInstance;
    }

    /**
     * Values shorter than 4 characters, or too long for the 30-byte slot, are rejected. For example,
     * "ABCD" is written as "1ABCD", 5 bytes at offset 0. Success requires at least 4 bytes to have
     * been written.
     */
    public boolean setEnrollCode(String value) {
        // The minimum counts characters while the cap counts default-charset bytes, so a value
        // with multi-byte characters passes the first test but takes more of the slot.
        if (value == null || value.length() < 4 || ("1" + value).getBytes().length > 30) {
            return false;
        }
        String values = "1" + value;
        LogUtils.d("[setEnrollCode]  " + values.length());
        // Arrays.copyOf pads with zero bytes, and since the check above caps the length at 30, the
        // buffer is always exactly 30 bytes. A shorter value therefore overwrites the leftover
        // bytes of a longer earlier one.
        int ret = MdmApi.getInstance(mContext).writeMdmData(0, Arrays.copyOf(values.getBytes(), Math.max(values.getBytes().length, 30)));
        LogUtils.d("ret = " + ret + "; data = " + values);
        return ret >= 4;
    }

    public String getEnrollCode() {
        String strValues = null;
        byte[] readValues = MdmApi.getInstance(mContext).readMdmData(0, 30);
        // A zero marker byte means the slot was never written or was reset, and null is returned.
        // Example: bytes "1ABCD" followed by zeros give end 5 and the string "ABCD"; with no zero
        // in bytes 1–29, end stays 30 and 29 bytes are decoded.
        if (readValues != null && readValues[0] != 0) {
            int end = 30;
            for (int i = 1; i < 30; i++) {
                if (readValues[i] == 0) {
                    end = i;
                    break;
                }
            }
            strValues = new String(readValues, 1, end - 1);
        }
        return strValues;
    }

    /**
     * Same scheme as setEnrollCode with a 50-byte slot at offset 31, so up to 49 value bytes fit;
     * the slot ends at byte 80, just before the register-time slot.
     */
    public boolean setDeviceID(String value) {
        if (value == null || value.length() < 4 || ("1" + value).getBytes().length > 50) {
            return false;
        }
        String values = "1" + value;
        LogUtils.d("[setDeviceID]  " + values.length());
        int ret = MdmApi.getInstance(mContext).writeMdmData(31, Arrays.copyOf(values.getBytes(), Math.max(values.getBytes().length, 50)));
        LogUtils.d("ret = " + ret + "; data = " + values);
        return ret >= 4;
    }

    public String getDeviceID() {
        String strValues = null;
        byte[] readValues = MdmApi.getInstance(mContext).readMdmData(31, 50);
        if (readValues != null && readValues[0] != 0) {
            int end = 50;
            for (int i = 1; i < 50; i++) {
                if (readValues[i] == 0) {
                    end = i;
                    break;
                }
            }
            strValues = new String(readValues, 1, end - 1);
        }
        return strValues;
    }

    /**
     * 20-byte slot at offset 81, leaving at most 19 value bytes; it ends at byte 100, before the
     * push-topic slot.
     */
    public boolean setRegisterTime(String value) {
        if (value == null || value.length() < 4 || ("1" + value).getBytes().length > 20) {
            return false;
        }
        String values = "1" + value;
        LogUtils.d("[setRegisterTime]  " + values.length());
        int ret = MdmApi.getInstance(mContext).writeMdmData(81, Arrays.copyOf(values.getBytes(), Math.max(values.getBytes().length, 20)));
        LogUtils.d("ret = " + ret + "; data = " + values);
        return ret >= 4;
    }

    public String getRegisterTime() {
        String strValues = null;
        byte[] readValues = MdmApi.getInstance(mContext).readMdmData(81, 20);
        // Unlike the other readers, this one bounds the end. With no terminator within 20 bytes,
        // the end becomes 20, the whole slot.
        if (readValues != null && readValues[0] != 0 && readValues.length >= 20) {
            int end = 0;
            for (int i = 1; i < 20; i++) {
                if (readValues[i] == 0) {
                    end = i;
                    break;
                }
            }
            if (end == 0) {
                end = 20;
            }
            if (end > readValues.length) {
                end = readValues.length - 1;
            }
            // The whole buffer is decoded and then cut to characters 1 through end-1, which
            // matches the byte range only while each byte decodes to one character.
            strValues = new String(readValues);
            strValues = strValues.substring(1, end);
        }
        return strValues;
    }

    /**
     * 50-byte slot at offset 101, ending at byte 150.
     */
    public boolean setPushTopic(String value) {
        if (value == null || value.length() < 4 || ("1" + value).getBytes().length > 50) {
            return false;
        }
        String values = "1" + value;
        LogUtils.d("[setPushTopic]  " + values.length());
        int ret = MdmApi.getInstance(mContext).writeMdmData(101, Arrays.copyOf(values.getBytes(), Math.max(values.getBytes().length, 50)));
        LogUtils.d("ret = " + ret + "; data = " + values);
        return ret >= 4;
    }

    public String getPushTopic() {
        String strValues = null;
        byte[] readValues = MdmApi.getInstance(mContext).readMdmData(101, 50);
        if (readValues != null && readValues[0] != 0) {
            int end = 50;
            for (int i = 1; i < 50; i++) {
                if (readValues[i] == 0) {
                    end = i;
                    break;
                }
            }
            strValues = new String(readValues, 1, end - 1);
        }
        return strValues;
    }

    /**
     * 20-byte slot at offset 151, ending at byte 170, the last byte any slot uses.
     */
    public boolean setLockFlag(String value) {
        if (value == null || value.length() < 4 || ("1" + value).getBytes().length > 20) {
            return false;
        }
        String values = "1" + value;
        LogUtils.d("[setLockFlag]  " + values.length());
        int ret = MdmApi.getInstance(mContext).writeMdmData(151, Arrays.copyOf(values.getBytes(), Math.max(values.getBytes().length, 20)));
        LogUtils.d("ret = " + ret + "; data = " + values);
        return ret >= 4;
    }

    /**
     * Same reading rule as getEnrollCode, applied to the 20-byte slot at offset 151.
     */
    public String getLockFlag() {
        String strValues = null;
        byte[] readValues = MdmApi.getInstance(mContext).readMdmData(151, 20);
        if (readValues != null && readValues[0] != 0) {
            int end = 20;
            for (int i = 1; i < 20; i++) {
                if (readValues[i] == 0) {
                    end = i;
                    break;
                }
            }
            strValues = new String(readValues, 1, end - 1);
        }
        return strValues;
    }

    /**
     * Writes 1024 zero bytes from offset 0, clearing all five slots at once, not only the enroll
     * code. Success here is any non-negative result, unlike the setters' threshold of 4.
     */
    public boolean resetEnrollCode() {
        byte[] values = new byte[1024];
        for (int i = 0; i < 1024; i++) {
            values[i] = 0x0;
        }
        int ret = MdmApi.getInstance(mContext).writeMdmData(0, values);
        LogUtils.d("ret = " + ret);
        return ret >= 0;
    }

    /**
     * Returns null for a null or empty key and an empty string for a key outside the three
     * constants. A known key whose slot is empty also gives null.
     */
    public String getFrpValue(String tpye) {
        if (TextUtils.isEmpty(tpye)) {
            LogUtils.e("[getFrpValue]  tpye is null");
            return null;
        }

        String result = "";
        switch (tpye) {
            case PROJECT_CODE:
                result = getEnrollCode();
                break;
            case DEVICE_ID:
                result = getDeviceID();
                break;
            case REGISTER_TIME:
                result = getRegisterTime();
                break;
        }

        return result;
    }
}
