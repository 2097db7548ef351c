package com.welviVo.base

/**
 * The envelope of an API answer that carries data.
 */
class BaseGenericCallback<T> {
    var status: Boolean? = false
    var data: T? = null
}
