/*
 * Callback pair for the unread-count request: one method receives the parsed count, the other the
 * error.
 */
package com.welviVo.interfaceclasses

import com.welviVo.callback.NotificationCountCallback
import com.welviVo.io.APIErrorCallback

interface NotificationCountInterface {
    fun onSuccessGetNotificationCount(notificationCountData: NotificationCountCallback?)

    fun onErrorGetNotificationCount(apiErrorCallback: APIErrorCallback?)
}
