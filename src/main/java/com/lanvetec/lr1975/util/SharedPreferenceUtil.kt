/*
 * Wraps one private SharedPreferences file for typed reads and writes. Each setter opens its own
 * editor for a single key, so several setters in a row are separate writes. The *Sync setters
 * return commit()'s Boolean, which is true when the write reached storage.
 */
package com.lanvetec.lr1975.util

import android.app.Application
import android.content.Context

/**
 * The app's preferences file of the given name; the *Sync setters commit before returning, the
 * others apply in the background.
 */
class SharedPreferenceUtil(application: Application, name: String) {

    private val sharedPreferences = application.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun getString(key: String, defaultValue: String): String? = sharedPreferences.getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun setIntSync(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).commit()

    fun setLongSync(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).commit()

    fun setStringSync(key: String, value: String) = sharedPreferences.edit().putString(key, value).commit()

    fun setBooleanSync(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).commit()

    /**
     * apply() returns Unit and gives no success flag, unlike the Sync setters.
     */
    fun setBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    /**
     * Removes every key of this file only, and returns commit()'s result.
     */
    fun deleteAllData() = sharedPreferences.edit().clear().commit()
}
