package com.welviVo

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.welviVo.io.Config
import java.io.File
import java.net.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Runs MainActivity against the stub API server, started as the README says. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    companion object {
        private lateinit var server: Process

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
                "stubs/server/NotificationServer.java").inheritIO().start()
            repeat(200) {
                try {
                    return Socket("localhost", 8080).close()
                } catch (e: Exception) {
                    Thread.sleep(100)
                }
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.destroy()
    }

    private fun send(title: String, message: String) =
        URL("${Config.BASE_URL}send_notif.php?app=${Config.APPID}&title=$title&message=$message").readText()

    /** Lets the main thread run the API's callbacks until done() holds, or five seconds pass. */
    private fun await(done: () -> Boolean) {
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun showsUnreadCountAndListsNotificationsNewestFirst() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        send("Invoice", "Paid")
        send("Welcome", "Hello")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val count = main.findViewById<TextView>(R.id.tv_notifications)
        await { count.text.isNotEmpty() }
        assertEquals("Notifications: 2", count.text.toString())

        count.performClick()
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }
        assertEquals(listOf("Welcome\nHello", "Invoice\nPaid"), items)
    }

    @Test
    fun missingDeviceIdShowsTheApiError() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.showedToast("Missing imei"))
    }
}
