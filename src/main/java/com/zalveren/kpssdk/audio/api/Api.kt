/*
 * Extension functions on KPS that drive audio playback, expose its state, and forward that state
 * to a client listener. Commands take one of two paths. Play and pause go through the connector's
 * media-session transport controls, and only while the connector reports it is connected. Skip,
 * seek, speed, repeat, reset and paging are sent as broadcasts limited to the app's own package.
 * The playing-info and playlist LiveData are shared state: the play calls null them out before
 * preparing new content, so observers see the reset first.
 */
package com.zalveren.kpssdk.audio.api

import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

/**
 * Both the regular and library playing info are cleared, each together with the playlist. The
 * folder id is then passed as the search query to prepareFromSearch. Unlike playAudioContent, this
 * does not check the connection first.
 */
fun KPS.prepareAudioContentsAndPlay(folderId: String) {
    if (playingInfoLiveData.value != null) {
        audioPlayListLiveData.value = null
        playingInfoLiveData.value = null
    }
    if (playingLibraryInfoLiveData.value != null) {
        audioPlayListLiveData.value = null
        playingLibraryInfoLiveData.value = null
    }

    audioConnector?.transportControls?.prepareFromSearch(folderId, null)
}

fun KPS.playAudioContent(contentId: String) {
    playingInfoLiveData.value?.let {
        // State is cleared only when the current track has a parent and the request matches
        // neither the track nor that parent. Example: with track "a" under parent "p", requesting
        // "a" or "p" keeps the state and "b" clears it. A track without a parent is never cleared
        // here.
        if (it.kpsAudioContentEntity.id != contentId && it.kpsAudioContentEntity.parentNode?.id != null && contentId != it.kpsAudioContentEntity.parentNode?.id) {
            audioPlayListLiveData.value = null
            playingInfoLiveData.value = null
        }
    }

    // This check runs independently of the one above, so both kinds of info can be cleared in one
    // call.
    playingLibraryInfoLiveData.value?.let {
        if (it.kpsAudioContentEntity.id != contentId && it.kpsAudioContentEntity.parentNode?.id != null && contentId != it.kpsAudioContentEntity.parentNode?.id) {
            audioPlayListLiveData.value = null
            playingLibraryInfoLiveData.value = null
        }
    }

    // When disconnected, no prepare and no broadcast happen, but any state cleared above stays
    // cleared.
    if (audioConnector?.isConnected?.value == true) {
        audioConnector?.transportControls?.prepareFromSearch(contentId, null)
        mContext?.let {
            // The action is the package name with the suffix appended and no separator. setPackage
            // keeps the broadcast inside this app.
            it.sendBroadcast(Intent(it.packageName + "KPS_PLAY_CONTENT").apply {
                setPackage(it.packageName)
            })
        }
    }
}

/**
 * Audio에만 적용 가능한 API
 */
fun KPS.mediaPlayerPause() {
    if (audioConnector?.isConnected?.value == true) {
        // Pause is sent through both the connector's own transport controls and its controller's.
        audioConnector?.transportControls?.pause()
        audioConnector?.controller?.transportControls?.pause()
    }
}

fun KPS.mediaPlayerPlay() {
    if (audioConnector?.isConnected?.value == true) {
        audioConnector?.transportControls?.play()
        audioConnector?.controller?.transportControls?.play()
    }
}

fun KPS.mediaPlayerPlayNext() {
    // There is no connection check here. When mContext is null, the call silently does nothing.
    mContext?.let {
        it.sendBroadcast(Intent(it.packageName + "ACTION_SKIP_TO_NEXT").apply {
            setPackage(it.packageName)
        })
    }
}

fun KPS.mediaPlayerPlayPrev() {
    mContext?.let {
        it.sendBroadcast(Intent(it.packageName + "ACTION_SKIP_TO_PREVIOUS").apply {
            setPackage(it.packageName)
        })
    }
}

fun KPS.mediaPlayerPlayForward(forwardSecond: Int = 10) {
    mContext?.let {
        it.sendBroadcast(Intent(it.packageName + "ACTION_FAST_FORWARD").apply {
            setPackage(it.packageName)
            // The amount is in seconds and defaults to 10. The rewind action uses this same extra
            // key.
            putExtra("KPS_ACTION_REWIND_FAST_FORWARD_VALUE", forwardSecond)
        })
    }
}

fun KPS.mediaPlayerPlayRewind(rewindSecond: Int = 10) {
    mContext?.let {
        it.sendBroadcast(Intent(it.packageName + "ACTION_REWIND").apply {
            setPackage(it.packageName)
            putExtra("KPS_ACTION_REWIND_FAST_FORWARD_VALUE", rewindSecond)
        })
    }
}

