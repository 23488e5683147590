/*
 * Keeps a server session cookie across JSON requests by saving it to shared preferences and
 * sending it back with later requests. When a response comes in, parseNetworkResponse stores any
 * raw Set-Cookie header value. When a request goes out, getHeaders reads that stored value and
 * adds it as a Cookie header. The preferences entry under KPS_COOKIE_KEY is the only state shared
 * between the two.
 */
package com.zalveren.kpssdk.utils

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.zalveren.kpssdk.core.KPS
import org.json.JSONObject

class CookieJsonObjectRequest (
    method: Int,
    url: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    init {
        // Volley's policy gives a 10 s first timeout and 2 retries. The multiplier of 1.0 doubles
        // the timeout on each retry, so the attempts wait 10 s, 20 s and then 40 s.
        retryPolicy = DefaultRetryPolicy(
            10000,
            2,
            1.0F
        )
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject?> {
        val headers = response?.headers ?: HashMap()
        val rawCookies = headers["Set-Cookie"]
        if (rawCookies != null) {
            // The raw header value overwrites the stored one as it is, and responses without
            // Set-Cookie leave the old value in place.
            val prefsEditor = SharedPref.getSharedPref(KPS.mContext).edit()
            prefsEditor.putString(KPS_COOKIE_KEY, rawCookies)
            prefsEditor.apply()
        }
        return super.parseNetworkResponse(response)
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val sharedPref = SharedPref.getSharedPref(KPS.mContext)
        val rawCookie = sharedPref.getString(KPS_COOKIE_KEY, null)
        val superHeaders = super.getHeaders()
        // Copying into a new map lets the Cookie header be added without changing the map that
        // super returns.
        val headers = HashMap<String, String>(superHeaders)
        if (rawCookie != null && rawCookie != "") {
            headers["Cookie"] = rawCookie
        }
        return headers
    }
}
