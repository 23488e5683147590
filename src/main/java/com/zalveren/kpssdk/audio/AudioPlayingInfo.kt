package com.zalveren.kpssdk.audio

import com.google.android.exoplayer2.ExoPlayer
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

/**
 * What AudioMediaService plays: the entry, its index in the playlist and its ExoPlayer (null while
 * the entry is only shown, e.g. locked).
 */
class AudioPlayingInfo(
    val kpsAudioContentEntity: KPSAudioContentEntity,
    val order: Int,
    internal val player: ExoPlayer?
)
