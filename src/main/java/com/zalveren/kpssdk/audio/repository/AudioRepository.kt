/*
 * Keeps the context from KPS, read at construction; throws if null.
 */
package com.zalveren.kpssdk.audio.repository

import android.content.Context
import com.zalveren.kpssdk.core.KPS

class AudioRepository {
    val context: Context = KPS.mContext!!
}
