/*
 * Wraps one SharedPreferences file opened in MODE_PRIVATE under the given name. Reads return the
 * caller's default for an absent key, and getString also turns a stored null into that default.
 * deleteAllData commits as well, and it clears every key of this file only.
 */
package com.zalveren.kpssdk.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * One named preferences file; the *Sync setters commit before they return.
 */
class SharedPreferenceUtil(context: Context, name: String) {
    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue) ?: defaultValue

    fun setIntSync(key: String, value: Int) {
        sp.edit().putInt(key, value).commit()
    }

    fun setStringSync(key: String, value: String) {
        sp.edit().putString(key, value).commit()
    }

    fun deleteAllData() {
        sp.edit().clear().commit()
    }
}
