/*
 * Reply for the unread-notification count: a nullable status flag, false by default, and a total
 * that starts at zero.
 */
package com.welviVo.callback

class NotificationCountCallback {
    var status: Boolean? = false
    var total: Int = 0
}
