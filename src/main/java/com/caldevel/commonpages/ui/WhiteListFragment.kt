/*
 * Shows the whitelist configuration screen with a title and the last whitelist update time read
 * from preferences. The back button leaves through FragmentUtil.back. The app-list and URL-list
 * rows both open one shared detail fragment and tell it which list to show through an int stored
 * under "data".
 */
package com.caldevel.commonpages.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.caldevel.commonpages.R
import com.caldevel.commonpages.databinding.FragmentWhiteListBinding
import com.caldevel.commonpages.manager.PrefManager
import com.caldevel.commonpages.util.FileUtil
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel

class WhiteListFragment : BaseFragment<NoViewModel, FragmentWhiteListBinding>() {

    /**
     * Created once per WhiteListFragment and reused by both rows, so each click shows this same
     * instance again instead of a new one.
     */
    var whiteListDetailFragment: WhiteListDetailFragment = WhiteListDetailFragment.newInstance()

    override fun getLayoutId(): Int {
        return R.layout.fragment_white_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun initData() {
        binding.tvTitle.text = getText(R.string.whitelist_configuration)
        binding.tvUpdateTime.text = FileUtil.getDateToString(PrefManager.getInstance().getWhitelistUpdateTime())
        // One Bundle is shared by both click handlers, and each click overwrites "data", so the
        // detail fragment sees the most recent choice.
        val bundle = Bundle()
        binding.ivBack.setOnClickListener {
            FragmentUtil.back(requireActivity() as AppCompatActivity)
        }
        binding.llAppList.setOnClickListener {
            whiteListDetailFragment.arguments = bundle
            // Writing after assigning arguments still works because arguments holds this same
            // Bundle object. The app-list row stores 0 and the URL-list row stores 1.
            bundle.putInt("data",0)
            FragmentUtil.switchFragment(whiteListDetailFragment, requireActivity() as AppCompatActivity, true)
        }

        binding.llUrlList.setOnClickListener {
            whiteListDetailFragment.arguments = bundle
            bundle.putInt("data",1)
            FragmentUtil.switchFragment(whiteListDetailFragment, requireActivity() as AppCompatActivity, true)
        }
    }

    companion object {
        fun newInstance(): WhiteListFragment {
            return WhiteListFragment()
        }
    }
}
