package com.zalveren.kpssdk.utils

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/**
 * A Volley request that hands the raw response body to its listener as bytes instead of parsing
 * it.
 */
internal class InputStreamVolleyRequest internal constructor(
    method: Int,
    mUrl: String?,
    listener: Response.Listener<ByteArray>,
    errorListener: Response.ErrorListener?
) : Request<ByteArray>(method, mUrl, errorListener) {
    private var mListener: Response.Listener<ByteArray>? = listener

    init {
        // The body bytes are never stored in Volley's cache.
        setShouldCache(false)
    }

    override fun cancel() {
        super.cancel()
        // After a cancel, mListener is null, so a response delivered later is dropped.
        synchronized(this) {
            mListener = null
        }
    }

    override fun deliverResponse(response: ByteArray) {
        val listener: Response.Listener<ByteArray>?
        synchronized(this) {
            // The listener is read under the lock but called outside it, so a slow callback does
            // not block cancel.
            listener = mListener
        }
        if (listener != null) {
            listener.onResponse(response)
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
    }
}
