package com.lanvetec.lr1975.audio

/**
 * Shared preference keys for the player settings.
 */
const val SP_AUDIO_REPEAT_MODE = "SP_AUDIO_REPEAT_MODE"

const val SP_AUDIO_LYRIC_FONT_SIZE = "SP_AUDIO_LYRIC_FONT_SIZE"

const val SP_AUDIO_LYRIC_TRANSLATE = "SP_AUDIO_LYRIC_TRANSLATE"
