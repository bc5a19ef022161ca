/*
 * Shows download transfer records in two collapsible lists, in progress and completed, each headed
 * by a count. On view creation it builds both adapters, loads each list from the transfer table on
 * an io thread, and listens on two LiveDataBus keys: one reloads only the in-progress list, the
 * other reloads both. Each load replaces an adapter's contents and its count on the main thread
 * when the query returns.
 */
package com.caldevel.file.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.file.R;
import com.caldevel.file.databinding.FragmentDownloadBinding;
import com.caldevel.file.ui.adapter.TransferCompletedAdapter;
import com.caldevel.file.ui.adapter.TransferProcessingAdapter;
import com.caldevel.toolkit.bean.TransferData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment<NoViewModel, FragmentDownloadBinding> {

    //进行中
    private TransferProcessingAdapter processingAdapter;
    /**
     * Empty at construction; it is the list the in-progress adapter is first built over in
     * initView.
     */
    private List<TransferData> processingList = new ArrayList<>();

    //已完成
    private TransferCompletedAdapter completedAdapter;
    private List<TransferData> completedList = new ArrayList<>();

    public static DownloadFragment newInstance(String param1, String param2) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because the load callbacks below write into the adapters it
        // creates.
        initView();
        initProcessingData();
        initCompletedData();
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again when it is recreated; the posted String is ignored.
        LiveDataBus.get().with("transfer_file_download_processing", String.class).observe(getViewLifecycleOwner(), s -> initProcessingData());
        LiveDataBus.get().with("transfer_file_download_refresh_all", String.class).observe(getViewLifecycleOwner(), s -> {
            initProcessingData();
            initCompletedData();
        });
        setListener();
    }

    /**
     * The DAO call sits inside flatMap so it runs only at subscription, on the io thread picked by
     * subscribeOn; Observable.just with the query would run it eagerly on the main thread. Results
     * arrive on the main thread for the UI updates.
     */
    private void initProcessingData() {
        // Every download that is not complete.
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getTransferDao().getProcessingList(DownloadManager.DOWNLOAD_STATUS_COMPLETE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A null result leaves the previous rows and count as they were.
                    if (list != null) {
                        processingAdapter.setList(list);
                        // MessageFormat groups digits: 3 rows give "（3）", 1234 rows give
                        // "（1,234）".
                        binding.tvProcessingCount.setText(MessageFormat.format("（{0}）", list.size()));
                    }
                });
    }

    /**
     * Same threading and null handling as initProcessingData, but asks for the completed
     * downloads.
     */
    private void initCompletedData() {
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getTransferDao().getByStatus(DownloadManager.DOWNLOAD_STATUS_COMPLETE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null) {
                        completedAdapter.setList(list);
                        binding.tvCompletedCount.setText(MessageFormat.format("（{0}）", list.size()));
                    }
                });
    }

    /**
     * Creates both adapters and wires the two RecyclerViews and their header toggles; runs once
     * per view creation.
     */
    private void initView() {
        processingAdapter = new TransferProcessingAdapter(processingList);
        completedAdapter = new TransferCompletedAdapter(completedList);

        // With nested scrolling off, drags are left to an enclosing scroll parent; fixed size lets
        // RecyclerView skip measuring itself again when items change.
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
            public void onClick(View view) {
                // Toggles between VISIBLE and GONE; a list that is INVISIBLE counts as not visible
                // and becomes VISIBLE.
                binding.rvProcessing.setVisibility(binding.rvProcessing.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The icon is chosen from the visibility just set, so an open list shows
                // ic_transfer_expand and a closed one ic_transfer_shrink.
                binding.imgProcessingExpand.setImageResource(binding.rvProcessing.getVisibility() == View.VISIBLE ? R.drawable.ic_transfer_expand : R.drawable.ic_transfer_shrink);
            }
        });
        // Same toggle as the in-progress header, applied to the completed list and its icon.
        binding.llcCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.rvCompleted.setVisibility(binding.rvCompleted.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                binding.imgCompletedExpand.setImageResource(binding.rvCompleted.getVisibility() == View.VISIBLE ? R.drawable.ic_transfer_expand : R.drawable.ic_transfer_shrink);
            }
        });
    }

    private void setListener() {

    }

}
