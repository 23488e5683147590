/*
 * Creates TocViewModel for the ViewModel machinery, passing the SavedStateHandle and the
 * Application; every request yields a TocViewModel whatever modelClass is asked for.
 */
package com.lanvetec.lr1975.toc

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class TocViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return TocViewModel(state, application) as T
    }
}
