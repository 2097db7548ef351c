package com.welviVo.io

/**
 * APPID is a compile-time constant, inlined into every caller.
 */
object Config {
    //fixed app id
    const val APPID = "YOUR_APP_ID"
}
