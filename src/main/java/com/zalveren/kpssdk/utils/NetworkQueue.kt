/*
 * Every call creates and starts a separate Volley queue; nothing is shared or reused.
 */
package com.zalveren.kpssdk.utils

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

internal object NetworkQueue {
    fun getNetworkQueue(context: Context): RequestQueue {
        return Volley.newRequestQueue(context)
    }
}
