/*
 * Holds the SDK's shared state: the project id, application context, request queue, audio service
 * connection, play-event callback and the LiveData holders for playback info, state, playlist and
 * errors. KPS.init fills the first four fields. The getters read login status, the user and
 * permissions from SharedPreferences named after the context's package. Each getter returns null
 * while no context is set, meaning init has not run.
 */
package com.zalveren.kpssdk.core

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.volley.RequestQueue
import com.google.gson.Gson
import com.zalveren.kpssdk.audio.AudioMediaServiceConnection
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.audio.api.KPSAudioPlayEventCallback
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.utils.SharedPreferenceUtil
import com.zalveren.kpssdk.utils.SingleLiveEvent

/**
 * KPS模块内部共享的全局状态，由[KPS.init]初始化
 */
object KPS {
    /**
     * Empty until init. Init compares a new id against it and rejects a different one.
     */
    internal var mPid = ""
    /**
     * Null before init, which makes every getter below return null.
     */
    internal var mContext: Context? = null
    internal var mRequestQueue: RequestQueue? = null
    internal var audioConnector: AudioMediaServiceConnection? = null
    internal var kpsAudioPlayEventCallback: KPSAudioPlayEventCallback? = null

    internal var playingInfoLiveData = MutableLiveData<AudioPlayingInfo>()
    internal var playingLibraryInfoLiveData =
        MutableLiveData<com.zalveren.kpssdk.audio.media.AudioPlayingInfo>()
    internal var playingStateLiveData = MutableLiveData<AudioPlayingState>()
    internal var audioPlayListLiveData = MutableLiveData<MutableList<KPSAudioContentEntity>>()
    internal var kpsAudioErrorLiveData = SingleLiveEvent<KPSAudioError>()

    internal var playListState = MutableLiveData<AudioSubtreeInfoEntity>()

    /**
     * 检查当前Host的登陆状况
     * @return 当前Host的登陆状态,[null]则指未初始化：指未调用[KPS.init]
     */
    internal fun getUserStatus(): Int? {
        // run makes the context the receiver, so packageName is the context's own. The return
        // inside exits getUserStatus itself.
        this.mContext?.run {
            val sp = SharedPreferenceUtil(this, packageName)
            // Gives KPS_USER_STATUS_EMPTY when nothing is stored, so an initialized but logged-out
            // host differs from the null of an uninitialized one.
            return sp.getInt(KPS_USER_STATUS, KPS_USER_STATUS_EMPTY)
        }
        return null
    }

    /**
     * @return 如果当前未登陆则null
     */
    internal val user: KPSUser? get() {
        this.mContext?.let { context ->
            SharedPreferenceUtil(context, context.packageName).let { sp ->
                val stat = sp.getInt(KPS_USER_STATUS, KPS_USER_STATUS_EMPTY)
                val puid = sp.getString(KPS_USER_PUID, KPS_USER_PUID_EMPTY)
                // A user needs both a stored puid and a status. If either still holds its empty
                // sentinel, there is no user.
                if (puid == KPS_USER_PUID_EMPTY || stat == KPS_USER_STATUS_EMPTY) return null
                else return KPSUser(puid, stat)
            }
        }
        return null
    }

    /**
     * 获取主机权限
     */
    internal val userPermission: List<KPSPUserPermission>? get() {
        this.mContext?.let { context ->
            SharedPreferenceUtil(context, context.packageName).let { sp ->
                val js = sp.getString(KPS_USER_PERMISSION_KEY, "")
                // A missing or empty JSON string yields null rather than an empty list.
                if (js.isNullOrEmpty()) return null
                try {
                    // Expects a JSON array of KPSPUserPermission. A parse failure is printed and
                    // turned into null.
                    val permissions = Gson().fromJson(js, Array<KPSPUserPermission>::class.java)
                    return permissions.asList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        }
        return null
    }

}
