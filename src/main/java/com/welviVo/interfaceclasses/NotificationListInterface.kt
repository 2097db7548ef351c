/*
 * Callback pair for the paged notification list: success receives the wrapped list, failure
 * receives a possibly null error.
 */
package com.welviVo.interfaceclasses

import com.welviVo.base.BaseGenericCallback
import com.welviVo.io.APIErrorCallback
import com.welviVo.model.NotificationListData

interface NotificationListInterface {
    fun onSuccessGetNotificationList(notificationListData: BaseGenericCallback<List<NotificationListData>>)

    fun onErrorGetNotificationList(apiErrorCallback: APIErrorCallback?)
}
