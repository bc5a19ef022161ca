/*
 * Shows the uploads in two collapsible lists, one for uploads still in progress and one for
 * completed uploads, each with an item count in its header. onViewCreated builds the adapters and
 * click handlers, then loads both lists from the upload DAO. After that it reloads them whenever
 * events arrive on the LiveDataBus: a processing event reloads only the in-progress list, and a
 * refresh-all event reloads both. Each load queries off the main thread and writes the result into
 * its adapter and count label on the main thread.
 */
package com.caldevel.file.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.file.R;
import com.caldevel.file.databinding.FragmentUploadBinding;
import com.caldevel.file.ui.adapter.UploadCompletedAdapter;
import com.caldevel.file.ui.adapter.UploadProcessingAdapter;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.UploadManager;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传列表
 */
public class UploadFragment extends BaseFragment<NoViewModel, FragmentUploadBinding> {

    /**
     * These lists only seed the adapters when they are built; each reload passes the freshly
     * queried list to setList, so these fields are not updated by reloads.
     */
    private List<UploadFileData> processingList = new ArrayList<>();
    private List<UploadFileData> completedList = new ArrayList<>();

    private UploadProcessingAdapter processingAdapter;
    private UploadCompletedAdapter completedAdapter;

    /**
     * Creates the fragment with an empty arguments Bundle; neither parameter is read.
     */
    public static UploadFragment newInstance(String param1, String param2) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must exist before the loads start, because the load subscribers call
        // setList on them.
        initView();
        initProcessingData();
        initCompletedData();

        // Observing with getViewLifecycleOwner ties each observer to this view's lifecycle, and
        // the command string itself is ignored.
        LiveDataBus.get().with("transfer_file_upload_processing", String.class)
                .observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String command) {
                        initProcessingData();
                    }
                });

        LiveDataBus.get().with("transfer_file_upload_refresh_all", String.class)
                .observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String command) {
                        initProcessingData();
                        initCompletedData();
                    }
                });
    }

    private void initView() {
        processingAdapter = new UploadProcessingAdapter(processingList);
        completedAdapter = new UploadCompletedAdapter(completedList);

        // With nested scrolling off, the list does not scroll by itself; setHasFixedSize tells
        // RecyclerView that content changes do not alter its size, so it need not relayout.
        binding.rvProcessing.setNestedScrollingEnabled(false);
        binding.rvProcessing.setHasFixedSize(true);
        binding.rvProcessing.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvProcessing.setAdapter(processingAdapter);

        binding.rvCompleted.setNestedScrollingEnabled(false);
        binding.rvCompleted.setHasFixedSize(true);
        binding.rvCompleted.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCompleted.setAdapter(completedAdapter);

        binding.llcProcessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and GONE; GONE also frees the list's space in the
                // layout.
                binding.rvProcessing.setVisibility(binding.rvProcessing.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // This reads the visibility just set on the line before, so the two steps must
                // stay in this order: a shown list gets ic_transfer_expand and a hidden one gets
                // ic_transfer_shrink.
                binding.imgProcessingExpand.setImageResource(binding.rvProcessing.getVisibility() == View.VISIBLE ? R.drawable.ic_transfer_expand : R.drawable.ic_transfer_shrink);
            }
        });


        binding.llcCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rvCompleted.setVisibility(binding.rvCompleted.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                binding.imgCompletedExpand.setImageResource(binding.rvCompleted.getVisibility() == View.VISIBLE ? R.drawable.ic_transfer_expand : R.drawable.ic_transfer_shrink);
            }
        });
    }

    private void initProcessingData() {
        // The DAO query runs on the io scheduler and the views are updated on the main thread;
        // every upload that is not complete is listed.
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getUploadFileDao().getProcessingList(UploadManager.UPLOAD_STATUS_COMPLETE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(processingList -> {
                    if (processingList != null) {
                        processingAdapter.setList(processingList);
                        // MessageFormat wraps the size in full-width parentheses, so 3 items give
                        // "（3）"; it also applies locale grouping, so 1234 shows as "（1,234）" in
                        // many locales.
                        binding.tvProcessingCount.setText(MessageFormat.format("（{0}）", processingList.size()));
                    }
                });
    }

    private void initCompletedData() {
        // Same pattern as initProcessingData, for the completed uploads.
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getUploadFileDao().getByStatus(UploadManager.UPLOAD_STATUS_COMPLETE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completedList -> {
                    if (completedList != null) {
                        completedAdapter.setList(completedList);
                        binding.tvCompletedCount.setText(MessageFormat.format("（{0}）", completedList.size()));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }

}
