/*
 * A snapshot of playback state, position, duration, speed and repeat mode. currentPosition and
 * totalDuration return the millisecond fields unchanged.
 */
package com.zalveren.kpssdk.audio

/**
 * One poll of the player; positions in milliseconds. currentPosition and totalDuration are the
 * names the host app reads.
 */
data class AudioPlayingState(
    val playbackState: PlaybackState,
    val progressInMilliSeconds: Long,
    val durationInMilliSeconds: Long,
    val speed: Float,
    val repeatMode: Int
) {
    val currentPosition: Long get() = progressInMilliSeconds
    val totalDuration: Long get() = durationInMilliSeconds
}
