/*
 * Builds the settings home screen: rows with a title and a description, shown through
 * SettingAdapter in a vertical RecyclerView. onViewCreated makes the header icon open an about
 * dialog, then initData clears and refills the row list and attaches a new adapter. The device
 * information row opens DetailFragment as a child dialog. The last sync time and the push token
 * are read from SPUtils only when the view is created, so these rows do not update while the view
 * stays on screen.
 */
package com.caldevel.emm.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.dialog.AboutDialogFragment;
import com.caldevel.emm.R;
import com.caldevel.emm.bean.SettingItem;
import com.caldevel.emm.databinding.FragmentHomeBinding;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment<NoViewModel, FragmentHomeBinding> {
    /**
     * initData replaces it with a new adapter each time. The adapter holds settingItemList itself
     * rather than a copy, so later changes to the list appear only after a notify call on it.
     */
    private SettingAdapter mAdapter;
    /**
     * Kept as a field; initData clears it first, so a recreated view without a new fragment shows
     * the rows once.
     */
    private List<SettingItem> settingItemList = new ArrayList<>();
    private static final String[] APP_PACKAGES = {"com.github.shadowsocks"};

    public HomeFragment() {
    }

    /**
     * Same empty-bundle factory as DetailFragment; no argument is read.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivIcon.setOnClickListener(v -> {
            // showNow commits the dialog at once through the child fragment manager, so it is tied
            // to this fragment, under the tag "about".
            AboutDialogFragment.newInstance().showNow(getChildFragmentManager(), "about");
        });
        binding.rvSetting.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the layout manager is set, so the adapter attached in initData can lay out at
        // once.
        initData();
    }

    private void initData() {
        settingItemList.clear();
        // 白名单配置
        SettingItem whiteListItem = new SettingItem();
        whiteListItem.setItemName(getString(R.string.whitelist_configuration));
        whiteListItem.setDesc(getString(R.string.whitelist_configuration_subtext));
        // 设备信息
        SettingItem deviceInfoItem = new SettingItem();
        deviceInfoItem.setItemName(getString(R.string.device_infomation));
        deviceInfoItem.setDesc(getString(R.string.device_infomation_subtext));
        deviceInfoItem.setClickConsumer(new Consumer<Void>() {
            @Override
            public void accept(Void unused) {
                // Also uses the child fragment manager, but show commits asynchronously, unlike
                // the showNow call for the about dialog.
                DetailFragment.newInstance().show(getChildFragmentManager(), "detail");
            }
        });
        settingItemList.add(deviceInfoItem);
        // 上次更新时间
        SettingItem lastUpdateItem = new SettingItem();
        lastUpdateItem.setItemName(getString(R.string.last_update_time));
        // Passes 0 when no sync time is stored, so the row then shows TimeUtils' format for 0, the
        // same fallback DetailFragment uses when parsing fails.
        lastUpdateItem.setDesc(TimeUtils.allTimeTransDate(SPUtils.instance().getLong("last_sync_data_time", 0)));
        settingItemList.add(lastUpdateItem);
        // 版本信息
        SettingItem versionItem = new SettingItem();
        versionItem.setItemName(getString(R.string.version));
        // Fills the two placeholders of version_des with fixed version strings; nothing here reads
        // them from the installed package.
        versionItem.setDesc(getString(R.string.version_des, "4.1.1.28", "4.1.0"));
        settingItemList.add(versionItem);
        // 推送
        SettingItem pushItem = new SettingItem();
        pushItem.setItemName(getString(R.string.push));
        // Shows the stored key_fcm_token as it is; whatever SPUtils returns for a missing key goes
        // straight to the row's TextView.
        pushItem.setDesc(SPUtils.instance().getString("key_fcm_token"));
        pushItem.setClickConsumer(new Consumer<Void>() {
            @Override
            public void accept(Void unused) {
            }
        });
        settingItemList.add(pushItem);
        // Each call wraps the same list object, so the rows added above become the adapter's data.
        mAdapter = new SettingAdapter(getContext(), settingItemList);
        binding.rvSetting.setAdapter(mAdapter);

    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment's FragmentHomeBinding.
        return R.layout.fragment_home;
    }

    private void setTestPara() {
        SPUtils.instance().put("key_project_code", "hello_7GbC2z");
        SPUtils.instance().put("key_enroll_code", "1645087317924");
    }

    private void logPhoneInfo() {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());
        List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
        for (SubscriptionInfo subscription : subscriptions) {
            LogUtils.e("SubscriptionInfo-------------start");
            LogUtils.e("getCountryIso=>" + subscription.getCountryIso());
            LogUtils.e("getIccId=>" + subscription.getIccId());
            LogUtils.e("getMcc=>" + subscription.getMcc());
            LogUtils.e("getMnc=>" + subscription.getMnc());
            LogUtils.e("getNumber=>" + subscription.getNumber());
            LogUtils.e("getDisplayName=>" + subscription.getDisplayName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                LogUtils.e("getCardId=>" + subscription.getCardId());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                LogUtils.e("getCarrierId=>" + subscription.getCarrierId());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                LogUtils.e("getMccString=>" + subscription.getMccString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                LogUtils.e("getMncString=>" + subscription.getMncString());
            LogUtils.e("SubscriptionInfo-------------end");
        }
    }

    private void logLocationSetting() {
        LogUtils.e("locationMode-------------" + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE));
        LogUtils.e("isLocationEnabled-------------" + EasyDevicePolicyManager.instance().getDpcGateWay().isLocationEnabled());
    }

    // Opens the app's page in the Play Store
    private void launchMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.android"));
        intent.setPackage("com.android.vending");
        startActivity(intent);
    }
}
