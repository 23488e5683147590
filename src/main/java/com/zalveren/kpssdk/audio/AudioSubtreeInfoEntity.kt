package com.zalveren.kpssdk.audio

/**
 * Paging state of a playlist built from the audio leaves under leafNodeId: the cursor is the last
 * loaded leaf's flatOrder and id (empty for the first page); isFinished once a page came back short.
 */
data class AudioSubtreeInfoEntity(
    val leafNodeId: String,
    val flatOrder: String,
    val startId: String,
    val isFinished: Boolean
)
