/*
 * Defines DataStore keys for article reading settings: a boolean for whether the fit-read entry is
 * shown and a float for the text size ratio.
 */
package com.zalveren.kpssdk.article

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey

internal object PreferencesKeys {
    val DEFAULT_SHOW_FIT_READ_MODE = booleanPreferencesKey("default_show_fit_read_mode")
    val DEFAULT_FIT_READ_TEXT_SIZE_RATIO = floatPreferencesKey("default_fit_read_text_size_ratio")
}
