package com.welviVo.model

class NotificationListData {
    var title: String? = null
    var message: String? = null
}
