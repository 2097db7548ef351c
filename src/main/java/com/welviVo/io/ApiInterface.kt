/*
 * Retrofit endpoints relative to the base URL. One fetches the unread-notification count, the
 * other one page of notifications. Both identify the caller by app and imei query values, and the
 * list passes limit and page as strings.
 */
package com.welviVo.io

import com.welviVo.base.BaseGenericCallback
import com.welviVo.callback.NotificationCountCallback
import com.welviVo.model.NotificationListData

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    @GET("get_unread_notif.php")
    fun getNotification(
        @Query("app") appID: String,
        @Query("imei") imeiId: String,
    ): Call<NotificationCountCallback>

    @GET("get_notif.php")
    fun getNotificationList(
        @Query("app") appID: String,
        @Query("imei") imeiId: String,
        @Query("limit") limit: String,
        @Query("page") page: String,
    ): Call<BaseGenericCallback<List<NotificationListData>>>
}
