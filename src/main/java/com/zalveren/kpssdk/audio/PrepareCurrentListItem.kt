package com.zalveren.kpssdk.audio

/** 准备播放队列当前项
 * */
internal fun AudioMediaService.prepareCurrentListItem() {
    // The index must be in range of the list.
    getAudioContentAndPrepare(
        audioContentList[currentPlayIndex].id
    )
}
