/*
 * Turns a failed Retrofit response into an APIErrorCallback. Codes 404, 401 and 500 become bare
 * code strings. A 403 has its error body parsed with Gson as an APIErrorCallback. Any other code
 * becomes a generic message that carries the code.
 */
package com.welviVo.io

import com.google.gson.JsonSyntaxException

import java.io.IOException

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ErrorUtils {
    private var error: APIErrorCallback? = null
    fun parseError(url: String, response: Response<*>): APIErrorCallback? {
        if (response.code() == 404) {
            error = APIErrorCallback()
            error!!.setError("404")
            return error
        } else if (response.code() == 401) {
            error = APIErrorCallback()
            error!!.setError("401")
            return error
        } else if (response.code() == 500) {
            error = APIErrorCallback()
            error!!.setError("500")
            return error
        } else if (response.code() == 403) {
            // A separate Retrofit is built only for its Gson converter; url must be a valid base
            // URL ending in a slash, or baseUrl throws IllegalArgumentException.
            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            val converter: Converter<ResponseBody, APIErrorCallback?> = retrofit.responseBodyConverter(APIErrorCallback::class.java, arrayOfNulls(0))
            if (converter != null) {
                try {
                    // An unreadable body or malformed JSON falls back to a fixed Forbidden
                    // message.
                    error = converter.convert(response.errorBody())
                } catch (ex: IOException) {
                    error = APIErrorCallback()
                    error!!.setError("Error: Forbidden")
                } catch (ex: JsonSyntaxException) {
                    error = APIErrorCallback()
                    error!!.setError("Error: Forbidden")
                }
            } else {
                error = APIErrorCallback()
                error!!.setError("Error: Forbidden")
            }
            return error
        } else {
            error = APIErrorCallback()
            // For example, a 502 gives "Error 502 : There is a problem."
            error!!.setError("Error " + response.code() + " : There is a problem.")
            return error
        }
    }
}
