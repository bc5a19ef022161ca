package com.caldevel.file.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caldevel.file.R;
import com.caldevel.file.databinding.ActivityTransferFileBinding;
import com.caldevel.file.ui.adapter.MyFragmentPagerAdapter;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs, downloads then uploads, paged through a view pager.
 */
public class TransferFileActivity extends BaseActivity<NoViewModel, ActivityTransferFileBinding> {

    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new DownloadFragment());
        fragmentList.add(new UploadFragment());
        binding.vp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    private void initTabLayout() {
    	binding.tabLayout.setLongClickable(false);
    	// Clears the tooltip so a long press on a tab shows nothing; only applied above Android O.
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            binding.tabLayout.setTooltipText("");
        }
    	// setupWithViewPager creates the tabs from the adapter, so tabs 0 and 1 exist only after
    	// this call and their titles are set afterwards.
    	binding.tabLayout.setupWithViewPager(binding.vp);
    	binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            	// Switches pages without the scroll animation when a tab is picked.
            	binding.vp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Order matches fragmentList: index 0 is DownloadFragment, index 1 UploadFragment.
        binding.tabLayout.getTabAt(0).setText(getString(R.string.download));
        binding.tabLayout.getTabAt(1).setText(getString(R.string.upload));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_file;
    }
}
