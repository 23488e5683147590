/*
 * Events the audio player's ViewModel posts; only a failed verification email carries a message.
 */
package com.lanvetec.lr1975.audio

sealed class AudioPlayerEvent(val type: AudioPlayerEventType) {


    class AudioPlayerEventEntity(type: AudioPlayerEventType) : AudioPlayerEvent(type)



    class AudioPlayerSendValidEmailFail(val msg: String) : AudioPlayerEvent(AudioPlayerEventType.SEND_VALID_EMAIL_FAIL)
}
