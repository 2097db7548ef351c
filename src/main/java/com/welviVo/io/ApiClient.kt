package com.welviVo.io

import android.os.Handler
import android.os.Looper

import com.welviVo.interfaceclasses.NotificationCountInterface
import com.welviVo.interfaceclasses.NotificationListInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Calls the site's API and hands each answer to its listener on the main thread.
 */
object ApiClient {
    private val api: ApiInterface by lazy {
        Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiInterface::class.java)
    }

    fun getNotificationCount(imei: String, listener: NotificationCountInterface) {
        api.getNotification(Config.APPID, imei)
            .enqueue(callback(listener::onSuccessGetNotificationCount, listener::onErrorGetNotificationCount))
    }

    fun getNotificationList(imei: String, limit: Int, page: Int, listener: NotificationListInterface) {
        api.getNotificationList(Config.APPID, imei, limit.toString(), page.toString())
            .enqueue(callback({ listener.onSuccessGetNotificationList(it!!) }, listener::onErrorGetNotificationList))
    }

    private fun <T> callback(onSuccess: (T?) -> Unit, onError: (APIErrorCallback?) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                onSuccess(response.body())
            } else {
                onError(ErrorUtils.parseError(Config.BASE_URL, response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            onError(APIErrorCallback().apply { error = t.message })
        }
    }
}
