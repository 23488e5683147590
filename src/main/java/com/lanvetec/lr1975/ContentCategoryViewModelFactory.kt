/*
 * Builds ContentCategoryViewModel from the Application and a SavedStateHandle taken from the given
 * registry owner, passing null default arguments to the base factory.
 */
package com.lanvetec.lr1975

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ContentCategoryViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application,
) : AbstractSavedStateViewModelFactory(owner, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        // The key and modelClass arguments are not consulted.
        return ContentCategoryViewModel(state, application) as T
    }
}
