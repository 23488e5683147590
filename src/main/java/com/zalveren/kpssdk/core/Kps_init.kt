/*
 * Sets up the shared KPS state. It checks the project id, then stores the application context and
 * creates the request queue and audio service connection. Exceptions thrown during setup go to
 * CrashReport.reportException instead of reaching the caller.
 */
package com.zalveren.kpssdk.core

import android.content.ComponentName
import android.content.Context

import com.zalveren.kpssdk.audio.AudioMediaService
import com.zalveren.kpssdk.audio.AudioMediaServiceConnection
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.NetworkQueue

fun KPS.init(context: Context, projectId: String) {
    try {
        initImpl(this, context, projectId)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

private fun initImpl(kps: KPS, context: Context, projectId: String) {
    if (projectId.isEmpty()) {
        CrashReport.myThrow("projectId cannot be empty")
    }
    // Repeating init with the same id passes and redoes the setup. For example, init("a") then
    // init("a") is accepted, but init("a") then init("b") is not.
    if (!kps.mPid.isEmpty() && kps.mPid != projectId) {
        CrashReport.myThrow("cannot init twice")
    }
    kps.mPid = projectId

    // Keeping the application context stops the long-lived object from holding the caller's
    // Activity.
    kps.mContext = context.applicationContext

    kps.mRequestQueue = NetworkQueue.getNetworkQueue(context)

    kps.audioConnector = AudioMediaServiceConnection.getInstance(
        context,
        ComponentName(context, AudioMediaService::class.java)
    )
}
