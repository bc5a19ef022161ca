/*
 * Renders the main page: the device name, model, serial and app version, a storage-access hint,
 * and three entries that lead to settings, device configuration and a file picker. All binding
 * work sits in initView, which runs on every onResume, so the displayed values and click listeners
 * are rebuilt each time the page returns to the foreground. The settings entry forwards the app
 * version and a stored project code as extras, which SettingsActivity reads when it is created.
 * The class also holds a sample restriction configuration as a JSON string constant.
 */
package com.caldevel.commonpages.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View

import com.caldevel.commonpages.R
import com.caldevel.commonpages.databinding.FragmentMainBinding
import com.caldevel.file.content.FileConfiguration
import com.caldevel.file.content.FileContent
import com.caldevel.toolkit.utils.AppUtils
import com.caldevel.toolkit.utils.DeviceUtils
import com.caldevel.toolkit.utils.SPUtils
import com.caldevel.toolkit.vm.BaseFragment
import com.caldevel.toolkit.vm.NoViewModel

class MainFragment : BaseFragment<NoViewModel, FragmentMainBinding>() {
    /**
     * A JSON array with one package element. Its configJson list holds six typed restriction
     * entries (bool, string, integer, choice, multi-select, and a bundle_array whose single bundle
     * holds three string entries), followed by package metadata. Choice and multi-select entries
     * keep comma-separated entries and entryValues with matching counts: five for fontAdjustment
     * and three for appRestriction. Each value is taken from those entryValues, for example two of
     * the three package names in appRestriction.
     */
    val sampleRestrictionConfigJson = "[\n" +
            "    {\n" +
            "        \"configJson\": [\n" +
            "            {\n" +
            "                \"extend\": [ ], \n" +
            "                \"restrictionType\": \"bool\", \n" +
            "                \"defaultValue\": false, \n" +
            "                \"description\": \"NFC Config\", \n" +
            "                \"title\": \"NFC Config\", \n" +
            "                \"value\": false, \n" +
            "                \"key\": \"nfc\"\n" +
            "            }, \n" +
            "            {\n" +
            "                \"extend\": [ ], \n" +
            "                \"restrictionType\": \"string\", \n" +
            "                \"defaultValue\": \"off\", \n" +
            "                \"description\": \"FlightMode config\", \n" +
            "                \"title\": \"FlightMode config\", \n" +
            "                \"value\": \"off\", \n" +
            "                \"key\": \"flightMode\"\n" +
            "            }, \n" +
            "            {\n" +
            "                \"extend\": [ ], \n" +
            "                \"restrictionType\": \"integer\", \n" +
            "                \"defaultValue\": 0, \n" +
            "                \"description\": \"powerSavingMode Config\", \n" +
            "                \"title\": \"powerSavingMode Config\", \n" +
            "                \"value\": 1, \n" +
            "                \"key\": \"powerSavingMode\"\n" +
            "            }, \n" +
            "            {\n" +
            "                \"extend\": [ ], \n" +
            "                \"entries\": \"Tiny,Small,Normal,Large,Huge\", \n" +
            "                \"restrictionType\": \"choice\", \n" +
            "                \"defaultValue\": \"1.0\", \n" +
            "                \"description\": \"App Restriction\", \n" +
            "                \"entryValues\": \"0.85,0.93,1.0,1.30,1.80\", \n" +
            "                \"title\": \"App Restriction\", \n" +
            "                \"value\": \"0.85\", \n" +
            "                \"key\": \"fontAdjustment\"\n" +
            "            }, \n" +
            "            {\n" +
            "                \"extend\": [ ], \n" +
            "                \"entries\": \"Chrome,OnDrive,GooglePlay\", \n" +
            "                \"restrictionType\": \"multi-select\", \n" +
            "                \"defaultValue\": \"\", \n" +
            "                \"description\": \"App Restriction\", \n" +
            "                \"entryValues\": \"com.android.chrome,com.microsoft.skydrive,com.android.vending\", \n" +
            "                \"title\": \"App Restriction\", \n" +
            "                \"value\": \"com.android.vending,com.android.chrome\", \n" +
            "                \"key\": \"appRestriction\"\n" +
            "            }, \n" +
            "            {\n" +
            "                \"extend\": [\n" +
            "                    {\n" +
            "                        \"extend\": [\n" +
            "                            {\n" +
            "                                \"extend\": [ ], \n" +
            "                                \"restrictionType\": \"string\", \n" +
            "                                \"defaultValue\": \"\", \n" +
            "                                \"description\": \"enterpriseName\", \n" +
            "                                \"title\": \"enterpriseName\", \n" +
            "                                \"value\": \"a\", \n" +
            "                                \"key\": \"enterpriseName\"\n" +
            "                            }, \n" +
            "                            {\n" +
            "                                \"extend\": [ ], \n" +
            "                                \"restrictionType\": \"string\", \n" +
            "                                \"defaultValue\": \"\", \n" +
            "                                \"description\": \"enterpriseNum\", \n" +
            "                                \"title\": \"enterpriseNum\", \n" +
            "                                \"value\": \"b\", \n" +
            "                                \"key\": \"enterpriseNum\"\n" +
            "                            }, \n" +
            "                            {\n" +
            "                                \"extend\": [ ], \n" +
            "                                \"restrictionType\": \"string\", \n" +
            "                                \"defaultValue\": \"\", \n" +
            "                                \"description\": \"enterpriseAddr\", \n" +
            "                                \"title\": \"enterpriseAddr\", \n" +
            "                                \"value\": \"c\", \n" +
            "                                \"key\": \"enterpriseAddr\"\n" +
            "                            }\n" +
            "                        ], \n" +
            "                        \"restrictionType\": \"bundle\", \n" +
            "                        \"description\": \"Item\", \n" +
            "                        \"title\": \"Item\", \n" +
            "                        \"key\": \"item\"\n" +
            "                    }\n" +
            "                ], \n" +
            "                \"restrictionType\": \"bundle_array\", \n" +
            "                \"description\": \"enterpriseInfo\", \n" +
            "                \"title\": \"enterpriseInfo\", \n" +
            "                \"key\": \"enterpriseInfo\"\n" +
            "            }\n" +
            "        ], \n" +
            "        \"size\": 5403709, \n" +
            "        \"pkgName\": \"com.caldevel.oemconfig\", \n" +
            "        \"versionCode\": 1, \n" +
            "        \"url\": \"https://dev-platform.example/apk/20240131152646026522816.apk\", \n" +
            "        \"md5\": \"a04d24eed37380b750ad99879b306bf3\"\n" +
            "    }\n" +
            "]";

