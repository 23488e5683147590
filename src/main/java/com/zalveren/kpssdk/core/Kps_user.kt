/*
 * Extension functions on the KPS object manage a user session against a remote projects API: a PUT
 * to the sessions endpoint logs in, a DELETE logs out, and GET calls read the session user or the
 * user's permissions. Each call builds a CookieJsonObjectRequest and adds it to KPS.mRequestQueue,
 * so results arrive later through the caller's callback instead of as return values. Session
 * responses store the puid and status in the package-named SharedPreferenceUtil store, and login
 * also sets a flag in the SharedPref store that isLoggedIn reads back. Permission responses go
 * through generatePUserPermission and are cached as Gson JSON under KPS_USER_PERMISSION_KEY, which
 * clearUserPermission overwrites with an empty string.
 */
package com.zalveren.kpssdk.core

import androidx.datastore.preferences.core.edit
import com.android.volley.Request
import com.google.gson.Gson
import com.zalveren.kpssdk.article.dataStore
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.utils.CookieJsonObjectRequest
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.KPS_COOKIE_KEY
import com.zalveren.kpssdk.utils.SharedPref
import com.zalveren.kpssdk.utils.SharedPreferenceUtil
import com.zalveren.kpssdk.utils.parseVolleyErrorMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keys for the package-named SharedPreferenceUtil store, written by setUser and by the permission
 * cache.
 */
val KPS_USER_PUID = "KPS_USER_PUID"
val KPS_USER_STATUS = "KPS_USER_STATUS"
val KPS_USER_PERMISSION_KEY = "KPS_USER_PERMISSION_KEY"

val KPS_USER_PUID_EMPTY = "KPS_USER_PUID_EMPTY"
val KPS_USER_STATUS_EMPTY = -100


/**
 * Boolean key in the SharedPref store, written only by setLoginStatus and read by isLoggedIn.
 */
val KPS_LOGIN_KEY = "kps_login_status"

/**
 * Purely local check with no network call. It returns true only when the login flag is true and a
 * non-empty cookie string is stored under KPS_COOKIE_KEY; for example, flag true with no stored
 * cookie gives false.
 */
fun KPS.isLoggedIn(): Boolean {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        val prefs =
            SharedPref.getSharedPref(KPS.mContext)
        val cookies = prefs.getString(KPS_COOKIE_KEY, null)
        val isLogin = prefs.getBoolean(KPS_LOGIN_KEY, false)
        return (isLogin && cookies != null && cookies != "")
    }


// check if current user has any valid instances of permission. Does not check if KPS project is initialized.
fun KPS.hasVIPMember(): Boolean = KPS.userPermission?.isNotEmpty() == true


