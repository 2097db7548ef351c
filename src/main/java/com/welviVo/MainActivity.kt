package com.welviVo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.provider.Settings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import com.welviVo.base.BaseGenericCallback
import com.welviVo.callback.NotificationCountCallback
import com.welviVo.interfaceclasses.NotificationCountInterface
import com.welviVo.interfaceclasses.NotificationListInterface
import com.welviVo.interfaceclasses.WebAppInterface
import com.welviVo.io.APIErrorCallback
import com.welviVo.io.ApiClient
import com.welviVo.io.Config
import com.welviVo.model.NotificationListData

class MainActivity : Activity(), NotificationCountInterface, NotificationListInterface {
    private lateinit var tvNotifications: TextView

    @SuppressLint("SetJavaScriptEnabled", "HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        webView.loadUrl(Config.BASE_URL)

        // An empty id is a missing one to the API.
        val imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        tvNotifications = findViewById(R.id.tv_notifications)
        tvNotifications.setOnClickListener { ApiClient.getNotificationList(imei, 20, 1, this) }
        ApiClient.getNotificationCount(imei, this)
    }

    override fun onSuccessGetNotificationCount(notificationCountData: NotificationCountCallback?) {
        tvNotifications.text = "Notifications: ${notificationCountData?.total ?: 0}"
    }

    override fun onErrorGetNotificationCount(apiErrorCallback: APIErrorCallback?) {
        Toast.makeText(this, apiErrorCallback?.error, Toast.LENGTH_LONG).show()
    }

    override fun onSuccessGetNotificationList(notificationListData: BaseGenericCallback<List<NotificationListData>>) {
        val items = notificationListData.data.orEmpty().map { "${it.title}\n${it.message}" }
        AlertDialog.Builder(this).setItems(items.toTypedArray(), null).show()
    }

    override fun onErrorGetNotificationList(apiErrorCallback: APIErrorCallback?) {
        Toast.makeText(this, apiErrorCallback?.error, Toast.LENGTH_LONG).show()
    }
}
