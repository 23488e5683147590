/*
 * Builds AppViewModel with the SavedStateHandle supplied by the owner's saved-state registry.
 * create ignores key and modelClass, so it returns an AppViewModel for every request.
 */
package com.lanvetec.lr1975

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class AppViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        return AppViewModel(state, application) as T
    }

}
