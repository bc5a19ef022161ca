package com.caldevel.commonpages.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {
    /**
     * A file path for a picked document: the file itself on primary storage or behind a _data
     * column, otherwise a copy in the cache directory under the document's display name.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // A file: URI already names a path, so no lookup or copy is needed.
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri) && uri.authority == "com.android.externalstorage.documents") {
            // Document ids look like "primary:dir/a.txt". The limit of 2 keeps any later colons in
            // the path part.
            val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
            if (parts[0].equals("primary", true) && parts.size == 2) return "${Environment.getExternalStorageDirectory()}/${parts[1]}"
        }
        var name: String? = null
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    val data = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // A _data path is returned only when it is readable. Otherwise the content is
                    // copied.
                    if (data >= 0 && !c.isNull(data) && File(c.getString(data)).canRead()) return c.getString(data)
                    val display = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display >= 0) name = c.getString(display)
                }
            }
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // .name strips directory parts, so the copy stays inside cacheDir. A same-named
            // earlier copy is overwritten.
            val copy = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: "import").name)
            input.use { i -> copy.outputStream().use { i.copyTo(it) } }
            return copy.path
        } catch (e: Exception) {
            // Any failure to query, open or copy yields null.
            return null
        }
    }

    /** Restriction files are plain text or JSON. */
    fun checkFileType(path: String): Boolean = path.endsWith(".txt") || path.endsWith(".json")

    /**
     * Returns 0 for a missing file.
     */
    fun readFileSize(path: String): Long = File(path).length()

    fun getFileContent(file: File): String? = try {
        file.readText()
    } catch (e: Exception) {
        null
    }

    /**
     * Millisecond epoch time, shown in the device's default time zone on a 24-hour clock.
     */
    fun getDateToString(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
}
