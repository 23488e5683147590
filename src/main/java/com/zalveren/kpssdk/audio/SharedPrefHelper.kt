/*
 * Stores Float settings in SharedPref's preferences. put applies in the background, yet a get
 * right after already returns the new value from memory.
 */
package com.zalveren.kpssdk.audio

import android.content.Context
import com.zalveren.kpssdk.utils.SharedPref

/**
 * Audio settings (such as AUDIO_SPEED_RATE_SETTING) in the app's default preferences.
 */
object SharedPrefHelper {
    fun get(context: Context, key: String, defaultValue: Float): Float =
        SharedPref.getSharedPref(context).getFloat(key, defaultValue)

    fun put(context: Context, key: String, value: Float) {
        SharedPref.getSharedPref(context).edit().putFloat(key, value).apply()
    }
}
