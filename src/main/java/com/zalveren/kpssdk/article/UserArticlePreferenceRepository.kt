/*
 * Takes a typed DataStore of article preferences and a Context, and does not keep the Context as a
 * property.
 */
package com.zalveren.kpssdk.article

import android.content.Context
import androidx.datastore.core.DataStore

class UserArticlePreferenceRepository(
    private val userPreferencesStore: DataStore<UserArticlePreference>,
    context: Context,
)
