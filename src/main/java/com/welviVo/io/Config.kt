package com.welviVo.io

/**
 * APPID is a compile-time constant, inlined into every caller.
 */
object Config {
    //fixed app id
    const val APPID = "YOUR_APP_ID"

    // the site and its API; this machine
    const val BASE_URL = "http://localhost:8080/"
}
