/*
 * Builds Volley JSON POST requests to endpoints scoped by mPid and adds them to the KPS request
 * queue. A success body is read in order: a non-null "error" field wins, then a "kps" object for
 * login, else a fixed message. Transport and HTTP failures go through parseVolleyErrorMessage. The
 * callback gets an error string or null, plus the entity for login. mRequestQueue must be set
 * before any call.
 */
package com.zalveren.kpssdk.auth.repository

import com.android.volley.Request
import com.android.volley.Response
import com.zalveren.kpssdk.auth.api.KPSAuthEntity
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.utils.CookieJsonObjectRequest
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.parseVolleyErrorMessage
import org.json.JSONException
import org.json.JSONObject

fun KPS.loginKPSAuthImplement(firebaseIdToken: String, callback: (String?, KPSAuthEntity?) -> Unit){
    val url = "https://auth.service.example/api/v1/projects/$mPid/sessions"

    val jsonObject = JSONObject()
    jsonObject.put("token", firebaseIdToken)

    val request = CookieJsonObjectRequest(Request.Method.POST, url, jsonObject,
        Response.Listener { response ->
            try {

                // isNull is true for an absent key or a JSON null, so only a real error value
                // stops here; {"error":"denied"} gives callback("denied", null).
                if (!response.isNull("error")) {
                    callback.invoke(response.getString("error"), null)
                    return@Listener
                }

                if (response.has("kps")) {
                    val responseKps = response.getJSONObject("kps")

                    // getString throws JSONException when kid or token is missing, so such a body
                    // ends in the catch as "kps api response json error: …".
                    val kid = responseKps.getString("kid") ?: ""
                    val authToken =  responseKps.getString("token") ?: ""
                    callback.invoke( null, KPSAuthEntity(kid, authToken))
                    return@Listener
                }

                // Reached on a success body with neither "error" nor "kps".
                callback.invoke("kps data null", null)
            } catch (exception: Exception) {

                // Only JSON errors reach the callback; any other exception is reported and the
                // callback never fires.
                if (exception is JSONException) {
                    callback.invoke("kps api response json error: ${exception.message}", null)
                } else {
                    CrashReport.reportException(exception)
                }

            }
        },
        Response.ErrorListener { error ->
            try {
                val message = parseVolleyErrorMessage(error)
                callback.invoke(message, null)
            } catch (exception: Exception) {
                CrashReport.reportException(exception)
            }
        },
    )

    // The request runs async; a null queue throws here, and the caller in Api.kt catches and
    // reports it.
    mRequestQueue!!.add(request)
}

fun KPS.pushFcmTokenImplement(fcmToken: String, callback: (String?) -> Unit){
    val url = "https://api.service.example/api/v1/projects/$mPid/pushTokens"

    val jsonObject = JSONObject()
    jsonObject.put("pushToken", fcmToken)

    val request = CookieJsonObjectRequest(Request.Method.POST, url, jsonObject,
        Response.Listener { response ->
            try {

                if (!response.isNull("error")) {
                    callback.invoke(response.getString("error"))
                    return@Listener
                }

                // Null means success; other fields in the body are ignored.
                callback.invoke(null)

            } catch (exception: Exception) {

                if (exception is JSONException) {
                    callback.invoke("kps api response json error: ${exception.message}")
                } else {
                    CrashReport.reportException(exception)
                }

            }
        },
        Response.ErrorListener { error ->
            try {
                val message = parseVolleyErrorMessage(error)
                callback.invoke(message)
            } catch (exception: Exception) {
                CrashReport.reportException(exception)
            }
        },
    )

    // Same queue rule as the login request.
    mRequestQueue!!.add(request)
}
