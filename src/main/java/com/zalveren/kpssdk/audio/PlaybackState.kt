/*
 * Lists the states in which the SDK's audio player is reported.
 */
package com.zalveren.kpssdk.audio

/**
 * The player's state as the SDK reports it; EMPTY while no player exists.
 */
enum class PlaybackState {
    EMPTY,
    IDEL,
    LOADING,
    PLAYING,
    PAUSE
}
