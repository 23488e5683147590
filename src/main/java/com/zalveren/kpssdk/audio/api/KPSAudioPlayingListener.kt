package com.zalveren.kpssdk.audio.api

import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

/**
 * Receives playback info, playlist, state, connection, tree and error updates from LiveData on the
 * owner's lifecycle.
 */
interface KPSAudioPlayingListener {
    /**
     * Audio play 생성 혹은 데이터 변경 시 Callback
     */
    fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?)
    fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?)

    /**
     * 오디오 서비스 연결 여부 Callback
     */
    fun isKPSAudioServiceConnected(isConnected: Boolean)

    /**
     * 오디오 플레이어 state 변경시 Callback
     */
    fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?)

    /*플레이리스트 트리구조 업데이트 알림*/
    fun onAudioPlayListState(audioSubtreeInfoEntity: AudioSubtreeInfoEntity?){

    }

    /**
     * 오디오 플레이어 내부 오류 발생 알림
     */
    fun onError(kpsAudioError: KPSAudioError){

    }
}
