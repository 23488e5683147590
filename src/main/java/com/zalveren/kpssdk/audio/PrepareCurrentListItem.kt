package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

/** 准备播放队列当前项
 * */
internal fun AudioMediaService.prepareCurrentListItem() {
    // The index must be in range of the list, and the item must be an audio entity or the cast
    // throws.
    getAudioContentAndPrepare(
        (audioContentList[currentPlayIndex] as KPSAudioContentEntity).id
    )
}
