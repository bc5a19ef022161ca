package com.caldevel.file.ui.adapter;

import com.caldevel.file.R;
import com.caldevel.toolkit.bean.TransferData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Downloads not yet complete, shown like running uploads.
 */
public class TransferProcessingAdapter extends BaseQuickAdapter<TransferData, BaseViewHolder> {

    public TransferProcessingAdapter(List<TransferData> list) {
        super(R.layout.item_transfer_processing, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransferData data) {
        // Binds like an upload row. This compiles because TransferData is accepted where
        // bindProcessing takes UploadFileData.
        UploadProcessingAdapter.bindProcessing(holder, data);
    }
}
