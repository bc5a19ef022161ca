/*
 * Reads mobile signal strength through a TelephonyManager taken once from the ToolKitApp
 * application context. One path registers a single PhoneStateListener that only logs signal
 * changes; the other takes a snapshot of all cell info and turns each registered cell into a
 * SingalInfo with dBm, level and a generation label. Both return early when NetworkUtils reports
 * no SIM card.
 */
package com.caldevel.toolkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.SingalInfo;

import java.util.ArrayList;
import java.util.List;

public class TelephonUtils {
    private static TelephonyManager mTelephonyManager = (TelephonyManager) ToolKitApp.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Holds the registered listener; non-null means registration has already happened.
     */
    private static PhoneStateListener mSignalListener;

    /**
     * Does nothing without a SIM card; otherwise registers the listener on the first call only, and
     * it stays for the process lifetime.
     */
    public static void listenMobileNetworkSignal() {
        if (!NetworkUtils.hasSimCard()) {
            LogUtils.d("getMobileNetworkSignal: no sim card");
            return;
        }
        // A missing TelephonyManager also skips registration silently.
        if (mTelephonyManager == null || mSignalListener != null) {
            return;
        }
        // Assigning the field inside the call marks registration before any callback can arrive.
        mTelephonyManager.listen(mSignalListener = new PhoneStateListener() {
            //监听信号强度
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                // Converts the GSM ASU value to dBm as 2 × ASU − 113, e.g. ASU 15 gives −83 dBm;
                // level is the framework's 0 to 4 bar scale.
                int dbm = signalStrength.getGsmSignalStrength() * 2 - 113;
                int level = (signalStrength.getLevel());
                LogUtils.d("Current mobileNetworkSignal：" + dbm + " dBm, level=>" + level);
            }

        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public static List<SingalInfo> getSignalStrengths() {
        List<SingalInfo> singalInfos = new ArrayList<>();
        if (!NetworkUtils.hasSimCard()) {
            LogUtils.e("hasSimCard----false");
            return singalInfos;
        }
        // getAllCellInfo can return null, for example without location permission; that case and
        // no SIM both give an empty list.
        @SuppressLint("MissingPermission") List<CellInfo> cellInfos = mTelephonyManager.getAllCellInfo();
        if (null == cellInfos) {
            LogUtils.e("getAllCellInfo----empty");
            return singalInfos;
        }
        SingalInfo singalInfo;
        for (CellInfo item : cellInfos) {
            // Only cells the device is registered on produce entries; neighbouring cells are
            // skipped, and a dual-SIM device can yield more than one.
            if (!item.isRegistered()) {
                LogUtils.e("CellInfo----isRegistered:false");
                continue;
            }

            singalInfo = new SingalInfo();
            // LTE is labelled 4G, WCDMA 3G, and GSM and CDMA both 2G; other cell types add nothing
            // in this chain.
            if (item instanceof CellInfoLte) {
                int dbm = ((CellInfoLte) item).getCellSignalStrength().getDbm();
                int level = ((CellInfoLte) item).getCellSignalStrength().getLevel();

                singalInfo.setDbm(dbm);
                singalInfo.setLevel(level);
                singalInfo.setType("4G");
                singalInfos.add(singalInfo);

                LogUtils.d("CellInfoLte----dbm:" + dbm + " level:" + level);
            } else if (item instanceof CellInfoWcdma) {
                int dbm = ((CellInfoWcdma) item).getCellSignalStrength().getDbm();
                int level = ((CellInfoWcdma) item).getCellSignalStrength().getLevel();

                singalInfo.setDbm(dbm);
                singalInfo.setLevel(level);
                singalInfo.setType("3G");
                singalInfos.add(singalInfo);

                LogUtils.d("CellInfoWcdma----dbm:" + dbm + " level:" + level);
            } else if (item instanceof CellInfoGsm) {
                int dbm = ((CellInfoGsm) item).getCellSignalStrength().getDbm();
                int level = ((CellInfoGsm) item).getCellSignalStrength().getLevel();

                singalInfo.setDbm(dbm);
                singalInfo.setLevel(level);
                singalInfo.setType("2G");
                singalInfos.add(singalInfo);

                LogUtils.d("CellInfoGsm----dbm:" + dbm + " level:" + level);
            } else if (item instanceof CellInfoCdma) {
                int dbm = ((CellInfoCdma) item).getCellSignalStrength().getDbm();
                int level = ((CellInfoCdma) item).getCellSignalStrength().getLevel();

                singalInfo.setDbm(dbm);
                singalInfo.setLevel(level);
                singalInfo.setType("2G");
                singalInfos.add(singalInfo);

                LogUtils.d("CellInfoCdma----dbm:" + dbm + " level:" + level);
            }

            // CellInfoNr and CellInfoTdscdma exist only from Q, so they are tested in a separate
            // API-guarded block, labelled 5G and 3G.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (item instanceof CellInfoNr) {
                    int dbm = ((CellInfoNr) item).getCellSignalStrength().getDbm();
                    int level = ((CellInfoNr) item).getCellSignalStrength().getLevel();

                    singalInfo.setDbm(dbm);
                    singalInfo.setLevel(level);
                    singalInfo.setType("5G");
                    singalInfos.add(singalInfo);

                    LogUtils.d("CellInfoNr----dbm:" + dbm + " level:" + level);
                } else if (item instanceof CellInfoTdscdma) {
                    int dbm = ((CellInfoTdscdma) item).getCellSignalStrength().getDbm();
                    int level = ((CellInfoTdscdma) item).getCellSignalStrength().getLevel();

                    singalInfo.setDbm(dbm);
                    singalInfo.setLevel(level);
                    singalInfo.setType("3G");
                    singalInfos.add(singalInfo);

                    LogUtils.d("CellInfoTdscdma----dbm:" + dbm + " level:" + level);
                }
                // Logged even when the cell matched no type, in which case the SingalInfo holds
                // only its default values and was not added.
                LogUtils.d("singalInfo==>"+singalInfo.toString());
            }
        }
        return singalInfos;
    }
}
