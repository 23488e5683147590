/*
 * Handles the answer to an audio content request for one playlist item. A code of 0 or 500 and
 * above posts an unknown-error event to KPS.kpsAudioErrorLiveData, and an error message ends
 * handling. Audio content with a stream URL updates the playlist item and starts playback through
 * the service. Content with an empty URL instead asks KPS for the user's permissions, and
 * AudioItemPermissionCallback1 then refreshes the playing state.
 */
package com.zalveren.kpssdk.audio

import android.net.Uri
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import kotlin.jvm.functions.Function7

/**
 * Seven-argument callback bound to one queue entry, the service that plays it, and whether
 * playback starts as soon as it is ready.
 */
internal class AudioContentHandler1(
    private val playListItem: KPSAudioContentEntity,
    private val service: AudioMediaService,
    private val playWhenReady: Boolean
) : Function7<Int, String?, KPSContentEntity?, List<KPSContentEntity?>?, List<KPSContentEntity>?, Boolean, KPSUser?, Unit> {
    override fun invoke(
        code: Int,
        errMsg: String?,
        audioContent: KPSContentEntity?,
        audioClipsRelated: List<KPSContentEntity?>?,
        audioRelated: List<KPSContentEntity>?,
        hasSubscribed: Boolean,
        user: KPSUser?
    ) {
        // Example: code 0 or 503 posts UNKNOWN_ERROR with an empty message and stops; 200 or 404
        // continue to the checks below.
        if (code == 0 || code >= 500) {
            KPS.kpsAudioErrorLiveData.postValue(
                KPSAudioError(
                    AudioErrorType.UNKNOWN_ERROR,
                    ""
                )
            )
            return
        }
        if (KPS.isLoggedIn() && user != null && user.id == KPS.getUser()?.id) {
            // 同一用户的判断结果未被使用
        }
        // A non-null message with a code from 1 to 499 ends handling without posting any error
        // event.
        if (errMsg != null) {
            return
        }
        if (audioContent != null) {
            playListItem.apply {
                // Fetched content of any other KPSContentEntity type falls through with no
                // playback and no permission request.
                if (audioContent is KPSAudioContentEntity) {
                    if (audioContent.audioStreamUrl.isNotEmpty()) {
                        // Inside apply these assignments change playListItem, not audioContent, so
                        // the queue entry keeps the fetched URL and parent.
                        kpsAudioEntity?.url = audioContent.audioStreamUrl
                        parentNode = audioContent.parentNode
                        // The item is updated with the fetched url and parent before playback
                        // starts. The first name, the parent's first name (empty without a parent)
                        // and the first cover are read; an empty list throws.
                        service.playAudioMediaItem(
                            audioContent, AudioMediaItem(
                                audioContent.id,
                                Uri.parse(audioContent.audioStreamUrl),
                                audioContent.name[0].name,
                                audioContent.parentNode?.name?.get(0)?.name ?: "",
                                audioContent.covers[0].getImageUrl(50)
                            ), playWhenReady
                        )
                    } else {
                        // Here this is playListItem from apply, so the callback reports the queue
                        // entry rather than the fetched content.
                        KPS.getUserPermission(
                            AudioItemPermissionCallback1(
                                this,
                                service
                            )
                        )
                    }
                }
            }
        }
    }
}