// login user in this sub kps
// param keyId is key id of operator
// param token is token of operator
// callback errorMessage is error message if failed. null if success
// callback kpsUser is instance of kps user. only available if success
// callback isNewUser is if user is created by operation of login. only available if success
// callback is called after server response
fun KPS.login(
    keyId: String,
    token: String,
    callback: (errorMessage: String?, kpsUser: KPSUser?, isNewUser: Boolean) -> Unit
) {
    // Anything thrown while validating input or building and queueing the request, including from
    // CrashReport.myThrow, is caught and reported here, and in that case the callback is not
    // invoked.
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        loginImpl(KPS, keyId, token, callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

// logout user in this kps session
// callback errorMessage is error message if failed. null if success
fun KPS.logout(callback: (errorMessage: String?) -> Unit) {
    // As in login, a synchronous exception is reported and the callback is not invoked, but local
    // state may already have been cleared by logoutImpl.
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        logoutImpl(KPS, callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}


/**
 * The mContext parameter is the KPS object itself. The request body is a JSON object with "kid"
 * and "token", and both must be non-empty.
 */
private fun loginImpl(
    mContext: KPS,
    keyId: String, token: String,
    callback: (errorMessage: String?, kpsUser: KPSUser?, isNewUser: Boolean) -> Unit
) {
    if (keyId == "") {
        CrashReport.myThrow("key id cannot be empty")
    }
    if (token == "") {
        CrashReport.myThrow("token cannot be empty")
    }
    // The same sessions URL serves login (PUT), logout (DELETE) and the session reads (GET).
    val url = "https://service.example/api/v1/projects/" + mContext.mPid + "/sessions"

    val body = JSONObject()
    body.put("kid", keyId)
    body.put("token", token)

    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.PUT,
        url,
        body,
        {
            // A non-null "error" field counts as failure even when the HTTP status was successful.
            // The callback then gets that text, a null user and isNewUser false.
            try {
                if (!it.isNull("error")) {
                    callback.invoke(it.getString("error"), null, false)
                } else {
                    // "puser" must contain "puid" and "status", and the top level must contain
                    // "isNew". All three are read before anything is stored, so a missing field
                    // raises JSONException and leaves stored state unchanged.
                    val puid = it.getJSONObject("puser").getString("puid")
                    val status = it.getJSONObject("puser").getInt("status")
                    val kpsUser = KPSUser(puid, status)

                    val isNewUser: Boolean = it.getBoolean("isNew")
                    // The user and the login flag are saved before the callback runs, so code
                    // inside the callback already sees the new puid and status.
                    setUser(puid, status)
                    setLoginStatus(true)

                    callback.invoke(null, kpsUser, isNewUser)
                }
            } catch (e: Exception) {
                // Only JSON errors are turned into callback messages. Other exceptions, including
                // any thrown from the callback itself, are only reported.
                if (e is JSONException) {
                    callback.invoke("kps api response json error: " + e.message, null, false)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        {
            try {
                // Network failures and error status codes reach the callback as the text produced
                // by parseVolleyErrorMessage.
                val errorStr = parseVolleyErrorMessage(it)
                callback.invoke(errorStr, null, false)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    // mRequestQueue must already be set; if it is null, the !! throws and the caller's try block
    // reports the exception.
    mContext.mRequestQueue!!.add(jsonRequest)
}


/**
 * Local state is cleared before the DELETE is queued, so the device is logged out locally whatever
 * the server answers.
 */
private fun logoutImpl(mContext: KPS, callback: (errorMessage: String?) -> Unit) {

    val url = "https://service.example/api/v1/projects/" + mContext.mPid + "/sessions"


    //clean up all local storage
    setLoginStatus(false)
    mContext.mContext?.let {
        // This is the same package-named store that setUser and the permission cache write to.
        val sp = SharedPreferenceUtil(it, it.packageName)
        sp.deleteAllData()
        // The DataStore clear runs asynchronously in GlobalScope, so it may finish after the
        // request is queued or after the callback runs. The inner lambda parameter is the context,
        // not a DataStore.
        GlobalScope.launch {
            mContext.mContext?.let { dataStore ->
                dataStore.dataStore.edit { mutablePreferences -> mutablePreferences.clear() }
            }
        }
    }


    // A DELETE with no body. The callback receives null on success, otherwise an error string.
    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.DELETE,
        url,
        null,
        {
            try {
                if (!it.isNull("error")) {
                    callback.invoke(it.getString("error"))
                } else {
                    callback.invoke(null)
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    callback.invoke("kps api response json error: " + e.message)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        {
            try {
                val errorStr = parseVolleyErrorMessage(it)
                callback.invoke(errorStr)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    mContext.mRequestQueue!!.add(jsonRequest)
}


/**
 * Both writes use the synchronous setters, and they are skipped entirely when KPS.mContext is
 * null.
 */
private fun setUser(puid: String, status: Int) {
    KPS.mContext?.let {
        val spUtils = SharedPreferenceUtil(it, it.packageName)
        spUtils.setStringSync(KPS_USER_PUID, puid)
        spUtils.setIntSync(KPS_USER_STATUS, status)
    }
}

/**
 * commit() blocks until the flag is written, so a read that follows sees the new value.
 */
private fun setLoginStatus(isLogin: Boolean) {
    val sharedPreferences = SharedPref.getSharedPref(KPS.mContext)
    val editor = sharedPreferences.edit()
    editor.putBoolean(KPS_LOGIN_KEY, isLogin)
    editor.commit()
}

/**
 * This function has no callback. Success overwrites the cached permission JSON, and every other
 * outcome clears it: an error field, missing or null permissions, any exception, or a network
 * error.
 */
fun KPS.refreshUserPermission() {
    val url = "https://service.example/api/v1/projects/" + mPid + "/puser_permissions"

    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        {
            try {
                if (!it.isNull("error")) {
                    //clear cached permissions
                    clearUserPermission()
                } else {
                    var permission: JSONObject? = null
                    // has() together with isNull() treats an absent key and a JSON null the same
                    // way, and both lead to clearing the cache.
                    if (it.has("permissions") && !it.isNull("permissions")) {
                        permission = it.getJSONObject("permissions")
                    }
                    if (permission != null) {
                        val pUserPermissions = generatePUserPermission(permission)
                        //save in local store
                        mContext?.let { ctx ->
                            val spu = SharedPreferenceUtil(ctx, ctx.packageName)
                            spu.setStringSync(
                                KPS_USER_PERMISSION_KEY,
                                Gson().toJson(pUserPermissions)
                            )
                        }
                    } else {
                        //clear cached permissions
                        clearUserPermission()
                    }

                }
            } catch (e: Exception) {
                //clear cached permissions
                clearUserPermission()
            }
        },
        {
            //clear cached permissions
            clearUserPermission()
        }
    )
    mRequestQueue!!.add(jsonRequest)
}


/**
 * The callback gets one of three results: (error, null) on failure, (null, list) when permissions
 * are present, or (null, empty list) when the "permissions" field is absent or null. The cache is
 * cleared on every path except the one with a list.
 */
fun KPS.getUserPermission(callback: (String?, MutableList<KPSPUserPermission>?) -> Unit) {
    val url = "https://service.example/api/v1/projects/" + mPid + "/puser_permissions"

    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        {
            try {
                if (!it.isNull("error")) {
                    val errorStr = it.getString("error") // if not empty, show error
                    //clear cached permissions
                    clearUserPermission()
                    callback.invoke(errorStr, null)
                } else {
                    var permission: JSONObject? = null
                    if (it.has("permissions") && !it.isNull("permissions")) {
                        permission = it.getJSONObject("permissions")
                    }
                    if (permission != null) {
                        val pUserPermissions = generatePUserPermission(permission)
                        //save in local store
                        mContext?.let { ctx ->
                            val spu = SharedPreferenceUtil(ctx, ctx.packageName)
                            spu.setStringSync(
                                KPS_USER_PERMISSION_KEY,
                                Gson().toJson(pUserPermissions)
                            )
                        }
                        // The list handed to the caller is the same object that was just
                        // serialized into the cache.
                        callback.invoke(null, pUserPermissions)
                    } else {
                        //clear cached permissions
                        clearUserPermission()
                        callback.invoke(null, mutableListOf())
                    }

                }
            } catch (e: Exception) {
                // The cache is cleared after the callback on any exception. Non-JSON exceptions
                // are only reported, and the caller gets no callback.
                if (e is JSONException) {
                    callback.invoke(e.message, null)
                } else {
                    CrashReport.reportException(e)
                }
                //clear cached permissions
                clearUserPermission()
            }
        },
        {
            // The clear sits outside the try block, so it runs even if the callback throws.
            try {
                val errorStr = parseVolleyErrorMessage(it)
                callback.invoke(errorStr, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
            //clear cached permissions
            clearUserPermission()
        }
    )
    mRequestQueue!!.add(jsonRequest)
}


/**
 * The input maps each key to an array of permission objects, and each element becomes one
 * KPSPUserPermission whose first argument is that key. For example, {"a":[x,y],"b":[z]} gives
 * three entries, two of them tagged "a". start, end and quota are read as longs; the other fields
 * are read as strings.
 */
fun generatePUserPermission(puserPermissionsJSONObject: JSONObject): MutableList<KPSPUserPermission> {
    val pUserPermissions: MutableList<KPSPUserPermission> = mutableListOf()
    try {
        val keys = puserPermissionsJSONObject.keys()
        while (keys.hasNext()) {
            val puserPermissionJSONObjectKey: String = keys.next()
            val puserPermissionsArray: JSONArray =
                puserPermissionsJSONObject.getJSONArray(puserPermissionJSONObjectKey)
            val puserPermissionsArraySize: Int =
                puserPermissionsArray.length()
            for (i in 0 until puserPermissionsArraySize) {
                //generate puserPermission JSONObject in array
                val puserPermissionInArray: JSONObject = puserPermissionsArray.getJSONObject(i)

                //generate puserPermission domain
                pUserPermissions.add(
                    KPSPUserPermission(
                        puserPermissionJSONObjectKey,
                        puserPermissionInArray.getString("_id"),
                        puserPermissionInArray.getString("prid"),
                        puserPermissionInArray.getString("puid"),
                        puserPermissionInArray.getString("permission"),
                        puserPermissionInArray.getLong("start"),
                        puserPermissionInArray.getLong("end"),
                        puserPermissionInArray.getLong("quota"),
                        puserPermissionInArray.getString("pid")
                    )
                )
            }
        }
    } catch (e: Exception) {
        // The first missing or mistyped field stops the loop but is not rethrown, so the entries
        // added before it are still returned.
        e.printStackTrace()
    }
    return pUserPermissions
}


/**
 * Reads the current session and stores its puid and status through setUser, but does not touch the
 * login flag.
 */
fun KPS.refreshUserStateImplement(callback: (String?, KPSUser?) -> Unit) {
    val url = "https://service.example/api/v1/projects/" + mPid + "/sessions"

    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        {
            try {
                if (!it.isNull("error")) {
                    val errorStr = it.getString("error") // if not empty, show error
                    callback.invoke(errorStr, null)
                } else {
                    val puid = it.getJSONObject("puser").getString("puid")
                    val status = it.getJSONObject("puser").getInt("status")
                    val kpsUser = KPSUser(puid, status)

                    setUser(puid, status)

                    callback.invoke(null, kpsUser)
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    callback.invoke("kps api response json error: " + e.message, null)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        {
            try {
                val errorStr = parseVolleyErrorMessage(it)
                callback.invoke(errorStr, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    mRequestQueue!!.add(jsonRequest)
}

/**
 * A callback with three parameters selects this overload. Every response that reaches the success
 * listener reports 200, even when the body carries an error.
 */
fun KPS.refreshUserStateImplement(callback: (Int?, String?, KPSUser?) -> Unit) {
    val url = "https://service.example/api/v1/projects/" + mPid + "/sessions"

    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        {
            try {
                if (!it.isNull("error")) {
                    val errorStr = it.getString("error") // if not empty, show error
                    callback.invoke(200, errorStr, null)
                } else {
                    val puid = it.getJSONObject("puser").getString("puid")
                    val status = it.getJSONObject("puser").getInt("status")
                    val kpsUser = KPSUser(puid, status)

                    setUser(puid, status)

                    callback.invoke(200, null, kpsUser)
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    callback.invoke(200, "kps api response json error: " + e.message, null)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        {
            try {
                // The real HTTP status is passed on when there was a response; for example, 401
                // gives 401. A failure with no response, such as no connection, gives 0.
                val statusCode = it?.networkResponse?.statusCode?: 0
                val errorStr = parseVolleyErrorMessage(it)
                callback.invoke(statusCode, errorStr, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    mRequestQueue!!.add(jsonRequest)
}


/**
 * The key is set to an empty string rather than removed. Nothing happens when KPS.mContext is
 * null.
 */
fun clearUserPermission() {
    KPS.mContext?.let { ctx ->
        val spu =
            SharedPreferenceUtil(
                ctx,
                ctx.packageName
            )
        spu.setStringSync(KPS_USER_PERMISSION_KEY, "")
    }
}

/**
 * Unlike refreshUserStateImplement, this stores nothing and returns no message. Every failure,
 * whether an error body, malformed JSON or a network error, yields null; only non-JSON exceptions
 * skip the callback and are reported.
 */
fun KPS.getCurUser(callback: (KPSUser?) -> Unit) {
    val url = "https://service.example/api/v1/projects/" + mPid + "/sessions"
    val jsonRequest = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        {
            try {
                // isNull is true both when "puser" is absent and when it is JSON null, so an error
                // response without a user also yields null.
                if (it.isNull("puser")) {
                    callback.invoke(null)
                } else {
                    val puser = it.getJSONObject("puser")
                    val puid = puser.getString("puid")
                    val status = puser.getInt("status")

                    callback.invoke(KPSUser(puid, status))
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    callback.invoke(null)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        {
            try {
                callback.invoke(null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    mRequestQueue!!.add(jsonRequest)
}
