/*
 * Static navigation helpers for an AppCompatActivity. switchFragment swaps fragments in the
 * frame_main container and can record a back-stack entry, and back undoes those entries or closes
 * the activity.
 */
package com.caldevel.commonpages.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.caldevel.commonpages.R
import com.caldevel.toolkit.utils.LogUtils

class FragmentUtil {
    companion object {
        fun back(activity: AppCompatActivity) {
            LogUtils.d("fragmentHelper back")
            // With zero or one entries the activity finishes, so the last entry is never popped.
            if (activity.supportFragmentManager.backStackEntryCount <= 1) {
                activity.finish()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
        }

        @JvmStatic
        fun switchFragment(fragment: Fragment, activity: AppCompatActivity, hasBackStack: Boolean) {
            LogUtils.d("fragmentHelper switchFragment")
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frame_main, fragment)
            if (hasBackStack) {
                fragmentTransaction.addToBackStack(null)
            }
            // Commits even after the activity's state is saved, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
