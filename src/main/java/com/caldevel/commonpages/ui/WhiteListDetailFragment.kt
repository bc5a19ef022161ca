/*
 * WhiteListDetailFragment lists whitelist entries as WhiteListModel items, where key is the
 * display name and value is the package or URL. App entries come from two '#'-separated
 * Settings.System strings. URL entries come from a content provider. initData runs from
 * onViewCreated, reads the "data" argument (0 for apps, 1 for URLs), then sets the title and fills
 * a new WhiteListAdapter.
 */
package com.caldevel.commonpages.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldevel.commonpages.R
import com.caldevel.commonpages.adapter.WhiteListAdapter
import com.caldevel.commonpages.bean.WhiteListModel
import com.caldevel.commonpages.databinding.FragmentWhiteListDetailBinding
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.toolkit.ToolKitApp
import com.caldevel.toolkit.utils.LogUtils
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel

class WhiteListDetailFragment() : BaseFragment<NoViewModel, FragmentWhiteListDetailBinding>() {
    private lateinit var whiteListAdapter: WhiteListAdapter
    /**
     * Settings.System key holding the app package list. The key on the next line holds the display
     * names, which are matched to packages by position.
     */
    private val APP_WHITE_LIST_VALUE: String = "caldevel_mdm_disable_install"
    private val APP_WHITE_LIST_NAME: String = "caldevel_mdm_disable_install_name"
    /**
     * Cursor column names read from the URL provider: "urlName" holds the URL and "name" holds its
     * display name.
     */
    private val URL_WHITE_LIST_VALUE: String = "urlName"
    private val URL_WHITE_LIST_NAME: String = "name"
    private val URL_WHITE_LIST_URI = Uri.parse("content://com.caldevel.provider.UrlWhiteListContentProvider")

    /**
     * The parcel is ignored, and the fragment is built exactly as by the no-arg constructor.
     */
    constructor(parcel: Parcel) : this()

    companion object {
        fun newInstance(): WhiteListDetailFragment {
            return WhiteListDetailFragment()
        }
    }

    /**
     * Queries every row of the URL provider, with no projection, selection or sort order.
     */
    private fun queryUrlList(): ArrayList<WhiteListModel> {
        var result = arrayListOf<WhiteListModel>()
        val cursor = ToolKitApp.getApplication().contentResolver.query(
            URL_WHITE_LIST_URI,
            null,
            null,
            null,
            null
        )
        // A null or empty cursor returns an empty list. A cursor that is not null is closed.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val whiteListModel = WhiteListModel()
                // getColumnIndex returns -1 for a missing column, so the provider must expose both
                // "name" and "urlName" columns.
                whiteListModel.key = cursor.getString(cursor.getColumnIndex(URL_WHITE_LIST_NAME))
                whiteListModel.value = cursor.getString(cursor.getColumnIndex(URL_WHITE_LIST_VALUE))
                result.add(whiteListModel)
            }
        }
        cursor?.close()
        LogUtils.d("queryUrlList: $result")
        return result
    }

    fun queryAppList(): ArrayList<WhiteListModel> {
        var appPackages = arrayListOf<String>()
        var appNames = arrayListOf<String>()
        var appWhiteListModels = arrayListOf<WhiteListModel>()
        val appPackagesSetting = Settings.System.getString(
            ToolKitApp.getApplication().contentResolver, APP_WHITE_LIST_VALUE
        )
        val appNamesSetting = Settings.System.getString(
            ToolKitApp.getApplication().contentResolver, APP_WHITE_LIST_NAME
        )
        if (appPackagesSetting != null && !TextUtils.isEmpty(appPackagesSetting)) {
            // Every ":#" is removed first, then the text is split on "#". For example, "a#b#"
            // gives ["a","b",""].
            appPackages = ArrayList(appPackagesSetting.replace(":#", "").split("#"))
            LogUtils.d("queryAppList: $appPackages")
        }
        if (appNamesSetting != null && !TextUtils.isEmpty(appNamesSetting)) {
            appNames = ArrayList(appNamesSetting.replace(":#", "").split("#"))
            LogUtils.d("queryAppListName: $appNames")
        }
        // The loop stops before the last split element. With "a#b#" it runs i = 0 and 1, giving
        // two entries and dropping the trailing empty piece. With no setting, the size is 0, "0
        // until -1" is empty, and no entries are made.
        for (i in 0 until appPackages.size - 1) {
            val appWhiteListModel = WhiteListModel()
            // Names are matched to values by the same index. An empty or missing name, or no name
            // list at all, shows "NA".
            if (i < appNames.size) {
                if (appNames[i].isNotEmpty()) {
                    appWhiteListModel.key = appNames[i]
                } else {
                    appWhiteListModel.key = "NA"
                }
            } else {
                appWhiteListModel.key = "NA"
            }
            appWhiteListModel.value = appPackages[i]
            appWhiteListModels.add(appWhiteListModel)
        }
        return appWhiteListModels
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun initData() {
        binding.ivBack.setOnClickListener {
            FragmentUtil.back(requireActivity() as AppCompatActivity)
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        whiteListAdapter = WhiteListAdapter(null)
        binding.recycler.adapter = whiteListAdapter

        val bundle = arguments
        val listType = bundle?.getInt("data")
        // A listType other than 0 or 1, or no arguments at all, leaves the default title and an
        // empty list.
        if (listType == 0) {
            binding.tvTitle.text = getString(R.string.app_whitelist)
            whiteListAdapter.setList(queryAppList())
        } else if (listType == 1) {
            binding.tvTitle.text = getString(R.string.url_whitelist)
            whiteListAdapter.setList(queryUrlList())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_white_list_detail
    }
}
