/*
 * Binds WhiteListModel rows to the item_white_list layout, showing each key in tv_name and each
 * value in tv_content.
 */
package com.caldevel.commonpages.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldevel.commonpages.R
import com.caldevel.commonpages.bean.WhiteListModel

class WhiteListAdapter(data: ArrayList<WhiteListModel>?) : BaseQuickAdapter<WhiteListModel,BaseViewHolder>(R.layout.item_white_list,data){
    /**
     * Runs on every bind, so recycled views always get both fields reset.
     */
    override fun convert(holder: BaseViewHolder, item: WhiteListModel) {
        holder.setText(R.id.tv_name,item.key)
        holder.setText(R.id.tv_content,item.value)
    }
}
