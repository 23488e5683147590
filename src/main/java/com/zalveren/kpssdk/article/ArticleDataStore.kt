package com.zalveren.kpssdk.article

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/**
 * The reader's preferences (PreferencesKeys): fit-reading mode and its text size ratio.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "kps_article_preference")

/**
 * The stored fit-reading text size ratio, 1 (unscaled) until one is set.
 */
suspend fun textSizeRatio(context: Context): Float =
    context.dataStore.data.first()[PreferencesKeys.DEFAULT_FIT_READ_TEXT_SIZE_RATIO] ?: 1f
