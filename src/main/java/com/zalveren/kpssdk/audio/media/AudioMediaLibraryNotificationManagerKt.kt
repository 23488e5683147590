/*
 * Shared settings for notification artwork: 144 by 144 pixel requests, a fallback drawable, and
 * disk caching of transformed resources.
 */
@file:JvmName("AudioMediaLibraryNotificationManagerKt")

package com.zalveren.kpssdk.audio.media

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalveren.kpssdk.R

internal const val NOTIFICATION_LARGE_ICON_SIZE = 144

internal val glideOptions =
    RequestOptions()
        .fallback(R.drawable.kps_selected_tab_indicator)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
