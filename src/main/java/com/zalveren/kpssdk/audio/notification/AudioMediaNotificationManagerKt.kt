/*
 * Shared values for the audio notification code: the Glide options used when loading artwork, the
 * action and extra-key strings passed in broadcasts, and the notification's channel id,
 * notification id and icon size.
 */
@file:JvmName("AudioMediaNotificationManagerKt")

package com.zalveren.kpssdk.audio.notification

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalveren.kpssdk.R

/**
 * Caches only the decoded, transformed resource on disk, and shows the fallback drawable when the
 * requested model is null.
 */
internal val glideOptions = RequestOptions()
    .fallback(R.drawable.kps_selected_tab_indicator)
    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

internal const val KPS_ACTION_AUDIO_PAUSE_OR_PLAY = "ACTION_PAUSE_OR_PLAY"
internal const val KPS_ACTION_AUDIO_FAST_FORWARD = "ACTION_FAST_FORWARD"
internal const val KPS_ACTION_AUDIO_REWIND = "ACTION_REWIND"

internal const val KPS_ACTION_AUDIO_PLAYBACK_SPEED_VALUE = "KPS_ACTION_PLAYBACK_SPEED_VALUE"

internal const val KPS_ACTION_AUDIO_REWIND_FAST_FORWARD_VALUE = "KPS_ACTION_REWIND_FAST_FORWARD_VALUE"

internal const val KPS_ACTION_AUDIO_SEEK_TO_VALUE = "KPS_ACTION_AUDIO_SEEK_TO_VALUE"

/**
 * These serve both as custom-action keys in the notification and, prefixed with the package name,
 * as broadcast actions.
 */
internal const val KPS_ACTION_AUDIO_SKIP_TO_NEXT = "ACTION_SKIP_TO_NEXT"
internal const val KPS_ACTION_AUDIO_SKIP_TO_PREVIOUS = "ACTION_SKIP_TO_PREVIOUS"
internal const val KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST = "KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST"

internal const val KPS_ACTION_AUDIO_REPEAT_MODEL_VALUE = "KPS_ACTION_AUDIO_REPEAT_MODEL_VALUE"
internal const val KPS_ACTION_AUDIO_PLAYBACK_SPEED = "KPS_ACTION_PLAYBACK_SPEED"

internal const val KPS_ACTION_AUDIO_SEEK_TO = "KPS_ACTION_AUDIO_SEEK_TO"
internal const val KPS_ACTION_AUDIO_RESET = "KPS_ACTION_AUDIO_RESET"
internal const val KPS_PLAY_CONTENT = "KPS_PLAY_CONTENT"

internal const val KPS_ACTION_AUDIO_REPEAT_MODEL = "KPS_ACTION_AUDIO_REPEAT_MODEL"

/**
 * Width and height in pixels requested from Glide for the large icon.
 */
internal const val NOTIFICATION_LARGE_ICON_SIZE = 144

internal const val AUDIO_MEDIA_CHANNEL_ID = "com.audio.player"

/**
 * A fixed id means each new notification replaces the previous one in place instead of stacking.
 */
internal const val AUDIO_MEDIA_NOTIFICATION_ID = 2001
