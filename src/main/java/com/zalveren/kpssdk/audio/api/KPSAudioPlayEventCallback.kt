/*
 * Receives reports of tracks starting and stopping. On a stop it gets the positions, duration,
 * speed and start and end timestamps of that play session.
 */
package com.zalveren.kpssdk.audio.api

interface KPSAudioPlayEventCallback {
    fun onAudioPlayStart(
        bookId: String,
        bookName: String,
        totalSecondDuration: Long,
        trackId: String,
        trackName: String,
        startPosition: Long
    )

    fun onAudioPlayStopped(
        bookId: String,
        bookName: String,
        trackId: String,
        trackName: String,
        totalSecondDuration: Long,
        playDuration: Long,
        startPosition: Long,
        endPosition: Long,
        speedRate: Float,
        startTimeStamp: Long,
        endTimeStamp: Long
    )

}
