/*
 * A data class with read-only fields for an audio item's id, Uri, titles and icon string.
 */
package com.zalveren.kpssdk.audio

import android.net.Uri

data class AudioMediaItem(
    val id: String,
    val uri: Uri,
    val title: String,
    val subTitle: String,
    val displayIcon: String
)
