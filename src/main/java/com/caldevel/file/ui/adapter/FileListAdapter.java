package com.caldevel.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.file.R;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a directory listing with an optional check box per row. The boxes show in manage mode
 * and once an item has been selected; setManage leaves selection and clears it.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public interface ItemClickListener {
        void onClick(View view, int position, FileBean data);
    }

    public interface ItemLongClickListener {
        boolean onLongClick(View view, int position, FileBean data);
    }

    public interface ChangeListener {
        void onChange(boolean isSelected, int selectedCount);
    }

    private final Context context;
    private final List<FileBean> datas = new ArrayList<>();
    private final ArrayList<FileBean> selectData = new ArrayList<>();
    private boolean manage;
    private boolean showBox;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener longClickListener;
    private ChangeListener changeListener;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLongClickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    /** Selects or unselects one item, refusing more than the configured maximum. */
    public void boxLayoutClick(int position, FileBean data) {
        // FileBean equality decides membership. Removing an item is always allowed; the maximum
        // applies only when adding.
        if (selectData.contains(data)) {
            selectData.remove(data);
        } else if (selectData.size() >= FileContent.getFileConfig().getMaxLength()) {
            String tip = FileContent.getFileConfig().getMaxLengthStr();
            if (!TextUtils.isEmpty(tip)) Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectData.add(data);
        }
        // The first selection makes the boxes visible on every row, so all rows rebind. After that
        // only the touched row changes.
        boolean firstSelection = !showBox;
        showBox = true;
        if (firstSelection) notifyDataSetChanged(); else notifyItemChanged(position);
        // This is reported after both adding and removing. selectedCount is the size after this
        // change.
        if (changeListener != null) changeListener.onChange(true, selectData.size());
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        showBox = manage;
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * A copy, so callers cannot change the adapter's selection through it.
     */
    public ArrayList<FileBean> getSelectData() {
        return new ArrayList<>(selectData);
    }

    /**
     * Takes rows from the top up to the maximum. With max 9 and 20 rows, rows 0 to 8 are selected;
     * with 5 rows, all 5. Gives no toast and does not call changeListener.
     */
    public void selectAll() {
        selectData.clear();
        int max = FileContent.getFileConfig().getMaxLength();
        selectData.addAll(datas.subList(0, Math.min(max, datas.size())));
        showBox = true;
        notifyDataSetChanged();
    }

    /**
     * A new listing drops the old selection but keeps the current box visibility.
     */
    public void setDatas(List<FileBean> list) {
        datas.clear();
        datas.addAll(list);
        selectData.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear, this also sets box visibility back to what manage mode implies.
     */
    public void reset() {
        clear();
        showBox = manage;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileBean bean = datas.get(position);
        holder.name.setText(bean.getFileName());
        if (bean.isFile()) {
            FileTypeManage.getTypeManager().loadingFile(bean.getFilePath(), holder.pic);
            holder.info.setText(bean.getDate() + "  " + bean.getSize());
        } else {
            holder.pic.setImageResource(R.drawable.ic_file_folder);
            holder.info.setText(bean.getDate());
        }
        // Holders are recycled, so visibility and the checked state are set on every bind.
        holder.box.setVisibility(showBox ? View.VISIBLE : View.GONE);
        holder.box.setChecked(selectData.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it reflects later inserts and removals. It is
            // NO_POSITION (-1) if the row is gone.
            if (itemClickListener != null) itemClickListener.onClick(v, holder.getAdapterPosition(), bean);
        });
        // With no listener this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v ->
                longClickListener != null && longClickListener.onLongClick(v, holder.getAdapterPosition(), bean));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView info;
        final CheckBox box;

        FileViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.itemFilePic);
            name = view.findViewById(R.id.itemFileName);
            info = view.findViewById(R.id.itemFileInfo);
            box = view.findViewById(R.id.itemFileBox);
        }
    }
}
