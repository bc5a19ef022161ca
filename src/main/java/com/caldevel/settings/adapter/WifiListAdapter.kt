/*
 * Binds each Wi-Fi scan result into an item_wifi row, showing its SSID and leaving the signal and
 * lock icons to Utils.
 */
package com.caldevel.settings.adapter

import android.net.wifi.ScanResult
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldevel.settings.R
import com.caldevel.settings.util.Utils

class WifiListAdapter(data: ArrayList<ScanResult>?) : BaseQuickAdapter<ScanResult, BaseViewHolder>(R.layout.item_wifi, data) {
    override fun convert(holder: BaseViewHolder, item: ScanResult) {
        holder.setText(R.id.tv_wifi_name, item.SSID)
        // ScanResult.level is the signal strength in dBm, normally a negative number.
        Utils.setWifiSignalIcon(item.level, holder.getView<ImageView>(R.id.iv_signal))
        Utils.setWifiLockStatus(item.capabilities, holder.getView<ImageView>(R.id.iv_lock))
    }

}
