package com.caldevel.file.ui.adapter;

import android.widget.ProgressBar;

import com.caldevel.file.R;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.download.UploadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Uploads still running, paused or failed: name, progress and speed or state.
 */
public class UploadProcessingAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {

    /**
     * Uses the same row layout as the download list, because both bind through bindProcessing.
     */
    public UploadProcessingAdapter(List<UploadFileData> list) {
        super(R.layout.item_transfer_processing, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadFileData data) {
        bindProcessing(holder, data);
    }

    /** Shared with the download list: a paused or failed transfer shows its state, others the speed. */
    static void bindProcessing(BaseViewHolder holder, UploadFileData data) {
        FileTypeManage.getTypeManager().loadingFile(data.getFileName(), holder.getView(R.id.itemTransferPic));
        holder.setText(R.id.itemTransferName, data.getFileName());
        ((ProgressBar) holder.getView(R.id.itemTransferProgress)).setProgress(data.getTransferProgress());
        // A transfer with no size reported yet shows "0 / " followed by the total, e.g. "0 /
        // 12MB".
        holder.setText(R.id.itemFileSize, (data.getTransferSize() == null ? "0" : data.getTransferSize()) + " / " + data.getFileSize());
        // Paused and failed states take precedence over the speed text.
        if (data.getTransferStatus() == UploadManager.UPLOAD_STATUS_PAUSE) {
            holder.setText(R.id.itemTransferState, R.string.file_transfer_paused);
        } else if (data.getTransferStatus() == UploadManager.UPLOAD_STATUS_ERROR) {
            holder.setText(R.id.itemTransferState, R.string.file_transfer_failed);
        } else {
            holder.setText(R.id.itemTransferState, data.getTransferSpeed());
        }
    }
}
