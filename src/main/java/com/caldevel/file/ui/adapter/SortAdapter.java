/*
 * Adapter for a list of sort options, one row per SortBean, showing its name plus an icon that
 * appears only on the selected row. A row tap only reports its position to the registered
 * listener. refreshData then marks the selected bean and redraws every row.
 */
package com.caldevel.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.file.R;
import com.caldevel.file.content.SortBean;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, so refreshData's setSelected calls change the caller's
     * beans.
     */
    private List<SortBean> mData;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private SortItemClickListener sortItemClickListener;

    public SortAdapter(Context context, List<SortBean> data) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_item_sort_name, parent, false);
        return new SortViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder returns only SortViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SortViewHolder) holder).bindItem(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData != null ? mData.size() : 0;
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView tvTitle;
        private final AppCompatImageView imgIcon;

        SortViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvSortName);
            this.imgIcon = view.findViewById(R.id.imgSort);
        }

        /**
         * The click handler keeps the position from bind time. This stays correct because
         * refreshData rebinds all rows.
         */
        void bindItem(int position) {
            SortBean sortBean = mData.get(position);
            imgIcon.setVisibility(sortBean.isSelected() ? View.VISIBLE : View.GONE);
            tvTitle.setText(sortBean.getSortName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the row is tapped, so a listener set after binding
                    // still receives the click.
                    if (sortItemClickListener != null) {
                        sortItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Leaves at most one bean selected: with 4 items and selectedPosition 2, only item 2 is
     * selected, while -1 or 4 clears every item.
     */
    public void refreshData(int selectedPosition) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(selectedPosition == i);
        }
        // A full refresh is needed because both the old and the new selected row change.
        notifyDataSetChanged();
    }

    public void setSortItemClickListener(SortItemClickListener sortItemClickListener) {
        this.sortItemClickListener = sortItemClickListener;
    }

    public interface SortItemClickListener {
        void onClick(int position);
    }
}
