package com.welviVo

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.welviVo.interfaceclasses.WebAppInterface
import com.welviVo.interfaceclasses.openFile
import java.io.File
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    private val pdf = Base64.encodeToString("%PDF-1.4".toByteArray(), Base64.DEFAULT)

    @Before
    fun shareDownloads() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // FileProvider keeps the roots it first read, and each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun bridge(): WebAppInterface {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return shadowOf(main.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("Android") as WebAppInterface
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun splashShowsVersionThenOpensWebScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("1.0", splash.findViewById<TextView>(R.id.tv_version).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun invoiceDownloadIsSavedAndAnnounced() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bridge().downloadBase64File(pdf, "bill.pdf", "https://localhost/invoice?id=7")
        assertEquals("%PDF-1.4", File(downloads, "bill.pdf").readText())
        assertTrue(ShadowToast.showedToast("Downloaded: bill.pdf"))
        val notification = notifications().single()
        assertEquals("Download complete", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("content://com.welviVo.fileprovider/downloads/bill.pdf",
            shadowOf(notification.contentIntent).savedIntent.data.toString())
    }

    @Test
    fun otherDownloadIsSilentEscapingNameRefusedAndUngrantedInvoiceNotPosted() {
        val bridge = bridge()
        bridge.downloadBase64File(pdf, "report.pdf", "https://localhost/report")
        bridge.downloadBase64File(pdf, "plain.pdf", null)
        assertFalse(ShadowToast.showedToast("Download failed: null"))
        bridge.downloadBase64File(pdf, "../x.pdf", "https://localhost/invoice?id=8")
        assertTrue(File(downloads, "report.pdf").exists())
        assertFalse(ShadowToast.showedToast("Downloaded: report.pdf"))
        assertFalse(File(downloads.parentFile, "x.pdf").exists())
        assertTrue(ShadowToast.showedToast("Download failed: Invalid file name: ../x.pdf"))

        bridge.downloadBase64File(pdf, "bill.pdf", "https://localhost/invoice?id=9")
        assertTrue(File(downloads, "bill.pdf").exists())
        assertTrue(ShadowToast.showedToast("You’ve disabled notification permission."))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun openFileViewsPdfOrSaysNoAppFound() {
        val file = File(downloads, "a.pdf").apply { parentFile?.mkdirs(); writeText("%PDF") }
        openFile(app, file)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("content://com.welviVo.fileprovider/downloads/a.pdf", intent.data.toString())
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        shadowOf(app).checkActivities(true)
        openFile(app, file)
        assertTrue(ShadowToast.showedToast("No app found to open this file."))
    }
}
