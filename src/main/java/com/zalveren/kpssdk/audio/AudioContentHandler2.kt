/*
 * Receives the fetched content for a queued audio item and either reports an unknown error, stops
 * on an error message, or plays the item. Playback copies the stream URL and parent onto the
 * queued entity and passes a new AudioMediaItem to the service. When the stream URL is empty, it
 * requests user permissions and hands the queued item to AudioItemPermissionCallback2.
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
 * Keeps the queued item, the playing service and the playWhenReady flag for the single call to
 * invoke.
 */
internal class AudioContentHandler2(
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
        // A status of 0 or any value from 500 up counts as an unknown failure, whatever the other
        // arguments hold.
        if (code == 0 || code >= 500) {
            KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.UNKNOWN_ERROR, ""))
            return
        }
        if (KPS.isLoggedIn() && user != null && user.id == KPS.getUser()?.id) {
            // 同一用户的判断结果未被使用
        }
        // This check runs only after the status check, so a server-side code still posts its error
        // even when a message is present.
        if (errMsg != null) {
            return
        }
        if (audioContent != null) {
            playListItem.apply {
                // Only audio entities carry a stream URL, so other content types get no further
                // handling.
                if (audioContent is KPSAudioContentEntity) {
                    if (audioContent.audioStreamUrl.isNotEmpty()) {
                        // kpsAudioEntity is nullable; when it is null the URL is not stored on it,
                        // but the parent is still copied.
                        kpsAudioEntity?.url = audioContent.audioStreamUrl
                        parentNode = audioContent.parentNode
                        // Reads index 0 of the name, parent name and cover lists; any empty list
                        // throws, and a missing parent name is passed as empty.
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
                        // this resolves to the apply receiver, the queued playListItem.
                        KPS.getUserPermission(
                            AudioItemPermissionCallback2(this, service)
                        )
                    }
                }
            }
        }
    }
}
