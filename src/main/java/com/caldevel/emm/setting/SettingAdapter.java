/*
 * Turns a list of SettingItem into RecyclerView rows, each inflated from setting_item_view with a
 * title and a description. The adapter keeps the caller's list rather than a copy. When an item
 * has a click consumer, a tap on its row is passed to that consumer.
 */
package com.caldevel.emm.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.emm.R;
import com.caldevel.emm.bean.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this empty list with its argument; if that argument is null,
     * getItemCount reports 0.
     */
    private List<SettingItem> mData = new ArrayList<>();

    public SettingAdapter(Context context, List<SettingItem> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.setting_item_view, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so mData is non-null here. The cast holds because
        // onCreateViewHolder only ever creates a SettingViewHolder.
        SettingItem settingItem = mData.get(position);
        ((SettingViewHolder) holder).bindItem(settingItem);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvDesc;

        SettingViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }

        void bindItem(SettingItem settingItem) {
            tvTitle.setText(settingItem.getItemName());
            tvDesc.setText(settingItem.getDesc());
            // The listener is reset on every bind and captures that item, so a recycled row calls
            // the consumer of the item it now shows, passing null as the Void argument.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settingItem.getClickConsumer() != null) {
                        settingItem.getClickConsumer().accept(null);
                    }
                }
            });
        }
    }

}
