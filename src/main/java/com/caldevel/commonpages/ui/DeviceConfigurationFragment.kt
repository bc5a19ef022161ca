/*
 * Shows two checkboxes that mirror the remote-control and file-transfer flags kept in PrefManager,
 * and writes each toggle straight back to it. initView runs from onViewCreated, once the binding
 * exists. Turning file transfer off also pauses both the download and upload managers; turning it
 * back on resumes nothing.
 */
package com.caldevel.commonpages.ui

import android.os.Bundle
import android.view.View

import com.caldevel.commonpages.R
import com.caldevel.commonpages.databinding.FragmentDeviceConfigurationBinding
import com.caldevel.routerservice.filemanager.DownloadFileManager
import com.caldevel.routerservice.filemanager.UploadFileManager
import com.caldevel.system.core.PrefManager
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel

class DeviceConfigurationFragment :
    BaseFragment<NoViewModel, FragmentDeviceConfigurationBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_configuration
    }

    companion object {
        fun newInstance(): DeviceConfigurationFragment {
            return DeviceConfigurationFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The navigation icon finishes the whole host activity rather than popping only this
        // fragment.
        binding.toolBar.setNavigationOnClickListener { activity?.finish() }

        // Comparing with true shows a null stored state as unchecked. The states are set before
        // the listeners below are attached, so loading them does not write back to PrefManager.
        binding.cbRemoteControl.isChecked = PrefManager.getInstance().getRemoteControlState() == true
        binding.cbFileTransfer.isChecked = PrefManager.getInstance().getFileTransferState() == true

        binding.cbRemoteControl.setOnCheckedChangeListener { cb, isChecked ->
            PrefManager.getInstance().setRemoteControlState(isChecked)
        }
        binding.cbFileTransfer.setOnCheckedChangeListener { cb, isChecked ->
            PrefManager.getInstance().setFileTransferState(isChecked)
            if (!isChecked) {
                DownloadFileManager.getInstance().changeDownloadStatusToPause(true)
                UploadFileManager.getInstance().changeUploadStatusToPause(true)
            }
        }

    }
}
