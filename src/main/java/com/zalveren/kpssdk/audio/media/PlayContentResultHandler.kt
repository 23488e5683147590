/*
 * Handles a content playback response for AudiMediaLibraryService. Failure codes post an unknown
 * audio error, and an error message or missing or non-audio content stops quietly. A stream URL is
 * copied onto the playlist item and played through the service. Without a URL, permissions are
 * reloaded, playing info is published and the service returns to its player.
 */
package com.zalveren.kpssdk.audio.media

import android.net.Uri
import com.zalveren.kpssdk.audio.AudioErrorType
import com.zalveren.kpssdk.audio.AudioMediaItem
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSUser

class PlayContentResultHandler(
    private val playListItem: KPSAudioContentEntity,
    private val service: AudiMediaLibraryService,
    private val playWhenReady: Boolean
) : Function7<
                    @ParameterName(name = "networkCode") Int,
                    @ParameterName(name = "errorMessage") String?,
                    @ParameterName(name = "audioContent") KPSContentEntity?,
                    @ParameterName(name = "audioContentList") List<KPSContentEntity>?,
                    @ParameterName(name = "roomParticipantList") List<KPSContentEntity>?,
                    @ParameterName(name = "voteIsOpen") Boolean,
                    @ParameterName(name = "voteOpenerInfo") KPSUser?,
                    Unit
            > {
    override fun invoke(
        networkCode: Int,
        errorMessage: String?,
        playingContent: KPSContentEntity?,
        listenerList: List<KPSContentEntity>?,
        roomParticipantList: List<KPSContentEntity>?,
        voteIsOpen: Boolean,
        voteOpenerInfo: KPSUser?
    ) {

        // A code of 0, or any code of 500 and above, posts UNKNOWN_ERROR with an empty message. A
        // code such as 404 passes on to the checks below.
        if (networkCode == 0 || networkCode >= 500) {
            KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.UNKNOWN_ERROR, ""))
            return
        }

        if (KPS.isLoggedIn() && voteOpenerInfo != null) {
            if (voteOpenerInfo.id == KPS.getUser()?.id) {
            } else {

            }
        }

        // Any non-null error message, even an empty one, ends handling without posting an error.
        if (errorMessage != null) {
            return
        }

        if (playingContent == null) {

            return
        }

        if (playingContent !is KPSAudioContentEntity) {
            return
        }

        val audioModel = playingContent as KPSAudioContentEntity
        // A non-empty stream URL is played directly; an empty URL takes the permission path below
        // instead.
        if (audioModel.audioStreamUrl.isEmpty() == false) {
            // Updates the shared playlist item so it carries the resolved URL and parent. The URL
            // assignment is skipped when kpsAudioEntity is null.
            playListItem.kpsAudioEntity?.url = audioModel.audioStreamUrl
            playListItem.parentNode = playingContent.parentNode
            // A missing name, parent, parent name or cover falls back to an empty string.
            val audioMediaItem = AudioMediaItem(
                playingContent.id,
                Uri.parse(audioModel.audioStreamUrl),
                playingContent.name.firstOrNull()?.name ?: "",
                playingContent.parentNode?.name?.firstOrNull()?.name ?: "",
                playingContent.covers.firstOrNull()?.getImageUrl(50) ?: ""
            )

            service.playAudioMediaItem(audioModel, audioMediaItem, playWhenReady)
        } else {
            // Once permissions return, whatever their outcome, this posts the playing info for the
            // original playlist item and syncs state, then hands playback back to the service's
            // player.
            KPS.getUserPermission { success, reason ->
                KPS.playingLibraryInfoLiveData.postValue(
                    AudioPlayingInfo(
                        playListItem, service.currentPlayIndex, null
                    )
                )
                service.syncPlayingState()
                service.switchToPlayer(service.player)
            }

        }

    }
}
