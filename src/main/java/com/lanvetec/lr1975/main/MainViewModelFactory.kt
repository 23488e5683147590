/*
 * Creates MainViewModel for a SavedStateRegistryOwner, so the view model receives a
 * SavedStateHandle and the Application.
 */
package com.lanvetec.lr1975.main

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class MainViewModelFactory(private val owner: SavedStateRegistryOwner, private val application: Application):
    AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle,
    ): T {
        // modelClass is not inspected: every request yields a MainViewModel cast to T.
        return MainViewModel(state, application) as T
    }
}
