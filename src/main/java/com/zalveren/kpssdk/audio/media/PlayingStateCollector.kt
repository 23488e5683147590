/*
 * Forwards each collected playing state to KPS.playingStateLiveData with postValue, which accepts
 * values from any thread.
 */
package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.core.KPS
import kotlinx.coroutines.flow.FlowCollector

object PlayingStateCollector : FlowCollector<AudioPlayingState> {
    override suspend fun emit(playingState: AudioPlayingState) {
        KPS.playingStateLiveData.postValue(playingState)
    }

}
