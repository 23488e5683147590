/*
 * An audio failure, given as its AudioErrorType and a message.
 */
package com.zalveren.kpssdk.audio

data class KPSAudioError(
    val type: AudioErrorType,
    val msg: String
)
