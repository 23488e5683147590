package com.zalveren.kpssdk.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Both cookie reads and writes go through the app's default shared preferences returned here.
 */
internal object SharedPref {
    fun getSharedPref(context: Context?): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

}
