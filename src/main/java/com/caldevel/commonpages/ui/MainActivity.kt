package com.caldevel.commonpages.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * The common pages' launcher entry: shows their main screen, [MainFragment].
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself. Replacing it again
        // would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainFragment.newInstance())
                .commit()
        }
    }
}
