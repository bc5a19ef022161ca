/*
 * Hosts the device-configuration screen. onCreate sets the status-bar flags, runs the base setup,
 * and then passes the one fragment created with this activity to FragmentUtil.switchFragment.
 */
package com.caldevel.commonpages.ui

import android.os.Bundle
import android.view.View

import com.caldevel.commonpages.R
import com.caldevel.commonpages.databinding.ActivityDeviceConfigurationBinding
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.toolkit.vm.BaseActivity
import com.caldevel.toolkit.vm.NoViewModel

class DeviceConfigurationActivity : BaseActivity<NoViewModel, ActivityDeviceConfigurationBinding>() {
    var deviceConfigurationFragment = DeviceConfigurationFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        FragmentUtil.switchFragment(deviceConfigurationFragment, this, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_configuration
    }

    /**
     * super is not called here, so whether Back closes the activity depends entirely on
     * FragmentUtil.back.
     */
    override fun onBackPressed() {
        FragmentUtil.back(this)
    }
}
