package com.welviVo.io

import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class ErrorUtilsTest {
    private fun errorFor(code: Int, body: String = "") =
        ErrorUtils.parseError(Config.BASE_URL, Response.error<Any>(code, ResponseBody.create(null, body)))?.error

    @Test
    fun failedResponseGivesItsErrorText() {
        assertEquals("404", errorFor(404))
        assertEquals("401", errorFor(401))
        assertEquals("500", errorFor(500, """{"error":"ignored"}"""))
        assertEquals("Missing imei", errorFor(403, """{"error":"Missing imei"}"""))
        assertEquals("Error: Forbidden", errorFor(403, "<html>Forbidden</html>"))
        assertEquals("Error 502 : There is a problem.", errorFor(502))
    }
}
