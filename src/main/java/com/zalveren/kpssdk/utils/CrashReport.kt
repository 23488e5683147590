/*
 * Sends the stack trace of unexpected exceptions to a reporting endpoint, tagged with KPS.mPid.
 * Exceptions whose message carries ERROR_PREFIX come from myThrow, and these are rethrown at once
 * without being reported.
 */
package com.zalveren.kpssdk.utils

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.zalveren.kpssdk.core.KPS
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

internal object CrashReport {
    internal val ERROR_PREFIX = "kps sdk error: "

    internal fun reportException(e: Exception) {
        val errorMessage = e.message
        // The prefix check ignores case, so "KPS SDK ERROR: x" is also rethrown unreported.
        if (errorMessage != null && errorMessage.startsWith(ERROR_PREFIX, true)) {
            throw e
        }
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        val error = sw.toString()
        val params = JSONObject()
        params.put("pid", KPS.mPid)
        params.put("error", error)
        val jsObjRequest = JsonObjectRequest(
            Request.Method.PUT,
            "https://reports.example/admin/api/v1/errors",
            params,
            Response.Listener{
                throw e
            },
            Response.ErrorListener {
                throw e
            })
        // If the queue is null, nothing is sent.
        KPS.mRequestQueue?.add(jsObjRequest)
    }

    internal fun myThrow(message: String) {
        throw Exception(ERROR_PREFIX + message)
    }
}
