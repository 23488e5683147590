/*
 * Holds an audio content entity, its order number, and an optional ExoPlayer visible only within
 * this module.
 */
package com.zalveren.kpssdk.audio.media

import androidx.media3.exoplayer.ExoPlayer
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class AudioPlayingInfo(
    val kpsAudioContentEntity: KPSAudioContentEntity,
    val order: Int,
    internal val player: ExoPlayer?
)
