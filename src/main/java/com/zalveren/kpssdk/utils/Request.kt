package com.zalveren.kpssdk.utils

import com.android.volley.VolleyError
import kotlin.text.Charsets
import org.json.JSONObject

val KPS_COOKIE_KEY = "kps_cookie"

/**
 * Prefers the "error" field of a JSON error body, so {"error":"bad pid"} gives "bad pid". A
 * missing response or a body that is not JSON falls through to the message and then to toString().
 */
fun parseVolleyErrorMessage(error: VolleyError): String {
    try {
        val response = JSONObject(String(error.networkResponse.data, Charsets.UTF_8))
        if (!response.isNull("error")) {
            return response.getString("error")
        }
    } catch (e: Exception) {}
    val message = error.message
    if (message != null && message != "") {
        return message
    }
    return error.toString()
}
