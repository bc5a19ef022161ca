/*
 * Binds SettingsModel rows to the item_settings layout, putting each key in tv_name and each value
 * in tv_des.
 */
package com.caldevel.commonpages.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldevel.commonpages.R
import com.caldevel.commonpages.bean.SettingsModel

class SettingsAdapter(data: ArrayList<SettingsModel>?) : BaseQuickAdapter<SettingsModel,BaseViewHolder>(R.layout.item_settings,data){
    /**
     * Runs on every bind, so recycled views always get both fields reset.
     */
    override fun convert(holder: BaseViewHolder, item: SettingsModel) {
        holder.setText(R.id.tv_name,item.key)
        holder.setText(R.id.tv_des,item.value)
    }
}
