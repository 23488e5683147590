/*
 * Publishes playing info for the given entity and the service's current index once a permission
 * answer arrives, then syncs state and switches to the current player.
 */
package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import kotlin.jvm.functions.Function2

internal class AudioItemPermissionCallback3(
    private val entity: KPSContentEntity,
    private val service: AudioMediaService
) : Function2<String?, List<KPSPUserPermission>?, Unit> {
    override fun invoke(errMsg: String?, permissions: List<KPSPUserPermission>?) {
        // The entity is stored as KPSContentEntity but cast here, so any other subtype throws
        // ClassCastException before anything is posted.
        KPS.playingInfoLiveData.postValue(
            AudioPlayingInfo(
                entity as KPSAudioContentEntity,
                service.currentPlayIndex,
                null
            )
        )
        service.apply {
            syncPlayingState()
            switchToPlayer(currentPlayer)
        }
    }
}
