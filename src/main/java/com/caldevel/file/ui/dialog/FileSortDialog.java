/*
 * A bottom-anchored dialog that lists sort options in a RecyclerView backed by SortAdapter. The
 * caller must hand the options in through setSortList before the view is created, because
 * initWindow gives the adapter whatever list the field holds at that time. Tapping an item sends
 * its position to SortListener and then refreshes the adapter with that position. The close icon
 * dismisses the dialog.
 */
package com.caldevel.file.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.file.R;
import com.caldevel.file.content.SortBean;
import com.caldevel.file.ui.adapter.SortAdapter;

import java.util.List;

public class FileSortDialog extends DialogFragment {

    private SortAdapter sortAdapter;
    /**
     * Null until setSortList is called; the adapter receives this same reference when the view is
     * built.
     */
    private List<SortBean> sortList;
    private SortListener sortListener = null;

    /**
     * The arguments bundle is empty; the listener is kept only in a field.
     */
    public static FileSortDialog newInstance(SortListener sortListener) {

        FileSortDialog sortDialog = new FileSortDialog();

        Bundle args = new Bundle();
        sortDialog.setArguments(args);
        sortDialog.setSortListener(sortListener);
        return sortDialog;
    }


    /**
     * Anchors the window to the bottom edge at full display width, with a transparent background
     * and the File_BottomDialog animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.File_BottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_file_sort,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWindow(view);
    }


    private void initWindow(View view){
        final AppCompatImageView ivClose = view.findViewById(R.id.ivClose);
        final RecyclerView rvSort = view.findViewById(R.id.rvSort);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The adapter is created on every view creation from the current sortList, so a later
        // setSortList does not reach an adapter that already exists.
        sortAdapter = new SortAdapter(getContext(),sortList);
        sortAdapter.setSortItemClickListener(new SortAdapter.SortItemClickListener() {
            @Override
            public void onClick(int position) {
                // The listener is told about the choice first, and only then is the adapter
                // refreshed with the same position.
                sortListener.sort(position);
                sortAdapter.refreshData( position);
            }
        });
        rvSort.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSort.setAdapter(sortAdapter);
    }

    public void setSortList(List<SortBean> sortList) {
        this.sortList = sortList;
    }

    /**
     * Returns this so calls can be chained, for example setting the listener and then calling
     * setSortList.
     */
    public FileSortDialog setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
        return this;
    }

    public interface SortListener {
        void sort(int position);
    }



}
