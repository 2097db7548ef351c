package com.welviVo.interfaceclasses

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

import java.io.File
import java.io.FileOutputStream

class WebAppInterface(private val context : Context) {

    /**
     * Callable from page JavaScript.
     */
    @JavascriptInterface
    fun downloadBase64File(base64Data: String, fileName: String, url:String?) {
        try {
            val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)

            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(
                downloadsDir,
                fileName
            )
            val basePath = downloadsDir.canonicalPath + File.separator
            // The separator suffix stops a sibling such as "Download2" from matching. Names
            // resolving outside Downloads, e.g. "../x", are rejected.
            if (!file.canonicalPath.startsWith(basePath)) {
                throw IllegalArgumentException("Invalid file name: $fileName")
            }
            // Names with subfolders, e.g. "a/b.pdf", need their directories first.
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { outputStream ->
                outputStream.write(decodedBytes)
            }

            // Only invoice URLs get the toast and notification. Other downloads are saved
            // silently.
            if (url != null && url.contains("invoice?")){
            Toast.makeText(context, "Downloaded: $fileName", Toast.LENGTH_SHORT).show()
            showFileNotification(context, file)
            Log.d("message test", url)}

        } catch (e: Exception) {
            // Any failure ends here, including bad Base64 or a rejected name.
            Toast.makeText(context, "Download failed: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

}
