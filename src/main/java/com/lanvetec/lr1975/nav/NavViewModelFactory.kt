/*
 * Builds NavViewModel through the saved-state factory, so each instance gets a SavedStateHandle
 * tied to the owner's registry plus the given Application.
 */
package com.lanvetec.lr1975.nav

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class NavViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        // modelClass is not checked; the result is always a NavViewModel cast to T.
        return NavViewModel(state, application) as T
    }
}
