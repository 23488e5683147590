package com.lanvetec.lr1975.audio

/**
 * Intent extra keys for launching the audio player.
 */
const val AUDIO_CONTEND_ID = "AUDIO_CONTEND_ID"

const val AUDIO_CLICK_START_LISTEN = "AUDIO_CLICK_START_LISTEN"

const val IS_ENABLE_RESTORE_LAST_PROGRESS = "IS_ENABLE_RESTORE_LAST_PROGRESS"
