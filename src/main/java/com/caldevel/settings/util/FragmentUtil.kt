package com.caldevel.settings.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.caldevel.settings.R
import com.caldevel.toolkit.utils.LogUtils

class FragmentUtil {
    companion object {
        fun back(activity: AppCompatActivity) {
            LogUtils.d("fragmentHelper back")
            // The first page is not on the back stack: with no entry left the activity closes,
            // otherwise popping returns to the page below.
            if (activity.supportFragmentManager.backStackEntryCount < 1)
                activity.finish()
            else activity.supportFragmentManager.popBackStack()
        }

        fun switchFragment(fragment: Fragment, activity: AppCompatActivity, hasBackStack: Boolean) {
            LogUtils.d("fragmentHelper switchFragment")
            val manager = activity.supportFragmentManager
            val beginTransaction = manager.beginTransaction()
            manager.findFragmentById(R.id.frame_main)
            beginTransaction.replace(R.id.frame_main, fragment)
            if (hasBackStack) beginTransaction.addToBackStack(null)
            // Allowing state loss lets a switch after onSaveInstanceState go through, though it
            // may be dropped on restore.
            beginTransaction.commitAllowingStateLoss()
        }
    }
}
