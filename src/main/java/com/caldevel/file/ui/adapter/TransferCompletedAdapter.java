/*
 * Binds TransferData rows for completed transfers, showing a file-type picture, name, size and
 * completion time in item_transfer_completed.
 */
package com.caldevel.file.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldevel.file.R;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.toolkit.bean.TransferData;

import java.util.List;

/**
 * 文件列表适配器
 */
public class TransferCompletedAdapter extends BaseQuickAdapter<TransferData, BaseViewHolder> {
    public TransferCompletedAdapter(List<TransferData> fileList) {
        super(R.layout.item_transfer_completed);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TransferData fileObj) {

        // Hands the file name and the itemTransferPic view to the shared FileTypeManage instance,
        // which loads the picture into that view.
        FileTypeManage.getTypeManager().loadingFile(fileObj.getFileName(), baseViewHolder.getView(R.id.itemTransferPic));
        baseViewHolder.setText(R.id.itemTransferName, fileObj.getFileName());
        baseViewHolder.setText(R.id.itemFileSize, fileObj.getFileSize());
        baseViewHolder.setText(R.id.itemFileTime, fileObj.getTransferCompletedTime());

    }


}
