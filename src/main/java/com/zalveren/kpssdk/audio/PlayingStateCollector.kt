/*
 * Forwards each collected playing state to KPS.playingStateLiveData with postValue, so the flow
 * may be collected off the main thread.
 */
package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.KPS
import kotlinx.coroutines.flow.FlowCollector

internal object PlayingStateCollector :
    FlowCollector<AudioPlayingState> {
    override suspend fun emit(value: AudioPlayingState) {
        KPS.playingStateLiveData.postValue(value)
    }

}
