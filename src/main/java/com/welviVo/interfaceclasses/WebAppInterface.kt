/*
 * Lets page script in a WebView hand over a base64 file, which downloadBase64File decodes and
 * writes into the public Downloads folder. For invoice URLs it then shows a toast and calls
 * showFileNotification. That function checks the notification permission on Android 13+, registers
 * the channel on 8+, and posts a notification whose tap opens the file through a FileProvider
 * content URI. openFile builds the same view intent but starts it at once.
 */
package com.welviVo.interfaceclasses

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class WebAppInterface(private val context : Context) {

    /**
     * Called from JavaScript; bad base64 makes decode throw IllegalArgumentException, which the
     * catch below reports as a failed download.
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
            // The trailing separator makes the prefix check exact: with Downloads at /s/Download,
            // the name ../Download2/a resolves to /s/Download2/a and is rejected, though it would
            // pass a bare prefix test.
            val basePath = downloadsDir.canonicalPath + File.separator
            if (!file.canonicalPath.startsWith(basePath)) {
                throw IllegalArgumentException("Invalid file name: $fileName")
            }
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { outputStream ->
                outputStream.write(decodedBytes)
            }

            // Every call writes the file, but only a URL containing invoice? gets the toast and
            // the notification; a null url saves silently.
            if (url != null && url.contains("invoice?")){
            Toast.makeText(context, "Downloaded: $fileName", Toast.LENGTH_SHORT).show()
            showFileNotification(context, file)
            Log.d("message test", url)}

        } catch (e: Exception) {
            // Also catches rejected names, write errors and any exception thrown by the
            // notification step.
            Toast.makeText(context, "Download failed: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

}

/**
 * The provider authority must be packageName.fileprovider, with paths covering the file, or
 * getUriForFile throws and the general catch reports it.
 */
@SuppressLint("QueryPermissionsNeeded")
fun openFile(context: Context, file: File) {
    try {
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        val ext = file.extension.lowercase(Locale.ROOT)
        // A file with no extension gives an empty lookup and falls back to the wildcard type, so
        // any viewer may match.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // NEW_TASK is required when context is not an Activity; the read grant lets the viewer
            // open the content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No app found to open this file.", Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        Toast.makeText(context, "Failed to open file: ${e.message}", Toast.LENGTH_LONG).show()
    }
}


/**
 * Posts a notification that opens the file on tap, unless the notification permission is missing
 * on Android 13+.
 */
fun showFileNotification(context: Context, file: File) {
    val channelId = "download_complete_channel"
    val channelName = "Downloads"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val hasPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        if (!hasPermission) {
            if (context is Activity) {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    context, Manifest.permission.POST_NOTIFICATIONS
                )

                // The rationale flag is true only when the user denied before and may still be
                // asked, so only that path requests again, with request code 1001.
                if (shouldShowRationale) {
                    Toast.makeText(
                        context,
                        "Notification permission needed to show download alerts.",
                        Toast.LENGTH_LONG
                    ).show()

                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        1001
                    )
                } else {
                    Toast.makeText(
                        context,
                        "You’ve disabled notification permission.",
                        Toast.LENGTH_SHORT
                    ).show()

                    Toast.makeText(
                        context,
                        "Please enable it in Settings → App Info → Notifications.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Reached whenever permission is missing, even when context is not an Activity and
            // nothing was shown, so no notification is posted.
            return
        }
    }

    // Create notification channel on Android 8+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Creating a channel with an existing id only updates its name and description, so this
        // can run on every call.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = "Notifications for completed downloads"
        }
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    // Prepare file URI
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    // MIME type based on file extension
    val ext = file.extension.lowercase(Locale.ROOT)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"

    val openFileIntent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, mimeType)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
    }

    // Create PendingIntent
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        file.hashCode(),  // request code per file
        openFileIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Build notification
    val notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .setContentTitle("Download complete")
        .setContentText("File saved to your Downloads folder:\n ${file.name}")
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    val notificationManager = NotificationManagerCompat.from(context)
    // file.hashCode() comes from the path, so a name that is saved again reuses the same request
    // code and id: the new notification replaces the old one and FLAG_UPDATE_CURRENT refreshes its
    // intent.
    notificationManager.notify(file.hashCode(), notification)
}
