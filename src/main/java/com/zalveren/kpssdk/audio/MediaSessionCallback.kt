/*
 * Media session callback overriding nothing, so every command keeps default handling.
 */
package com.zalveren.kpssdk.audio

import android.support.v4.media.session.MediaSessionCompat

class MediaSessionCallback : MediaSessionCompat.Callback()
