/*
 * Groups region-tagged lyric contents under a type, with Long start and end second values.
 */
package com.zalveren.kpssdk.core.models

class KPSLyrics(
    val type: String,
    val contents: List<KPSLyricContent>,
    val startSecondTime: Long,
    val endSecondTime: Long
)
