/*
 * SettingsFragment is the settings overview screen. initData runs once from onViewCreated: it
 * hides the whitelist and import rows unless ToolKitApp.isSystemTrans() is true, and it wires
 * navigation to the whitelist screen, the device-info detail screen, the about dialog and the file
 * explorer. It also fills text fields with the last connection time, the last sync time, the app
 * version and the stored push token. The two child fragments are created once per SettingsFragment
 * and reused on every click.
 */
package com.caldevel.commonpages.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.caldevel.commonpages.R
import com.caldevel.commonpages.databinding.FragmentSettingsBinding
import com.caldevel.commonpages.manager.PrefManager
import com.caldevel.commonpages.util.FileUtil
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.commonpages.util.openFileExplorer
import com.caldevel.dpc.kiosk.dialog.AboutDialogFragment
import com.caldevel.toolkit.ToolKitApp
import com.caldevel.toolkit.utils.AppUtils
import com.caldevel.toolkit.utils.SPUtils
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel

class SettingsFragment : BaseFragment<NoViewModel, FragmentSettingsBinding>() {

    /**
     * The same instance is reused on each device-info click, so its arguments stay the Bundle set
     * by the first click.
     */
    var settingsDetailFragment: SettingsDetailFragment = SettingsDetailFragment.newInstance()
    var whiteListFragment: WhiteListFragment = WhiteListFragment.newInstance()

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        if (!ToolKitApp.isSystemTrans()) {
            binding.llWhiteList.visibility = View.GONE
            binding.lineWhiteList.visibility = View.GONE
            binding.llImport.visibility = View.GONE
        }
        // One Bundle is shared by every device-info click. The listener attaches it as the detail
        // fragment's arguments before putting "data" = 1. This order still works because it is the
        // same object, so the detail fragment sees 1 when it reads its arguments in onResume.
        val bundle = Bundle()
        binding.ivBack.setOnClickListener {
            FragmentUtil.back(requireActivity() as AppCompatActivity)
        }
        binding.llWhiteList.setOnClickListener {
            FragmentUtil.switchFragment(whiteListFragment, requireActivity() as AppCompatActivity, true)
        }
        binding.ivLauncher.setOnClickListener {
            // The about dialog is shown through childFragmentManager, so it belongs to this
            // fragment, not the activity.
            AboutDialogFragment.newInstance().show(childFragmentManager, "about")
        }
        binding.llDeviceInfo.setOnClickListener {
            settingsDetailFragment.arguments = bundle
            bundle.putInt("data", 1)
            FragmentUtil.switchFragment(settingsDetailFragment, requireActivity() as AppCompatActivity, true)
        }
        binding.llImport.setOnClickListener {
            openFileExplorer(requireActivity())
        }
        binding.tvLastConnectionDes.text =
            FileUtil.getDateToString(PrefManager.getInstance().lastConnectTime)
        // When no sync time has been stored, getLong falls back to 0L and that value is formatted.
        binding.tvUpdateTimeDes.text = FileUtil.getDateToString(SPUtils.instance().getLong("last_sync_data_time", 0L))
        binding.tvVersionDes.text = AppUtils.getAppVersionName()
        binding.tvPushDes.text = SPUtils.instance().getString("key_fcm_token")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }
}
