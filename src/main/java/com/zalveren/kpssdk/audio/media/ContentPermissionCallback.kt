package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission

/**
 * Publishes the playing info for the given content once the user's permissions are loaded,
 * then switches back to the local player.
 */
class ContentPermissionCallback(
    private val content: KPSContentEntity,
    private val service: AudiMediaLibraryService
) : Function2<String?, List<KPSPUserPermission>?, Unit> {
    /**
     * Runs whether or not the permission request failed; error and permissions are not read.
     */
    override fun invoke(error: String?, permissions: List<KPSPUserPermission>?) {
        // Throws a ClassCastException if the content is not a KPSAudioContentEntity.
        KPS.playingLibraryInfoLiveData.postValue(
            AudioPlayingInfo(
                content as KPSAudioContentEntity, service.currentPlayIndex, null
            )
        )
        service.syncPlayingState()
        service.switchToPlayer(service.player)
    }
}
