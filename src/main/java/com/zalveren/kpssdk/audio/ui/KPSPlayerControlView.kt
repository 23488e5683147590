package com.zalveren.kpssdk.audio.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * The SDK's player controls (ExoPlayer 2), as the audio screens lay them out.
 */
class KPSPlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerControlView(context, attrs, defStyleAttr)
