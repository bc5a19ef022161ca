package com.caldevel.file.ui.adapter;

import com.caldevel.file.R;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.toolkit.bean.UploadFileData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Finished uploads: icon, name, size and completion time.
 */
public class UploadCompletedAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {

    public UploadCompletedAdapter(List<UploadFileData> list) {
        super(R.layout.item_transfer_completed, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadFileData data) {
        // The icon is chosen from the file name, not a path, because only the name is stored here.
        FileTypeManage.getTypeManager().loadingFile(data.getFileName(), holder.getView(R.id.itemTransferPic));
        holder.setText(R.id.itemTransferName, data.getFileName());
        // Without a transfer size, the row shows only the file size, whatever the transfer got up
        // to.
        holder.setText(R.id.itemFileSize, data.getFileSize());
        holder.setText(R.id.itemFileTime, data.getTransferCompletedTime());
    }
}
