/*
 * SettingsDetailFragment shows one of two fixed lists of key/value rows in a recycler, and
 * rebuilds it on every onResume. Each list is written as JSON text made from string resources,
 * cached registration data and shared preferences. toBeanList turns that text into SettingsModel
 * items, which go into a new SettingsAdapter. The integer "data" in the fragment arguments chooses
 * the list: 0 gives the whitelist rows and 1 gives the device information rows.
 */
package com.caldevel.commonpages.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldevel.commonpages.R
import com.caldevel.commonpages.adapter.SettingsAdapter
import com.caldevel.commonpages.bean.ParameterizedTypeImpl
import com.caldevel.commonpages.bean.SettingsModel
import com.caldevel.commonpages.databinding.FragmentSettingsDetailBinding
import com.caldevel.commonpages.util.FileUtil
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.commonpages.util.MultiItemDivider
import com.caldevel.routerservice.utils.CacheUtils
import com.caldevel.toolkit.ToolKitApp
import com.caldevel.toolkit.utils.SPUtils
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel
import com.google.gson.Gson

class SettingsDetailFragment : BaseFragment<NoViewModel, FragmentSettingsDetailBinding>() {

    /**
     * Replaced by a new adapter on every onResume, and only assigned there, so reading it before
     * the first resume throws.
     */
    private lateinit var settingsAdapter: SettingsAdapter

    companion object {
        fun newInstance(): SettingsDetailFragment {
            return SettingsDetailFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // When the binding is null, onResume skips all list building and listener wiring.
        if (binding == null) return
        // Whitelist entries (data == 0)
        var whiteListSettingsJson = "[\n" +
                "    {\n" +
                "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.app_whitelist) + "\",\n" +
                "        \"value\": \"" + ToolKitApp.getApplication().getString(R.string.app_whitelist_subtext) + "\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.url_whitelist) + "\",\n" +
                "        \"value\": \"" + ToolKitApp.getApplication().getString(R.string.url_whitelist_subtext) + "\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.whitelist_update_time) + "\",\n" +
                "        \"value\": \"xxx\"\n" +
                "    }\n" +
                "]"
        // The device rows always have the same three keys. Only the register time value changes,
        // depending on the cached register time.
        var deviceInfoSettingsJson: String
        // A non-empty register time is shown as "-" when it is the text "null". Otherwise it is
        // parsed with toLong and formatted by FileUtil.getDateToString, so it must be a decimal
        // long or toLong throws. An empty register time gives an empty value.
        if (!TextUtils.isEmpty(CacheUtils.getRegisterTime())) deviceInfoSettingsJson =
            "[\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.register_time) + "\",\n" +
                    "        \"value\": \"" + (if (CacheUtils.getRegisterTime() != "null") FileUtil.getDateToString(
                CacheUtils.getRegisterTime().toLong()
            ) else "-") + "\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.register_code) + "\",\n" +
                    "        \"value\": \"" + CacheUtils.getDeviceId() + "\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.enterprise_information) + "\",\n" +
                    "        \"value\": \"" + SPUtils.instance().getString("key_project_code") + "\"\n" +
                    "    }\n" +
                    "]"
        else deviceInfoSettingsJson =
            "[\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.register_time) + "\",\n" +
                    "        \"value\": \"" + "" + "\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.register_code) + "\",\n" +
                    "        \"value\": \"" + CacheUtils.getDeviceId() + "\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\": \"" + ToolKitApp.getApplication().getString(R.string.enterprise_information) + "\",\n" +
                    "        \"value\": \"" + SPUtils.instance().getString("key_project_code") + "\"\n" +
                    "    }\n" +
                    "]"

        // The layout manager and a fresh adapter are set on every resume; the divider is added
        // only while the recycler has none.
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // A new divider is built on every resume, but it is only attached when the recycler has no
        // decoration yet. Repeated resumes therefore never stack dividers.
        val divider = MultiItemDivider(context, LinearLayoutManager.VERTICAL, R.drawable.line)
        divider.setDividerMode(MultiItemDivider.DIVIDER_INSIDE)
        divider.clipToChildPadding(true)
        if (binding.recycler.itemDecorationCount == 0) binding.recycler.addItemDecoration(divider)
        // Rows arrive only through setList below. A listType other than 0 or 1 leaves the adapter
        // as it was constructed.
        settingsAdapter = SettingsAdapter(null)
        binding.recycler.adapter = settingsAdapter
        // The back listener is set again on every resume, and each time it replaces the previous
        // one.
        binding.ivBack.setOnClickListener {
            FragmentUtil.back(requireActivity() as AppCompatActivity)
        }

        // Bundle.getInt returns 0 when the key is absent, so a bundle without "data" shows the
        // whitelist rows. With no arguments at all, listType is null and the list stays empty.
        val bundle = arguments
        val listType = bundle?.getInt("data")

        // A listType of 0 gives three SettingsModel rows. The third row's value is always the
        // literal "xxx".
        if (listType == 0) {
            settingsAdapter.setList(
                toBeanList(
                    whiteListSettingsJson,
                    SettingsModel::class.java
                )
            )
        } else if (listType == 1) {
            // A listType of 1 gives the three device rows: register time, device id and the
            // "key_project_code" preference.
            settingsAdapter.setList(
                toBeanList(
                    deviceInfoSettingsJson,
                    SettingsModel::class.java
                )
            )
        }
    }

    /**
     * Gson parses the JSON into the type that ParameterizedTypeImpl builds from cls. The result is
     * cast to List<T>, with T inferred from setList's parameter. Because of erasure the cast is
     * unchecked, so element types are not verified here. For example, the three-object whitelist
     * JSON yields a three-element list.
     */
    private fun <T> toBeanList(json: String, cls: Class<*>): List<T> {
        return Gson().fromJson(json, ParameterizedTypeImpl(cls)) as List<T>
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_settings_detail
    }
}
