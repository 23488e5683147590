/*
 * Public KPS extension entry points for login, push-token upload and user-state refresh. Each
 * calls CrashReport.myThrow when mPid is empty, then hands off to the repository functions.
 * Exceptions raised while starting a call go to CrashReport, not the callback. Login runs in two
 * stages: the Firebase ID token is exchanged for a kid and token, then those are passed to
 * KPS.login.
 */
package com.zalveren.kpssdk.auth.api

import com.zalveren.kpssdk.auth.repository.loginKPSAuthImplement
import com.zalveren.kpssdk.auth.repository.pushFcmTokenImplement
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.login
import com.zalveren.kpssdk.core.refreshUserStateImplement
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.utils.CrashReport

fun KPS.loginKPSAuth(firebaseIdToken: String, callback: (String?, KPSUser?, Boolean) -> Unit) {
    try {
        if (mPid == ""){
            CrashReport.myThrow("KPS project not init")
        }
        // Once stage one returns a kid and token, KPS.login receives the caller's callback and
        // delivers the final result.
        loginKPSAuthImplement(firebaseIdToken) { errorMsg, result ->

            if (errorMsg.isNullOrEmpty()) {
                result?.let {
                    KPS.login(it.kid, it.token, callback)
                } ?: callback.invoke("empty auth result", null, false)
            } else {
                callback.invoke(errorMsg, null, false)
            }

        }
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

fun KPS.postPushFcmToken(fcmToken: String, callback: (String?) -> Unit) {
    try {
        if (mPid == ""){
            CrashReport.myThrow("KPS project not init")
        }
        pushFcmTokenImplement(fcmToken, callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

fun KPS.refreshUserState(callback: (String?, KPSUser?) -> Unit) {
    try {
        if (mPid == ""){
            CrashReport.myThrow("KPS project not init")
        }
        refreshUserStateImplement(callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

/**
 * Overload taking a callback with a leading Int; the callback's type selects the matching
 * refreshUserStateImplement.
 */
fun KPS.refreshUserState(callback: (Int?, String?, KPSUser?) -> Unit) {
    try {
        if (mPid == ""){
            CrashReport.myThrow("KPS project not init")
        }
        refreshUserStateImplement(callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

/**
 * 获取用户信息
 *
 */
fun KPS.getUser(): KPSUser? {
    // Returns the cached field with no request; null until it is set elsewhere.
    return this.user
}

/**
 * 获取用户权限信息
 *
 */
fun KPS.getUserPermission(): List<KPSPUserPermission>? {
    return this.userPermission
}
