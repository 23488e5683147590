/*
 * Responds to any permission result by publishing playing info for the queued item at the
 * service's current index. It then syncs playing state and re-selects the service's current
 * player.
 */
package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission

internal class AudioItemPermissionCallback2(
    private val playListItem: KPSAudioContentEntity,
    private val service: AudioMediaService
) : Function2<String?, List<KPSPUserPermission>?, Unit> {
    override fun invoke(errMsg: String?, permissions: List<KPSPUserPermission>?) {
        KPS.playingInfoLiveData.postValue(AudioPlayingInfo(playListItem, service.currentPlayIndex, null))
        service.apply {
            syncPlayingState()
            switchToPlayer(currentPlayer)
        }
    }
}
