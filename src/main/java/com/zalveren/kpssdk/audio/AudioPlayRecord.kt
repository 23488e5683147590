package com.zalveren.kpssdk.audio

/**
 * One listening session of a track, reported through KPSAudioPlayEventCallback; positions in
 * seconds, timestamps in epoch milliseconds. The end values are filled in when the session closes.
 */
class AudioPlayRecord(
    val bookId: String,
    val bookName: String,
    val trackId: String,
    val trackName: String,
    val totalDuration: Long,
    var playDuration: Long,
    val startPosition: Long,
    var endPosition: Long,
    var speedRate: Float,
    val start_timestamp: Long,
    var end_timestamp: Long
)
