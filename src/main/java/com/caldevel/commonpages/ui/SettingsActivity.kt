/*
 * Hosts the settings screen and imports a signed restriction whitelist chosen by the user.
 * onCreate stores the project code and version name passed by the caller, then shows
 * SettingsFragment. onActivityResult resolves the returned URI to a file path, reads and parses
 * the file, and checks its project code and signature before handing it to parseList. parseList
 * applies each restriction kind, through DevicePolicyApiManager or a NetWorkRestrictionPolicy,
 * when its version is newer than the one PrefManager reports, and every outcome is reported with a
 * toast.
 */
package com.caldevel.commonpages.ui

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.caldevel.commonpages.R
import com.caldevel.commonpages.bean.DataX
import com.caldevel.commonpages.bean.WhiteList
import com.caldevel.commonpages.databinding.ActivitySettingsBinding
import com.caldevel.commonpages.manager.PrefManager
import com.caldevel.commonpages.util.FileUtil
import com.caldevel.commonpages.util.FragmentUtil
import com.caldevel.commonpages.util.PrivateDecryUtils
import com.caldevel.routerservice.policy.NetWorkRestrictionPolicy
import com.caldevel.system.core.DevicePolicyApiManager
import com.caldevel.toolkit.bean.TaskData
import com.caldevel.toolkit.utils.LogUtils
import com.caldevel.toolkit.vm.BaseActivity
import com.caldevel.toolkit.vm.NoViewModel
import com.google.gson.Gson

import java.io.File
import java.util.Locale

import org.json.JSONObject

class SettingsActivity : BaseActivity<NoViewModel, ActivitySettingsBinding>() {
    override fun getLayoutId() = R.layout.activity_settings