fun KPS.mediaPlayerPlaybackSpeed(rate: Float) {
    mContext?.let {
        it.sendBroadcast(Intent().apply {
            action = it.packageName + "KPS_ACTION_PLAYBACK_SPEED"
            setPackage(it.packageName)
            // The rate is sent unchecked as a Float extra.
            putExtra("KPS_ACTION_PLAYBACK_SPEED_VALUE", rate)
        })
    }
}

fun KPS.mediaPlayerPlaybackRepeatMode(repeatMode: Int) {
    mContext?.let {
        it.sendBroadcast(Intent().apply {
            setPackage(it.packageName)
            action = it.packageName + "KPS_ACTION_AUDIO_REPEAT_MODEL"
            putExtra("KPS_ACTION_AUDIO_REPEAT_MODEL_VALUE", repeatMode)
        })
    }
}

/**
 * Media Player play pause 토글
 */
fun KPS.mediaPlayerPlayPause() {
    // The toggle acts only from the paused or playing state. Any other state, or having no
    // playback state yet, leaves playback unchanged.
    if (mContext != null) {
        audioConnector?.playbackState?.value?.let {
            when (it.state) {
                PlaybackStateCompat.STATE_PAUSED -> {
                    mediaPlayerPlay()
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    mediaPlayerPause()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}

fun KPS.mediaPlayerSeekTo(seekTo: Long) {

    mContext?.let {
        it.sendBroadcast(Intent().apply {
            setPackage(it.packageName)
            action = it.packageName + "KPS_ACTION_AUDIO_SEEK_TO"
            // The position is passed through unchanged as a Long extra.
            putExtra("KPS_ACTION_AUDIO_SEEK_TO_VALUE", seekTo)
        })
    }

}

fun KPS.mediaReset() {
    mContext?.let {
        it.sendBroadcast(Intent().apply {
            setPackage(it.packageName)
            // The reset broadcast carries no extras.
            action = it.packageName + "KPS_ACTION_AUDIO_RESET"
        })
    }
}

fun KPS.mediaLoadPlayListNextPage() {
    mContext?.let {
        it.sendBroadcast(Intent().apply {
            setPackage(it.packageName)
            action = it.packageName + "KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST"
        })
    }
}

/**
 * Instance Audio Play livedata
 */
fun KPS.getAudioPlayInfoLiveData(): LiveData<AudioPlayingInfo> {
    // The mutable holder is returned typed as read-only LiveData.
    return playingInfoLiveData
}

fun KPS.getAudioPlayListLiveData(): LiveData<MutableList<KPSAudioContentEntity>> {
    return audioPlayListLiveData
}

fun KPS.getAudioPlayingStateLiveData(): LiveData<AudioPlayingState> {
    return playingStateLiveData
}

fun KPS.getPlayListStateLiveData(): LiveData<AudioSubtreeInfoEntity> {
    return playListState
}


/**
 * 오디오 플레이 정보 리스너 등록
 * AudioPlayingInfo
 * AudioPlayingState
 * 오디오 플레이어 서비스 커넥션 옵저버
 */
fun KPS.setAudioPlayInfoListener(
    lifecycleOwner: LifecycleOwner, kpsAudioPlayingListener: KPSAudioPlayingListener?
) {
    // Each call adds a new set of observers bound to lifecycleOwner. Calling it twice makes every
    // callback fire twice. A null listener still registers observers that do nothing.
    KPS.getAudioPlayInfoLiveData().observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.onAudioPlayingInfoChanged(it)
    })
    KPS.audioPlayListLiveData.observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.onAudioPlayList(it)
    })
    KPS.getAudioPlayingStateLiveData().observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.onAudioPlayerStateChanged(it)
    })
    // If audioConnector is null at call time, connection changes are never forwarded, even after
    // it appears.
    KPS.audioConnector?.isConnected?.observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.isKPSAudioServiceConnected(it)
    })

    KPS.kpsAudioErrorLiveData.observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.onError(it)
    })

    KPS.getPlayListStateLiveData().observe(lifecycleOwner, Observer {
        kpsAudioPlayingListener?.onAudioPlayListState(it)
    })
}

/**
 * Audio Play Event Callback
 */
fun KPS.setAudioPlayEventCallback(audioPlayEventCallback: KPSAudioPlayEventCallback) {
    // Only one callback is held, so setting a new one replaces the previous one.
    KPS.kpsAudioPlayEventCallback = audioPlayEventCallback
}

fun KPS.removeAudioPlayEventCallback() {
    KPS.kpsAudioPlayEventCallback = null
}
