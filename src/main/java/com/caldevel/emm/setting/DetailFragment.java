/*
 * Shows a full-screen, cancelable dialog with three read-only device rows: registration time,
 * registration code (the cached device id) and project code. onCreateView sets the dialog to full
 * screen and inflates the data-binding layout. onViewCreated gives the list a vertical layout
 * manager, and initData then builds the rows and attaches a SettingAdapter. No row sets a click
 * consumer, so tapping a row does nothing.
 */
package com.caldevel.emm.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.emm.R;
import com.caldevel.emm.bean.SettingItem;
import com.caldevel.emm.databinding.FragmentDetailBinding;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends DialogFragment {

    /**
     * Set in onCreateView; onViewCreated and initData read it, so both need the view to have been
     * created first.
     */
    private FragmentDetailBinding binding;

    public DetailFragment() {
        // Required empty public constructor
    }
    /**
     * Attaches an empty argument bundle that nothing reads.
     */
    public static DetailFragment newInstance() {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentUtils.setupFullScreen(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the back key dismiss the dialog.
        setCancelable(true);

        // RecyclerView lays out no rows without a layout manager, so this is set before initData
        // attaches the adapter.
        binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
    }

    private void initData() {
        List<SettingItem> settingItemList = new ArrayList<>();
        // 注册日期
        SettingItem registerTimeItem = new SettingItem();
        registerTimeItem.setItemName(getString(R.string.register_time));
        String registerTime = CacheUtils.getRegisterTime();
        long time;
        // The cached registration time is a string. If it is null or not a number, parseLong
        // throws and time falls back to 0, so the row shows TimeUtils' format for 0 instead of
        // crashing; for example "abc" becomes 0.
        try {
            time = Long.parseLong(registerTime);
        } catch (Exception e) {
            e.printStackTrace();
            time = 0L;
        }
        registerTimeItem.setDesc(TimeUtils.allTimeTransDate(time));
        settingItemList.add(registerTimeItem);
        // 注册码
        SettingItem registerCodeItem = new SettingItem();
        registerCodeItem.setItemName(getString(R.string.register_code));
        registerCodeItem.setDesc(CacheUtils.getDeviceId());
        settingItemList.add(registerCodeItem);
        // 项目码
        SettingItem projectCodeItem = new SettingItem();
        projectCodeItem.setItemName(getString(R.string.enterprise_information));
        String projectCode = SPUtils.instance().getString("key_project_code");
        // Uses a fixed built-in code when the stored key_project_code is null or empty.
        projectCodeItem.setDesc(TextUtils.isEmpty(projectCode) ? "test_pj_ecemm_YLma2t" : projectCode);
        settingItemList.add(projectCodeItem);
        binding.rvDetails.setAdapter(new SettingAdapter(getContext(), settingItemList));
    }
}