    /**
     * Both lateinit fields are assigned only inside the intent block of onCreate, which must run
     * before onActivityResult reads projectCode.
     */
    private lateinit var versionName: String
    private lateinit var projectCode: String
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)

        intent?.let {
            // A missing extra is stored as an empty string rather than leaving the field
            // uninitialized.
            projectCode = it.getStringExtra("projectCode") ?: ""
            versionName = it.getStringExtra("versionName") ?: ""
        }

        // Every call to onCreate creates a new SettingsFragment instance.
        FragmentUtil.switchFragment(SettingsFragment.newInstance(), this, true)
    }

    override fun onBackPressed() {
        FragmentUtil.back(this)
    }

    /**
     * This method imports a restriction whitelist file. The file is accepted only after the file
     * type, the projectCode match and the verifySignature check all pass. Any
     * fall-through ends with the generic failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 0 is handled; any other result returns
        // silently, without a toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                val uri: Uri? = data!!.data
                LogUtils.d("uri: $uri")
                if (null != uri) {
                    // 获取路径
                    val path = if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true))
                        uri.path
                    else FileUtil.getPath(this, uri)
                    // The type check receives a lowercased copy of the path, but the file is read
                    // from the original one. A non-null path that fails the check gets the
                    // type-error toast instead of the generic one.
                    if (null != path && FileUtil.checkFileType(path.lowercase(Locale.getDefault()))) {
                        LogUtils.d("path : $path , fileSize: ${FileUtil.readFileSize(path)}")
                        val fileContent = FileUtil.getFileContent(File(path))
                        LogUtils.d(fileContent)
                        // An empty file, or JSON that Gson maps to null, skips every check and
                        // ends at the generic failure toast.
                        if (!TextUtils.isEmpty(fileContent)) {
                            try {
                                val whiteList = Gson().fromJson(fileContent, WhiteList::class.java)
                                if (null != whiteList) {
                                    // projectCode is never null here, so a file whose projectCode
                                    // is missing never matches.
                                    if (!projectCode.equals(whiteList.projectCode)) {
                                        Toast.makeText(
                                            this,
                                            getString(R.string.import_restriction_error),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        return
                                    }
                                    // The file text is parsed a second time with org.json, so the
                                    // signature is checked against the data member as optString
                                    // renders it, not against the raw text of that section.
                                    val signatureValid = PrivateDecryUtils.verifySignature(
                                        whiteList.message,
                                        JSONObject(fileContent).optString("data")
                                    )
                                    LogUtils.d("boolean {$signatureValid}")
                                    // When signatureValid is false, execution falls through to the
                                    // generic failure toast at the end.
                                    if (signatureValid) {
                                        parseList(whiteList)
                                        return
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(
                                    this,
                                    getString(R.string.import_restriction_failed),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                LogUtils.d(e.toString())
                                return
                            }

                        }
                    } else if (null != path) {
                        Toast.makeText(
                            this,
                            getString(R.string.import_restriction_type_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }


                }
                // Reached after a null URI or path, or after empty or null-parsed content.
                Toast.makeText(this, getString(R.string.import_restriction_failed), Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Each known entry name is applied only if its version is strictly greater than the stored
     * version for that kind; unknown names are skipped. A single stale entry clears allApplied
     * and suppresses the success toast, even when other entries were applied. toLong throws on a
     * non-numeric version.
     */
    private fun parseList(whiteList: WhiteList) {
        // allApplied starts true, so a file whose data list is empty still shows the success toast
        // even though nothing was applied.
        var allApplied = true
        for (index in 0 until whiteList.data.data.size) {
            // Example: with a stored app whitelist version of 3, an appRestriction entry with
            // version "4" is applied, while "3" shows the version-error toast. One such toast
            // appears for each stale entry.
            when (whiteList.data.data[index].name) {
                "internetRestriction" -> {
                    // PrefManager here is the commonpages.manager class, not the system.core one
                    // that DeviceConfigurationFragment uses. Both sides go through toLong, so
                    // versions compare numerically: 10 is newer than 9.
                    if (whiteList.data.data[index].version.toLong() > PrefManager.getInstance()
                            .getUrlWhiteListVersion().toLong()
                    ) {
                        val internetRestriction =
                            Gson().toJson(whiteList.data.data[index], DataX::class.java)
                        LogUtils.d("internetRestriction: $internetRestriction")

                        DevicePolicyApiManager.getInstance()
                            .doUrlWhiteList(Gson().toJson(whiteList.data.data[index], DataX::class.java))
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.import_restriction_version_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        allApplied = false
                    }
                }

                "appRestriction" -> {
                    if (whiteList.data.data[index].version.toLong() > PrefManager.getInstance()
                            .getAppWhiteListVersion().toLong()
                    ) {
                        val appRestriction = Gson().toJson(whiteList.data.data[index], DataX::class.java)
                        LogUtils.d("appRestriction: $appRestriction")

                        DevicePolicyApiManager.getInstance()
                            .doAppWhiteList(Gson().toJson(whiteList.data.data[index], DataX::class.java))
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.import_restriction_version_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        allApplied = false
                    }
                }

                "networkRestriction" -> {
                    if (whiteList.data.data[index].version.toLong() > PrefManager.getInstance()
                            .getNetworkRestrictionVersion().toLong()
                    ) {
                        val networkRestriction =
                            Gson().toJson(whiteList.data.data[index], DataX::class.java)
                        LogUtils.d("networkRestriction: $networkRestriction")

                        // Network restrictions bypass DevicePolicyApiManager. A
                        // NetWorkRestrictionPolicy is built from a TaskData parsed out of the
                        // entry's JSON, with 0 as its second argument, and run through
                        // execute(null, null).
                        NetWorkRestrictionPolicy(
                            TaskData.parseJson(
                                JSONObject(
                                    Gson().toJson(
                                        whiteList.data.data[index],
                                        DataX::class.java
                                    )
                                )
                            ),
                            0
                        ).execute(null, null)
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.import_restriction_version_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        allApplied = false
                    }
                }
                else -> {

                }
            }

        }
        if (allApplied) {
            Toast.makeText(this, getString(R.string.import_restriction_success), Toast.LENGTH_SHORT).show()
        }
    }
}