    /**
     * This only delegates to the base class; view setup is deferred to onResume so that it repeats
     * on every return to this page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Running here rather than once in onViewCreated lets the storage hint reflect a
        // permission granted in system settings while the page was paused.
        initView()
    }

    private fun initView() {
        // The phone label and the title both format the same device_name value from
        // Settings.Global, each into its own string resource.
        binding.tvPhone.text =
            getString(R.string.main_phone_value, Settings.Global.getString(context?.contentResolver, "device_name"))
        binding.tvTitle.text =
            getString(R.string.main_title, Settings.Global.getString(context?.contentResolver, "device_name"))
        binding.tvModelValue.text = DeviceUtils.getModel()
        binding.tvSnValue.text = DeviceUtils.getSerial()
        binding.tvVersion.text = getString(R.string.main_version, AppUtils.getAppVersionName())
        // The hint is hidden only on API 30 or later when all-files access is granted. The version
        // test comes first and short-circuits, so isExternalStorageManager, which exists from API
        // 30, is never called on older devices, where the hint always shows. Example: API 29 gives
        // VISIBLE, API 33 without access gives VISIBLE, and API 33 with access gives GONE.
        binding.txtFileTip.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) View.GONE else View.VISIBLE

        // These listeners are reassigned on each resume, and each one replaces the previous
        // listener on the same view.
        binding.ivPhoneInfo.setOnClickListener {
            val intent = Intent(activity as Context, SettingsActivity::class.java)
            intent.putExtra("versionName", AppUtils.getAppVersionName())
            // SettingsActivity later compares this value with the projectCode of an imported
            // restriction file.
            intent.putExtra("projectCode", SPUtils.instance().getString("key_project_code"))
            startActivity(intent)
        }

        binding.clDeviceConfiguration.setOnClickListener {
            // Opens the device-configuration screen with no extras.
            val intent = Intent(activity as Context, DeviceConfigurationActivity::class.java)
            startActivity(intent)
        }


        binding.clFileLibrary.setOnClickListener {
            // A fresh configuration is built on every click. Selection is capped at 100 files, the
            // given message is shown when the cap is exceeded, and useSAF(false) is passed to the
            // picker configuration.
            val config = FileConfiguration.Build()
                .boxStyle(1)
                .sortordBy(4096) //文件排序
                .maxLength(100) //文件最大个数限制
                .maxLengthStr("亲，最多选100个！") //超过限制提醒
                .useSAF(false)
                .build()

            FileContent.getFileHelp()
                .setConfiguration(config) //设置配置文件
                .start(activity)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

}
