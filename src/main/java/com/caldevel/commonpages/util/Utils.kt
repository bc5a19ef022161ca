/*
 * Opens the system document picker for openable files. EXTRA_MIME_TYPES widens the plain-text type
 * to include JSON, and the result returns with request code 0.
 */
package com.caldevel.commonpages.util

import android.app.Activity
import android.content.Intent

fun openFileExplorer(activity: Activity) {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    val mimeTypes = arrayOf("application/json", "text/plain")
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    activity.startActivityForResult(
        intent, 0
    )
}
