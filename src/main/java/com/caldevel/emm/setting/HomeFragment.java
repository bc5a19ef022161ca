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
    private SettingAdapter mAdapter;
    /**
     * Kept as a field; initData clears it first, so a recreated view without a new fragment shows
     * the rows once.
     */
    private List<SettingItem> settingItemList = new ArrayList<>();
    private static final String[] APP_PACKAGES = {"com.github.shadowsocks"};

    public HomeFragment() {
    }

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
            // showNow commits at once, so a quick second tap can add a second about dialog.
            AboutDialogFragment.newInstance().showNow(getChildFragmentManager(), "about");
        });
        binding.rvSetting.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
    }

    /**
     * The whitelist item is built but never added, so only four rows appear: device info, last
     * update, version and push.
     */
    private void initData() {
        settingItemList.clear();
        // 白名单配置
        SettingItem settingItem1 = new SettingItem();
        settingItem1.setItemName(getString(R.string.whitelist_configuration));
        settingItem1.setDesc(getString(R.string.whitelist_configuration_subtext));
        // 设备信息
        SettingItem settingItem4 = new SettingItem();
        settingItem4.setItemName(getString(R.string.device_infomation));
        settingItem4.setDesc(getString(R.string.device_infomation_subtext));
        // Opens the detail dialog through the child manager, so its life is tied to this fragment.
        settingItem4.setClickConsumer(new Consumer<Void>() {
            @Override
            public void accept(Void Void) {
                DetailFragment.newInstance().show(getChildFragmentManager(), "detail");
            }
        });
        settingItemList.add(settingItem4);
        // 上次更新时间
        SettingItem settingItem5 = new SettingItem();
        settingItem5.setItemName(getString(R.string.last_update_time));
        // A missing sync time reads as 0 and is formatted like any other timestamp.
        settingItem5.setDesc(TimeUtils.allTimeTransDate(SPUtils.instance().getLong("last_sync_data_time", 0)));
        settingItemList.add(settingItem5);
        // 版本信息
        SettingItem settingItem6 = new SettingItem();
        settingItem6.setItemName(getString(R.string.version));
        // Both version strings are fixed here and fill the placeholders of version_des in order.
        settingItem6.setDesc(getString(R.string.version_des, "4.1.1.28", "4.1.0"));
        settingItemList.add(settingItem6);
        // 推送
        SettingItem settingItem7 = new SettingItem();
        settingItem7.setItemName(getString(R.string.push));
        settingItem7.setDesc(SPUtils.instance().getString("key_fcm_token"));
        // The push row has an empty consumer, so tapping it does nothing.
        settingItem7.setClickConsumer(new Consumer<Void>() {
            @Override
            public void accept(Void Void) {
            }
        });
        settingItemList.add(settingItem7);
        mAdapter = new SettingAdapter(getContext(), settingItemList);
        binding.rvSetting.setAdapter(mAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Writes fixed project and enrollment values to shared preferences; nothing in this class
     * calls it.
     */
    private void setTestPara() {
        SPUtils.instance().put("key_project_code", "hello_7GbC2z");
        SPUtils.instance().put("key_enroll_code", "1645087317924");
    }

    /**
     * Logs each active subscription's fields; the list can be null when there is no permission or
     * SIM, and the loop does not check.
     */
    private void getPhoneInfo() {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());
        List<SubscriptionInfo> info = subscriptionManager.getActiveSubscriptionInfoList();
        for (SubscriptionInfo in : info) {
            LogUtils.e("SubscriptionInfo-------------start");
            LogUtils.e("getCountryIso=>" + in.getCountryIso());
            LogUtils.e("getIccId=>" + in.getIccId());
            LogUtils.e("getMcc=>" + in.getMcc());
            LogUtils.e("getMnc=>" + in.getMnc());
            LogUtils.e("getNumber=>" + in.getNumber());
            LogUtils.e("getDisplayName=>" + in.getDisplayName());
            // These getters exist only from API 29, so each call is guarded.
            if (Build.VERSION.SDK_INT >= 29)
                LogUtils.e("getCardId=>" + in.getCardId());
            if (Build.VERSION.SDK_INT >= 29)
                LogUtils.e("getCarrierId=>" + in.getCarrierId());
            if (Build.VERSION.SDK_INT >= 29)
                LogUtils.e("getMccString=>" + in.getMccString());
            if (Build.VERSION.SDK_INT >= 29)
                LogUtils.e("getMncString=>" + in.getMncString());
            LogUtils.e("SubscriptionInfo-------------end");
        }
    }

    private void getSetting() {
        // Reads the location mode from Settings.Secure and the DPC gateway's view, for comparison
        // in the logs.
        LogUtils.e("locationMode-------------" + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE));
        LogUtils.e("isLocationEnabled-------------" + EasyDevicePolicyManager.instance().getDpcGateWay().isLocationEnabled());
    }

    // Opens the app's page in the Play Store
    private void launchMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.android"));
        // Limits the intent to the Play Store package; if that is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.android.vending");
        startActivity(intent);
    }
}
